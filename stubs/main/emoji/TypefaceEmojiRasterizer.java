package emoji;

/** Stands in for emoji2's TypefaceEmojiRasterizer: the has-glyph cache and its metadata item. */
public final class TypefaceEmojiRasterizer {
    public volatile int mCache;
    public emoji.MetadataItem item;

    public emoji.MetadataItem getMetadataItem() {
        return item;
    }
}
