/*
 * Launches one of three outside screens from the stored context, chosen by kind, and returns Unit
 * after starting the activity.
 */
package app.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the OpenStreetMap copyright page, the location settings or this app's
 * settings page, depending on {@link #kind}.
 */
public final class ExternalIntents implements Function0 {
    public final int kind;
    public final Context context;

    public ExternalIntents(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.openstreetmap.org/copyright")));
                return Unit.INSTANCE;
            case 1:
                context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return Unit.INSTANCE;
            default:
                // Any kind other than 0 or 1 ends here; the package URI is built from this app's
                // own package name, so the details screen opens for this app.
                context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context.getPackageName(), null)));
                return Unit.INSTANCE;
        }
    }
}
