package unnamed;

public interface FlowBuilder extends DataFlow {
    DataFlow collectWith(Context context, int capacity, OverflowPolicy policy);

    /**
     * Each mask bit swaps one argument for its default: 1 gives EmptyContext, 2 gives capacity -3, 4
     * gives SUSPEND. For example, mask 6 keeps only the given context.
     */
    public static DataFlow startWithDefaults(FlowBuilder flow, Context context, int capacity, OverflowPolicy policy, int mask) {
        Context resolvedContext;
        int resolvedCapacity;
        if ((mask & 1) != 0) {
            resolvedContext = EmptyContext.INSTANCE;
        } else {
            resolvedContext = context;
        }
        if ((mask & 2) != 0) {
            resolvedCapacity = -3;
        } else {
            resolvedCapacity = capacity;
        }
        OverflowPolicy resolvedPolicy = (mask & 4) != 0 ? OverflowPolicy.SUSPEND : policy;
        return flow.collectWith(resolvedContext, resolvedCapacity, resolvedPolicy);
    }
}
