package emoji;

/** Stands in for emoji2's package-private EmojiProcessor.EmojiProcessCallback. */
public interface EmojiProcessCallback {
    boolean handleEmoji(CharSequence text, int start, int end, TypefaceEmojiRasterizer rasterizer);

    Object getResult();
}
