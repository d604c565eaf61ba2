package emoji;

import androidx.compose.runtime.MutableState;
import androidx.emoji2.text.EmojiCompat;

/**
 * Stand-in for ui-text's anonymous EmojiCompat.InitCallback of DefaultImpl.getFontLoadState (TaggedHolder.fontLoadState).
 * Not in a package named fonts: a fonts/ folder on the class path hides the Robolectric native runtime's fonts.
 */
public final class LoadCallback extends EmojiCompat.InitCallback {
    public final MutableState signal;
    public final Object owner;

    public LoadCallback(MutableState signal, Object owner) {
        this.signal = signal;
        this.owner = owner;
    }

    @Override
    public void onInitialized() {
        signal.setValue(Boolean.TRUE);
    }
}
