package b3;

/** Stands in for emoji2's TypefaceEmojiRasterizer: the has-glyph cache ({@code c}) and its metadata item ({@code b()}). */
public final class w_2 {
    public volatile int c;
    public a5.f_2 item;

    public a5.f_2 b() {
        return item;
    }
}
