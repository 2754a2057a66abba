/*
 * A context element registered under the root key that answers lookups and removals for itself and
 * can be wrapped with a limit. getElement and minusKey use the same match: an AbstractKey matches
 * when it is this element's key or its top key is, and its cast function then decides the result;
 * any other key matches only if it is Keys.Root.
 */
package unnamed;

public abstract class AbstractContextElement extends ContextBase implements Element {
    public boolean isNotWrapped(Context context) {
        return !(this instanceof WrappedContext);
    }

    public AbstractContextElement() {
        super(Keys.Root);
    }

    public abstract void dispatch(Context context, Runnable runnable);

    public AbstractContextElement withLimit(int limit) {
        LimitChecks.requireNonNegative(limit);
        return new LimitedContext(this, limit);
    }

    @Override
    public final Element getElement(Key key) {
        // Forces an exception on a null key before any matching.
        key.getClass();
        if (key instanceof AbstractKey) {
            AbstractKey k = (AbstractKey) key;
            if (this.key == k || k.topKey == this.key) {
                return (Element) k.castFunction.apply(this);
            }
            return null;
        }
        return Keys.Root == key ? this : null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + Hashing.identityHex(this);
    }

    public static final AbstractKey EMPTY = new AbstractKey(Keys.Root,
            new CastFunction(0));

    @Override
    public final Context minusKey(Key key) {
        key.getClass();
        if (key instanceof AbstractKey) {
            AbstractKey k = (AbstractKey) key;
            if (this.key == k || k.topKey == this.key) {
                // A non-null cast means the key names this element, so removing it leaves the
                // empty context; a null cast leaves this unchanged.
                return (Element) k.castFunction.apply(this) != null ? EmptyContext.INSTANCE : this;
            }
            return this;
        }
        return Keys.Root == key ? EmptyContext.INSTANCE : this;
    }
}
