/*
 * A value type that keys a configuration option by id, value class and an optional
 * CaptureRequest.Key token; equality, hashing and text form cover all three.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

public final class Option {
    public final String optionId;
    public final Class valueClass;
    public final Object token;

    public Option(String optionId, Class valueClass, CaptureRequest.Key token) {
        this.optionId = optionId;
        if (valueClass != null) {
            this.valueClass = valueClass;
            this.token = token;
            return;
        }
        // valueClass is required; optionId is not checked here, but equals and hashCode
        // dereference it, so a null id throws NullPointerException there.
        CodecConfigHandler.throwNullPointer("Null valueClass");
        // throw null raises a NullPointerException if the helper call returns.
        throw null;
    }

    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof Option) {
                Option option = (Option) o;
                if (this.optionId.equals(option.optionId) && this.valueClass.equals(option.valueClass) && (this.token == null ? option.token == null : this.token.equals(option.token))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds with multiplier 1000003: ((h(id) ^ 1000003) * 1000003 ^ h(valueClass)) * 1000003,
        // then XORs in the token hash, which is 0 for a null token.
        int hashCode = ((this.optionId.hashCode() ^ 1000003) * 1000003 ^ this.valueClass.hashCode()) * 1000003;
        return (this.token == null ? 0 : this.token.hashCode()) ^ hashCode;
    }

    public final String toString() {
        return "Option{id=" + this.optionId + ", valueClass=" + this.valueClass + ", token=" + this.token + "}";
    }
}
