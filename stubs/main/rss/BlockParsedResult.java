package rss;

/** Stands in for ZXing's package-private BlockParsedResult (rss.expanded.decoders): whether the block finished and its decoded information. */
public final class BlockParsedResult {
    public final boolean finished;
    public final rss.DecodedInformation decodedInformation;

    public BlockParsedResult(rss.DecodedInformation decodedInformation, boolean finished) {
        this.decodedInformation = decodedInformation;
        this.finished = finished;
    }
}
