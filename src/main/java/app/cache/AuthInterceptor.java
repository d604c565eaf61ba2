package app.cache;

import app.auth.TokenStore;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

/**
 * Adds `Authorization: Bearer` to requests whose URL matches the configured base
 * URL and one of the paths accepted by {@link UrlMatcher}. Other requests go out
 * unchanged, so the token is not sent to other hosts.
 */
public final class AuthInterceptor implements Interceptor {
    public final TokenStore tokens;

    public final HttpUrl baseUrl;

    /**
     * config.url must be non-null; it is parsed once here into the base URL.
     */
    public AuthInterceptor(AppConfig config, TokenStore tokens) {
        this.tokens = tokens;
        String url = config.url;
        Intrinsics.checkNotNullParameter(url, "<this>");
        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.parse$okhttp(null, url);
        this.baseUrl = builder.build();
    }

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Requests outside the base URL never cause a token lookup.
        if (!UrlMatcher.matchesPrefix(request.url(), this.baseUrl)) {
            return chain.proceed(request);
        }

        TokenProvider provider = new TokenProvider(this, null, 0);

        try {
            String token = (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, provider);
            // Without a token the request still goes out, just without the header.
            if (token == null) {
                return chain.proceed(request);
            }
            Request.Builder builder = request.newBuilder();
            // header() replaces any Authorization header already on the request.
            builder.header("Authorization", "Bearer ".concat(token));
            return chain.proceed(builder.build());
        } catch (InterruptedException interrupted) {
            throw new InterruptedIOException();
        }
    }
}
