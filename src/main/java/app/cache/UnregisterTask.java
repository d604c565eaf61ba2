package app.cache;

import android.content.Context;
import android.view.View;

import insets.InsetsHolder;

import java.util.WeakHashMap;

import lazyitems.ItemCache;

import listeners.Listener;
import listeners.ListenerRegistry;

import resources.ConfigurationCallbacks;
import resources.ResourceCallbacks;

import runtime.Disposable;

import viewsupport.InsetsListeners;
import viewsupport.ViewRegistry;

/**
 * Undoes one registration per kind. Owner and argument must have the types that kind casts to.
 */
public final class UnregisterTask implements Disposable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public UnregisterTask(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void dispose() {
        switch (kind) {
            // Kinds 0, 2 and 3 all unregister through the application context, not through the
            // owner context itself.
            case 0:
                ((Context) this.owner).getApplicationContext().unregisterComponentCallbacks((MapComponentCallbacks) this.argument);
                return;
            case 1:
                {
                    ListenerRegistry registry = (ListenerRegistry) this.owner;
                    Listener listener = (Listener) this.argument;
                    registry.listeners.remove(listener);
                    return;
                }
            case 2:
                ((Context) this.owner).getApplicationContext().unregisterComponentCallbacks((ResourceCallbacks) this.argument);
                return;
            case 3:
                ((Context) this.owner).getApplicationContext().unregisterComponentCallbacks((ConfigurationCallbacks) this.argument);
                return;
            case 4:
                {
                    // consumerCount counts the consumers sharing one holder. With two consumers,
                    // the first dispose leaves 1 and only the second detaches the listeners.
                    InsetsHolder insetsHolder = (InsetsHolder) this.owner;
                    View view = (View) this.argument;
                    // The last consumer detaches the insets listeners from the view
                    if (--insetsHolder.consumerCount == 0) {
                        WeakHashMap views = ViewRegistry.views;
                        InsetsListeners.setListener(view, null);
                        view.setWindowInsetsAnimationCallback(null);
                        view.removeOnAttachStateChangeListener(insetsHolder.attachListener);
                    }
                    return;
                }
            // Removes the entry keyed by the argument from the item cache.
            default:
                ((ItemCache) this.owner).items.remove(this.argument);
                return;
        }
    }
}
