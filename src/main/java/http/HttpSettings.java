package http;

/** Settings of the session's HTTP client, handed to ClientInterceptor. */
public final class HttpSettings {
}
