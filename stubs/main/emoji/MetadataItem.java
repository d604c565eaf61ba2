package emoji;

import java.nio.ByteBuffer;

/** Stands in for emoji2's flatbuffer MetadataItem with its protected members {@code __offset}, {@code bb} and {@code bb_pos}. */
public final class MetadataItem {
    public ByteBuffer bb;
    public int bb_pos;

    public int __offset(int vtableOffset) {
        int vtable = bb_pos - bb.getInt(bb_pos);
        return vtableOffset < bb.getShort(vtable) ? bb.getShort(vtable + vtableOffset) : 0;
    }
}
