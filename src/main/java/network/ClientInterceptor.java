/*
 * An OkHttp interceptor that keeps the HTTP settings and the state holder it is built with, yet
 * forwards each request down the chain as it came and returns the chain's response.
 */
package network;

import app.core.holder.StateHolder;

import http.HttpSettings;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** The session client's last interceptor: it adds nothing, so requests pass unchanged. */
public final class ClientInterceptor implements Interceptor {
    public final HttpSettings settings;
    public final StateHolder session;

    public ClientInterceptor(HttpSettings settings, StateHolder session) {
        this.settings = settings;
        this.session = session;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
