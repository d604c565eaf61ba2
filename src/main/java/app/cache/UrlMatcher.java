package app.cache;

import app.util.Preconditions;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * Decides whether a URL has the same scheme, host and port as the prefix and a path
 * that starts with the prefix's path followed by one of the listed segments.
 */
public abstract class UrlMatcher {

    public static final List prefixes = y0.e_2.f(new String[]{"/tiles/", "/fonts/", "/osm/"});

    public static final boolean matchesPrefix(HttpUrl url, HttpUrl prefix) {
        Preconditions.checkNotNullParameter("url", url);
        Preconditions.checkNotNullParameter("prefix", prefix);
        // HttpUrl reports the default port when none is written, so an explicit :443 matches an
        // implicit one.
        if (!Preconditions.areEqual(url.scheme(), prefix.scheme()) || !Preconditions.areEqual(url.host(), prefix.host()) || url.port() != prefix.port()) {
            return false;
        }
        String str = u5.h_2.p0(prefix.encodedPath(), '/');
        List list = prefixes;
        // An empty list matches nothing.
        if (list != null && list.isEmpty()) {
            return false;
        }
        for (String segment : (List<String>) list) {
            // Compared on the encoded path, so percent-escapes must match exactly as sent.
            if (u5.o_2.W(url.encodedPath(), str + segment, false)) {
                return true;
            }
        }
        return false;
    }
}
