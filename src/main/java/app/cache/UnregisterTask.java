/*
 * Undoes a registration when a Compose DisposableEffect leaves composition, with kind picking what
 * to undo. Kinds 0, 2 and 3 unregister component callbacks from the application context. Kind 1
 * removes an animation state from an InfiniteTransition. Kind 4 releases one use of a shared
 * window-insets holder. All remaining kinds add a key back to a lazy saveable holder's set.
 */
package app.cache;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.view.View;

import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

import viewsupport.ViewCompatMap;

public final class UnregisterTask implements DisposableEffectResult {
    /**
     * Values above 4, and negatives, take the default branch.
     */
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
            case 0:
                ((Context) this.owner).getApplicationContext().unregisterComponentCallbacks((MapComponentCallbacks) this.argument);
                return;
            case 1:
                {
                    InfiniteTransition transition = (InfiniteTransition) this.owner;
                    InfiniteTransition.TransitionAnimationState animation = (InfiniteTransition.TransitionAnimationState) this.argument;
                    // Takes this animation state out of the transition's list of animations.
                    transition.getAnimations().remove(animation);
                    return;
                }
            case 2:
                ((Context) this.owner).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks) this.argument);
                return;
            case 3:
                ((Context) this.owner).getApplicationContext().unregisterComponentCallbacks((ComponentCallbacks) this.argument);
                return;
            case 4:
                {
                    // accessCount counts the consumers sharing one holder. With two consumers,
                    // the first dispose leaves 1 and only the second detaches the listeners.
                    insets.WindowInsetsHolder insetsHolder = (insets.WindowInsetsHolder) this.owner;
                    View view = (View) this.argument;
                    // The last consumer detaches the insets listeners from the view
                    if (--insetsHolder.accessCount == 0) {
                        WeakHashMap views = ViewCompatMap.views;
                        // Clears the insets listener and the animation callback, then removes the
                        // attach-state listener the holder kept.
                        ViewCompat.setOnApplyWindowInsetsListener(view, null);
                        view.setWindowInsetsAnimationCallback(null);
                        view.removeOnAttachStateChangeListener(insetsHolder.insetsListener);
                    }
                    return;
                }
            // Adds the key back to the item cache's set of keys no longer composed.
            default:
                ((lazy.LazySaveableStateHolder) this.owner).previouslyComposedKeys.add(this.argument);
                return;
        }
    }
}
