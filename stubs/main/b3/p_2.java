package b3;

/** Stands in for emoji2's package-private EmojiProcessor.EmojiProcessCallback: handleEmoji ({@code h}) and getResult ({@code a}). */
public interface p_2 {
    boolean h(CharSequence text, int start, int end, w_2 emoji);

    Object a();
}
