package emoji;

/**
 * Stands in for emoji2's private EmojiProcessor.ProcessorSm: state (1 default, 2 walking), current
 * node, matched node, last code point and depth.
 */
public final class ProcessorSm {
    public int mState = 1;
    public final MetadataRepo.Node mRootNode;
    public MetadataRepo.Node mCurrentNode;
    public MetadataRepo.Node mFlushNode;
    public int mLastCodepoint;
    public int mCurrentDepth;

    public ProcessorSm(MetadataRepo.Node rootNode) {
        this.mRootNode = rootNode;
        this.mCurrentNode = rootNode;
    }

    public void reset() {
        mState = 1;
        mCurrentNode = mRootNode;
        mCurrentDepth = 0;
    }

    // A single code point counts as an emoji only when followed by the emoji presentation selector.
    public boolean shouldUseEmojiPresentationStyleForSingleCodepoint() {
        // Unlike emoji2, which also accepts an emoji its metadata marks as default-emoji and can
        // treat every single code point as an emoji, this stub checks only the selector.
        return mLastCodepoint == 0xFE0F;
    }
}
