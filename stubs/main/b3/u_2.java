package b3;

import android.util.SparseArray;

/** Stands in for emoji2's MetadataRepo.Node: children by code point ({@code a}) and the emoji ending here ({@code b}). */
public final class u_2 {
    public SparseArray a;
    public w_2 b;
}
