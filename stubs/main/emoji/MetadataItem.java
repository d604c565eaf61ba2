package emoji;

import java.nio.ByteBuffer;

/** Stands in for emoji2's flatbuffer MetadataItem with its protected members: {@code a} = __offset, {@code g} = bb, {@code d} = bb_pos. */
public final class MetadataItem {
    public ByteBuffer g;
    public int d;

    public int a(int vtableOffset) {
        int vtable = d - g.getInt(d);
        return vtableOffset < g.getShort(vtable) ? g.getShort(vtable + vtableOffset) : 0;
    }
}
