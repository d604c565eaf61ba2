package app.location;

import g0.d1;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerDispatch {
    public final int kind;
    public final Object target;

    public ListenerDispatch(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void noop(int i) {
    }

    /**
     * Kind 0 does nothing here. Other kinds call a(7) and a(8) on the component's j, run t_2.a,
     * and then pass the call to each listener in w.
     */
    public final void dispatch(int mode) {
        switch (this.kind) {
            case 0:
                return;
            default:
                org.maplibre.android.location.t_2 component = (org.maplibre.android.location.t_2) this.target;
                component.j.a(7);
                component.j.a(8);
                org.maplibre.android.location.t_2.a(component);
                // A CopyOnWriteArrayList iterator reads a snapshot, so listeners added or removed
                // during the loop do not change this pass.
                Iterator<ListenerDispatch> it = ((CopyOnWriteArrayList) component.w).iterator();
                while (it.hasNext()) {
                    it.next().dispatch(mode);
                }
                return;
        }
    }

    public final void dispatchReset() {
        // Kind 0 passes false to the callback held in the state. Other kinds pass the reset to
        // each of the component's listeners.
        switch (this.kind) {
            case 0:
                ((l5.c_2) ((d1) this.target).getValue()).i(Boolean.FALSE);
                return;
            default:
                Iterator<ListenerDispatch> it = ((CopyOnWriteArrayList) ((org.maplibre.android.location.t_2) this.target).w).iterator();
                while (it.hasNext()) {
                    it.next().dispatchReset();
                }
                return;
        }
    }
}
