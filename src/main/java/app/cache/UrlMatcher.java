package app.cache;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import okhttp3.HttpUrl;

/**
 * Decides whether a URL has the same scheme, host and port as the prefix and a path
 * that starts with the prefix's path followed by one of the listed segments.
 */
public abstract class UrlMatcher {

    public static final List prefixes = CollectionsKt.listOf(new String[]{"/tiles/", "/fonts/", "/osm/"});

    public static final boolean matchesPrefix(HttpUrl url, HttpUrl prefix) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        // HttpUrl reports the default port when none is written, so an explicit :443 matches an
        // implicit one.
        if (!Intrinsics.areEqual(url.scheme(), prefix.scheme()) || !Intrinsics.areEqual(url.host(), prefix.host()) || url.port() != prefix.port()) {
            return false;
        }
        String basePath = StringsKt.trimEnd(prefix.encodedPath(), '/');
        List list = prefixes;
        // An empty list matches nothing.
        if (list != null && list.isEmpty()) {
            return false;
        }
        for (String segment : (List<String>) list) {
            // Compared on the encoded path, so percent-escapes must match exactly as sent.
            if (StringsKt.startsWith(url.encodedPath(), basePath + segment, false)) {
                return true;
            }
        }
        return false;
    }
}
