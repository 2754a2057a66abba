// Stand-in for the host's initialization token.
package unnamed;

public final class InitToken {
}
