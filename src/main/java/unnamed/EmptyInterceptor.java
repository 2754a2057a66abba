/*
 * Declares no members, so only what RequestInterceptor itself provides applies.
 */
package unnamed;

public final class EmptyInterceptor implements RequestInterceptor {}
