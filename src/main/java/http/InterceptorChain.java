package http;

/** The chain that an interceptor (okhttp3.q_2) is handed (the shrunk build's Interceptor.Chain). */
public interface InterceptorChain {
}
