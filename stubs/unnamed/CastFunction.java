// Stand-in for the coroutine library's safe casts used by sub-keys; kind picks the target type.
package unnamed;

public final class CastFunction {
    public final int kind;

    public CastFunction(int kind) {
        this.kind = kind;
    }

    /** Returns the object when it is of the kind's type, else null. Kind 0: a dispatcher. */
    public Object apply(Object element) {
        switch (kind) {
            case 0:
                return element instanceof AbstractContextElement ? element : null;
            default:
                return null;
        }
    }
}
