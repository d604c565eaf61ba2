// Stands in for Compose UI's AndroidComposeView (androidx.compose.ui.platform), whose previous
// motion event, relayout time and sendSimulatedEvent are private: only those members, on a plain View.
package platform;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

public class AndroidComposeView extends View {
    /** The last motion event the view received (previousMotionEvent). */
    public MotionEvent previousMotionEvent;
    /** The time of the last relayout (relayoutTime). */
    public long relayoutTime;

    public AndroidComposeView(Context context) {
        super(context);
    }

    /** sendSimulatedEvent: replays [event] with [action] at [eventTime]. */
    public final void sendSimulatedEvent(MotionEvent event, int action, long eventTime, boolean forceHover) {
        MotionEvent copy = MotionEvent.obtain(event);
        copy.setAction(action);
        copy.setLocation(event.getX(), event.getY());
        long time = eventTime > 0 ? eventTime : SystemClock.uptimeMillis();
        MotionEvent simulated = MotionEvent.obtain(copy.getDownTime(), time, action, copy.getX(), copy.getY(), copy.getMetaState());
        copy.recycle();
        if (forceHover || action == MotionEvent.ACTION_HOVER_MOVE) {
            dispatchGenericMotionEvent(simulated);
        } else {
            dispatchTouchEvent(simulated);
        }
        simulated.recycle();
    }
}
