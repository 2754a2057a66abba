/*
 * Builds the public services list once, when the class loads, from a fixed array holding one
 * BuiltInService, passing its iterator through the sequence wrappers. A failure while creating
 * that array is raised as a ServiceConfigurationError.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class PluginRegistry {
    public static final List services;

    static {
        final Iterator<BuiltInService> iterator;
        try {
            iterator = Arrays.asList(new BuiltInService[] {
                    new BuiltInService(),
            }).iterator();
        } catch (Throwable th) {
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        services = SequenceUtils.toList(new OnceSequence(new SequenceAdapter(1, iterator)));
    }
}
