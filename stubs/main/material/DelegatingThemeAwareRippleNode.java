package material;

import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode;
import androidx.compose.ui.node.DelegatingNode;

/** Stand-in for material3's private DelegatingThemeAwareRippleNode (its color producer), read by TaggedHolder.color kind 4. */
public final class DelegatingThemeAwareRippleNode extends DelegatingNode implements CompositionLocalConsumerModifierNode {
    public final ColorProducer color;

    public DelegatingThemeAwareRippleNode(ColorProducer color) {
        this.color = color;
    }
}
