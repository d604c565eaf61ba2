package emoji;

import android.util.SparseArray;

/** Stands in for emoji2's MetadataRepo.Node: children by code point ({@code a}) and the emoji ending here ({@code b}). */
public final class MetadataNode {
    public SparseArray a;
    public TypefaceEmojiRasterizer b;
}
