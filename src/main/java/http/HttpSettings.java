package http;

/** Settings of the session's HTTP client; the first commit shows only that it is handed to ClientInterceptor. */
public final class HttpSettings {
}
