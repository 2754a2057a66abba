/*
 * Saves and reloads a stall record as a small text file: the first line holds the stall time in
 * ms, the second its duration, and each later line one stack frame. writeStallTrace writes this
 * format and readLastStall parses it, returning null when the file is missing, unreadable,
 * malformed, has no frames or is too old.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class StallLog {

    public static volatile long lastStallTime;

    public static volatile boolean stallLogged;

    public static StallRecord readLastStall(Context context, long now) {
        String text = null;
        // Any failure while finding or reading the file is swallowed and treated like a missing
        // file.
        try {
            File dir = context.getFilesDir();
            File from = new File(dir, "last_main_stall.txt");
            if (!from.exists()) {
                from = null;
            }
            if (from != null) {
                text = FileIo.readText(from);
            }
        } catch (Throwable ignored) {
        }
        if (text == null) {
            return null;
        }
        List lines = LineUtils.lines(text);
        Object raw = 0 < lines.size() ? lines.get(0) : null;
        String line = (String) raw;
        if (line == null) {
            return null;
        }

        Long timeLong = LongParser.toLongOrNull(line);
        if (timeLong == null) {
            return null;
        }
        long timestamp = timeLong;
        Object raw2 = 1 < lines.size() ? lines.get(1) : null;
        String line2 = (String) raw2;
        if (line2 == null) {
            return null;
        }

        Long durationLong = LongParser.toLongOrNull(line2);
        if (durationLong == null) {
            return null;
        }
        long duration = durationLong;
        // Lines after the first two are frames, and blank ones are skipped.
        Iterable iterable = ListUtilsKt.drop(2, lines);
        List frames = new ArrayList();
        for (Object element : iterable) {
            if (!LineUtils.isBlank((String) element)) {
                frames.add(element);
            }
        }
        if (frames.isEmpty()) {
            return null;
        }
        // Only stalls recorded within the last five minutes (allowing small clock skew) are reported
        long age = now - timestamp;
        // Example: with now 1,000,000, a timestamp of 998,000 gives age 2,000 and is kept;
        // 1,003,000 gives -3,000 and is kept with ageMs 0; 1,005,000 gives -5,000 and is rejected.
        if (age > 300 * 1000L || age < -4000L) {
            return null;
        }
        StallRecord record = new StallRecord();
        record.durationMs = duration;
        record.ageMs = Math.max(age, 0L);
        record.frames = frames;
        return record;
    }

    public static void writeStallTrace(File file, long timeMs,
                                       long durationMs, StackTraceElement[] stackTrace) throws IOException {
        // The content is written to a sibling .new file and then renamed over the target, so the
        // target is replaced in one rename rather than written in place.
        File tmp = new File(file.getPath() + ".new");

        List lines = new ArrayList(stackTrace.length);
        for (StackTraceElement frame : stackTrace) {
            lines.add(frame.getClassName() + "." + frame.getMethodName() + ":" + frame.getLineNumber());
        }
        // Only the first 30 frames are kept.
        List kept = ListUtilsKt.take(30, lines);

        String content = timeMs + "\n" + durationMs + "\n" + ListUtilsKt.joinToString(kept, "\n", null, null, null, 62);
        FileIo.writeText(tmp, content);
        tmp.renameTo(file);
    }
}
