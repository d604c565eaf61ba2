package emoji;

/** Stands in for emoji2's TypefaceEmojiRasterizer: the has-glyph cache ({@code c}) and its metadata item ({@code b()}). */
public final class TypefaceEmojiRasterizer {
    public volatile int c;
    public emoji.MetadataItem item;

    public emoji.MetadataItem b() {
        return item;
    }
}
