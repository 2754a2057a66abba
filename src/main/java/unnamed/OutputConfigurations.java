/*
 * Groups four output-surface values (a full list, a deferred map, an optional postview surface and
 * a surface map) and gives them value equality, hashing and a readable form.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

public final class OutputConfigurations {
    public final ArrayList allOutputs;
    public final LinkedHashMap deferredOutputs;
    public final OutputSurface postviewOutput;
    public final LinkedHashMap outputSurfaceMap;

    /**
     * Stores the given collections by reference, so later changes to them show through in equals,
     * hashCode and toString.
     */
    public OutputConfigurations(ArrayList allOutputs, LinkedHashMap deferredOutputs, OutputSurface postviewOutput, LinkedHashMap outputSurfaceMap) {
        this.allOutputs = allOutputs;
        this.deferredOutputs = deferredOutputs;
        this.postviewOutput = postviewOutput;
        this.outputSurfaceMap = outputSurfaceMap;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof OutputConfigurations) {
                OutputConfigurations outputConfigurations = (OutputConfigurations) o;
                // postviewOutput may be null, so it is compared through Objects.equals. The
                // other three fields are dereferenced and must be non-null. List equality depends
                // on order; map equality does not, even though LinkedHashMap keeps insertion
                // order.
                if (this.allOutputs.equals(outputConfigurations.allOutputs) && this.deferredOutputs.equals(outputConfigurations.deferredOutputs) && Objects.equals(this.postviewOutput, outputConfigurations.postviewOutput) && this.outputSurfaceMap.equals(outputConfigurations.outputSurfaceMap)) return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the 31-based fold ((h(all)*31 + h(deferred))*31 + h(postview), or 0 when null)*31 +
        // h(map); for example, hashes 1, 2, 0 and 3 give ((31+2)*31+0)*31+3 = 31716.
        int hashCode = ((this.allOutputs.hashCode() * 31) + this.deferredOutputs.hashCode()) * 31;
        OutputSurface outputSurface = this.postviewOutput;
        return this.outputSurfaceMap.hashCode() + ((hashCode + (outputSurface == null ? 0 : outputSurface.hashCode())) * 31);
    }

    public final String toString() {
        // Prints each collection with its own toString, so LinkedHashMap entries appear in
        // insertion order.
        return "OutputConfigurations(all=" + this.allOutputs + ", deferred=" + this.deferredOutputs + ", postviewOutput=" + this.postviewOutput + ", outputSurfaceMap=" + this.outputSurfaceMap + ")";
    }
}
