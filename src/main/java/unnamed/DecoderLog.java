/*
 * Keeps decoder diagnostics in static state: the open in progress lives in current, and up to six
 * earlier opens sit in sessions, all guarded by lock. startSession archives the current stats and
 * starts fresh ones, the record and set methods update current, and addEventLine ties events to
 * the last fed sample. The report builders read a DecodeStats passed to them rather than current.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Per-open decoder diagnostics: counters and lines collected while samples are fed, and the
 * report lines built from them.
 */
public abstract class DecoderLog {

    /**
     * Replaced by startSession, never reset in place. Every mutator here except addEventLine takes
     * lock before touching it.
     */
    public static DecodeStats current = new DecodeStats(0, "");
    public static final Object lock = new Object();

    public static void startSession(int openId, String variant) {
        synchronized (lock) {
            // A stats object with id 0, no codec and not started is replaced without being
            // archived.
            if (current.openId != 0 || !current.codec.isEmpty() || current.started) {
                // Putting an id already present overwrites that entry and keeps its old place in
                // insertion order.
                sessions.put(current.openId, current);
                // Evicts the oldest by insertion order, e.g. archiving a seventh open removes the
                // first key the iterator returns.
                while (sessions.size() > 6) {
                    sessions.remove(sessions.keySet().iterator().next());
                }
            }
            current = new DecodeStats(openId, variant);
        }
    }

    /** Report lines for one open, followed by the last samples fed. */
    public static ArrayList buildFailureReport(DecodeStats s) {
        ArrayList lines = new ArrayList();
        String codec = s.codec;
        ArrayDeque recentSamples = s.recentSamples;
        String variant = s.variant;
        // An open that never configured a codec gets a one-line note plus its extra lines,
        // skipping the summary, codec error and sample list.
        if (codec.isEmpty()) {
            lines.add("(open " + s.openId + (variant.isEmpty() ? "" : " · variant " + variant)
                    + ": no H.264 codec configured in this open)");
            lines.addAll(s.extraLines);
            return lines;
        }
        lines.addAll(buildSessionReport(s));
        if (s.codecError != null) {
            lines.add("codec error: " + s.codecError);
        }
        lines.add("last " + recentSamples.size() + " samples fed (the last one is where it stopped):");
        Iterator it = recentSamples.iterator();
        while (it.hasNext()) {
            // Each queued sample is a one-element array whose slot holds its line, including any
            // events addEventLine appended.
            lines.add(((String[]) it.next())[0]);
        }
        return lines;
    }

    /** Earlier opens keyed by open id; at most six are kept. */
    public static final LinkedHashMap sessions = new LinkedHashMap();

    public static void recordOutputPicture() {
        synchronized (lock) {
            current.outputPictures++;
            // Negative means nothing has come out yet; the sample count at the first output is
            // kept and later outputs leave it unchanged.
            if (current.firstOutputAfter < 0) {
                current.firstOutputAfter = current.sampleCount;
            }
        }
    }

    public static void setOutputFormat(String format) {
        synchronized (lock) {
            current.outputFormat = format;
            addEventLine("── output format ".concat(format));
        }
    }

    public static void recordFieldBuffer(int paired, int solo) {
        synchronized (lock) {
            // A line is added only when the paired count grows, e.g. 3 to 4 adds one, while
            // repeating the same count adds none.
            if (paired > current.pairedBuffers) {
                addEventLine("=+ the field before: one buffer");
            }
            current.pairedBuffers = paired;
            current.soloFieldBuffers = solo;
        }
    }

    public static void addLogLine(String line) {
        synchronized (lock) {
            // Lines past eight are dropped silently.
            if (current.eventLines.size() < 8) {
                current.eventLines.add(line);
            }
        }
    }

    /** Stores the label and adds the line, replacing the last one once eight lines are kept. */
    public static void logLineWithFormat(String configuredLine, String firstLineSuffix) {
        synchronized (lock) {
            current.pictureLabel = firstLineSuffix;
            // At the cap the newest line takes the last slot, instead of being lost as in
            // addLogLine.
            if (current.eventLines.size() < 8) {
                current.eventLines.add(configuredLine);
            } else {
                current.eventLines.set(current.eventLines.size() - 1, configuredLine);
            }
        }
    }

    public static void setRepairStatus(String status) {
        synchronized (lock) {
            current.repairStatus = status;
            // Statuses starting with REPAIRED get a fixed marker; any other is echoed in
            // parentheses.
            addEventLine(status.startsWith("REPAIRED") ? "<- gray IDR first" : "(" + status + ")");
        }
    }

    /** The summary lines of one open. */
    public static ArrayList<String> buildSessionReport(DecodeStats s) {
        ArrayList lines = new ArrayList();
        // tunneled is nullable: null prints unknown.
        lines.add("open " + s.openId + " · variant " + (s.variant.isEmpty() ? "(not named)" : s.variant)
                + " · tunneled playback " + (s.tunneled == null ? "unknown" : (s.tunneled ? "ACTIVE" : "not active")));
        lines.addAll(s.eventLines);
        // Locale.US fixes the decimal point; elapsed time runs from startTimeMillis to when the
        // report is built, e.g. 2500 ms prints 2.5s.
        lines.add(String.format(Locale.US,
                "%s: %d samples in %.1fs (%d keyframes, %d with IDR, %d recovery points), "
                + "SPS in-band %d (patched %d, left %d), pictures: %d frames %d fields, "
                + "%d samples with the same pts as the one before; "
                + "field pairs to the chip as one buffer %d, fields alone %d",
                s.codec, s.sampleCount, (System.currentTimeMillis() - s.startTimeMillis) / 1000.0,
                s.keyFrameCount, s.idrSampleCount, s.recoveryPointCount,
                s.inBandSpsCount, s.spsCorrectedCount, s.spsLeftCount,
                s.frameSliceCount, s.fieldSliceCount, s.repeatedPtsCount,
                s.pairedBuffers, s.soloFieldBuffers));
        lines.add("cold-start repair: " + (s.repairStatus.isEmpty() ? "not reached" : s.repairStatus)
                + "; injected " + s.grayFramesWritten + " (" + s.grayBytesWritten + " B), leading pictures dropped "
                + s.droppedLeading + ", SPS with gaps " + s.spsRewrites);
        lines.add("out of the decoder: " + s.outputPictures + " pictures"
                + (s.firstOutputAfter < 0 ? "" : " (the first after " + s.firstOutputAfter + " samples)")
                + (s.outputFormat.isEmpty() ? "" : ", output format " + s.outputFormat)
                + "; flushes " + s.flushCount
                + (s.configuredCount > 1
                        ? "; configured " + s.configuredCount + " times"
                        : "")
                + "; input buffers " + (s.firstBufferCapacity / 1024) + " KB");
        lines.addAll(s.extraLines);
        return lines;
    }

    /** Appends to the last fed sample, or keeps the line apart while nothing has been fed. */
    public static void addEventLine(String ev) {
        // Does not take lock itself; the methods here call it while already holding it.
        String[] last = current.recentSamples.peekLast();
        if (last == null) {
            // Before any sample is fed, events go to extraLines, capped at six.
            if (current.extraLines.size() < 6) {
                current.extraLines.add(ev);
            }
        } else {
            // The event joins the last sample's line so the failure report shows it next to the
            // sample it followed.
            last[0] = last[0] + " | " + ev;
        }
    }

}
