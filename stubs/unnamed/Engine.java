// Stand-in for the I/O engine that ClosingAction closes: its work pump and the error it recorded.
package unnamed;

import java.io.IOException;

public class Engine {
    public final TaskPump pump = new TaskPump();
    public IOException pendingError;
}
