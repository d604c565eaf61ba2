package emoji;

/** Stands in for emoji2's package-private EmojiProcessor.EmojiProcessCallback: handleEmoji ({@code h}) and getResult ({@code a}). */
public interface EmojiProcessCallback {
    boolean h(CharSequence text, int start, int end, TypefaceEmojiRasterizer emoji);

    Object a();
}
