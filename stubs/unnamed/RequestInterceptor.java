// Stand-in for the network library's request interceptor that EmptyInterceptor implements.
package unnamed;

public interface RequestInterceptor {
}
