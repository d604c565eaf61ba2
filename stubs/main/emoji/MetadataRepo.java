package emoji;

import android.util.SparseArray;

/** Stands in for emoji2's MetadataRepo as SessionState.processInput reads it: the trie root. */
public final class MetadataRepo {
    public Node mRootNode;

    /** Stands in for emoji2's MetadataRepo.Node: children by code point and the emoji ending here. */
    public static final class Node {
        public SparseArray mChildren;
        public TypefaceEmojiRasterizer mData;
    }
}
