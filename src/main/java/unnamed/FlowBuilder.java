package unnamed;

public interface FlowBuilder extends DataFlow {
    DataFlow collectWith(ContextMap context, int capacity, OverflowPolicy policy);

    /**
     * Each mask bit swaps one argument for its default: 1 gives NoContext, 2 gives capacity -3, 4
     * gives SUSPEND. For example, mask 6 keeps only the given context.
     */
    public static DataFlow startWithDefaults(FlowBuilder flow, ContextPart context, int capacity, OverflowPolicy policy, int mask) {
        ContextMap resolvedContext;
        int resolvedCapacity;
        if ((mask & 1) != 0) {
            resolvedContext = NoContext.INSTANCE;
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
