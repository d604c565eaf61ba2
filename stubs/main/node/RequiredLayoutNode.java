// Stands in for Compose UI's DelegatableNodeKt.requireLayoutNode as RouteTaskRunner kind 4 reaches the
// node's private view configuration (field C) for the maximum fling velocity.
package node;

import androidx.compose.ui.platform.ViewConfiguration;

public final class RequiredLayoutNode {
    public ViewConfiguration C;

    private RequiredLayoutNode() {
    }

    public static RequiredLayoutNode requireLayoutNode(Object node) {
        RequiredLayoutNode layoutNode = new RequiredLayoutNode();
        layoutNode.C = new ViewConfiguration() {
            @Override
            public long getLongPressTimeoutMillis() {
                return 400L;
            }

            @Override
            public long getDoubleTapTimeoutMillis() {
                return 300L;
            }

            @Override
            public long getDoubleTapMinTimeMillis() {
                return 40L;
            }

            @Override
            public float getTouchSlop() {
                return 18f;
            }

            @Override
            public float getMaximumFlingVelocity() {
                return 8000f;
            }
        };
        return layoutNode;
    }
}
