package emoji;

/**
 * Stands in for emoji2's private EmojiProcessor.ProcessorSm: state ({@code a}: 1 default, 2 walking),
 * current node ({@code c}), matched node ({@code d}), last code point ({@code e}) and depth ({@code f}).
 */
public final class ProcessorSm {
    public int a = 1;
    public final MetadataNode root;
    public MetadataNode c;
    public MetadataNode d;
    public int e;
    public int f;

    public ProcessorSm(MetadataNode root) {
        this.root = root;
        this.c = root;
    }

    public void a() {
        a = 1;
        c = root;
        f = 0;
    }

    // A single code point counts as an emoji only when followed by the emoji presentation selector.
    public boolean b() {
        return e == 0xFE0F;
    }
}
