// Stands in for Compose foundation-layout's WindowInsetsHolder as the R8-merged app/cache/UnregisterTask.java (kind 4)
// reaches its private state: how many consumers share it and its view-attach listener. Only the members that file uses.
package insets;

import android.view.View;

public final class InsetsHolder {
    public int consumerCount;
    public View.OnAttachStateChangeListener attachListener;
}
