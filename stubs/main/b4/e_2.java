package b4;

/** Stands in for ZXing's package-private BlockParsedResult (rss.expanded.decoders): finished ({@code d}) and its information ({@code e}). */
public final class e_2 {
    public final boolean d;
    public final o4.i_2 e;

    public e_2(o4.i_2 e, boolean d) {
        this.e = e;
        this.d = d;
    }
}
