package okio;

import app.io.SegmentIndex;
import app.bluetooth.CryptoUtils;
import app.util.ArrayUtils;
import app.util.Preconditions;

/**
 * Bytes stored across several arrays. The directory has two halves of segments.length entries
 * each: cumulative end positions first, then each segment's start offset within its own array.
 */
public final class SegmentedByteString extends ByteString {
    public final transient int[] directory;
    public final transient byte[][] segments;

    public SegmentedByteString(byte[][] segments2, int[] directory2) {
        // The inherited flat array is empty, so every read has to go through segments and
        // directory.
        super(ByteString.EMPTY.getData$okio());
        this.segments = segments2;
        this.directory = directory2;
    }

    @Override
    public int size() {
        // The last cumulative end is the total size. This requires at least one segment.
        return this.directory[this.segments.length - 1];
    }

    @Override
    public String utf8() {
        return new ByteString(toByteArray()).utf8();
    }

    public final byte[] copyBytes() {
        byte[] out = new byte[size()];
        int offset = 0;
        int s = 0;
        int length = this.segments.length;
        int i = 0;
        while (i < length) {
            // Example: directory {3, 8, 0, 5} means segment 0 holds logical bytes 0..2 from array
            // offset 0, and segment 1 holds bytes 3..7 from array offset 5.
            int segmentOffset = this.directory[this.segments.length + i];
            int nextSegmentOffset = this.directory[i];
            byte[] signedArray = this.segments[i];
            // Segment length is its cumulative end minus the previous one, e.g. 8 - 3 = 5.
            int segmentSize = nextSegmentOffset - s;
            ArrayUtils.copy(offset, segmentOffset, segmentOffset + segmentSize, signedArray, out);
            offset += segmentSize;
            i++;
            s = nextSegmentOffset;
        }
        return out;
    }

    @Override
    public byte[] toByteArray() {
        return copyBytes();
    }

    @Override
    public byte getByte(int pos) {
        // Bounds are checked against the total size before the segment lookup.
        CryptoUtils.checkOffsetAndCount(this.directory[this.segments.length - 1], pos, 1L);
        int s = SegmentIndex.segment(this, pos);
        int segmentOffset = s == 0 ? 0 : this.directory[s - 1];
        // Logical position to array index: pos minus segment start plus array offset. With
        // directory {3, 8, 0, 5}, pos 4 maps to 4 - 3 + 5 = 6 in segment 1.
        return this.segments[s][(pos - segmentOffset) + this.directory[this.segments.length + s]];
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        Preconditions.checkNotNullParameter("other", other);
        int offset2 = offset;
        int otherOffset2 = otherOffset;
        // Out-of-range arguments return false rather than throwing.
        if (offset2 < 0 || offset2 > size() - byteCount || otherOffset2 < 0 || otherOffset2 > other.length - byteCount) {
            return false;
        }
        int end = byteCount + offset2;
        int s = SegmentIndex.segment(this, offset2);
        while (offset2 < end) {
            int segmentOffset = s == 0 ? 0 : this.directory[s - 1];
            int segmentSize = this.directory[s] - segmentOffset;
            byte[] segment = this.segments[s];
            int streamSegmentOffset = this.directory[this.segments.length + s];
            int i = offset2;
            // Each step ends at whichever comes first: the current segment's end or the requested
            // end.
            int stepSize = Math.min(end, segmentOffset + segmentSize) - i;
            if (!CryptoUtils.arrayRangeEquals((offset2 - segmentOffset) + streamSegmentOffset, otherOffset2, stepSize, segment, other)) {
                return false;
            }
            otherOffset2 += stepSize;
            offset2 += stepSize;
            s++;
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Compares content only, so a plain ByteString with the same bytes is equal.
        if ((other instanceof ByteString) && ((ByteString) other).size() == size() && startsWith((ByteString) other, size())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean startsWith(ByteString prefix, int byteCount) {
        Preconditions.checkNotNullParameter("other", prefix);
        if (size() - byteCount < 0) {
            return false;
        }
        int s = SegmentIndex.segment(this, 0);
        int pos = 0;
        int otherPos = 0;
        while (pos < byteCount) {
            int segmentOffset = s == 0 ? 0 : this.directory[s - 1];
            int segmentSize = this.directory[s] - segmentOffset;
            byte[] segment = this.segments[s];
            int streamSegmentOffset = this.directory[this.segments.length + s];
            int stepSize = Math.min(byteCount, segmentOffset + segmentSize) - pos;
            // Roles are reversed here: the prefix compares its own range against this segment's
            // bytes.
            if (!prefix.rangeEquals(otherPos, segment, (pos - segmentOffset) + streamSegmentOffset, stepSize)) {
                return false;
            }
            otherPos += stepSize;
            pos += stepSize;
            s++;
        }
        return true;
    }

    @Override
    public ByteString toAsciiLowerCase() {
        return new ByteString(toByteArray()).toAsciiLowerCase();
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so content whose hash is 0 is recomputed on every call.
        int result = getHash$okio();
        if (result != 0) {
            return result;
        }
        int result2 = 1;
        int s = 0;
        int pos = 0;
        byte[][] allSegments = this.segments;
        int segmentCount = allSegments.length;
        while (s < segmentCount) {
            int segmentOffset = this.directory[segmentCount + s];
            int nextSegmentOffset = this.directory[s];
            byte[] segment = allSegments[s];
            int limit = (nextSegmentOffset - pos) + segmentOffset;
            for (int i = segmentOffset; i < limit; i++) {
                // Starts at 1 and folds every byte in order with 31, the same as Arrays.hashCode
                // over the flat bytes. The split into segments does not change the result.
                result2 = (result2 * 31) + segment[i];
            }
            s++;
            pos = nextSegmentOffset;
        }
        setHash$okio(result2);
        return result2;
    }

    @Override
    public void write(Buffer buffer, int byteCount) {
        int offset = 0;
        int s = SegmentIndex.segment(this, 0);
        int offset2 = offset;
        while (offset2 < byteCount) {
            int segmentOffset = s == 0 ? 0 : this.directory[s - 1];
            int segmentSize = this.directory[s] - segmentOffset;
            int streamSegmentOffset = this.directory[this.segments.length + s];
            int i = offset2;
            int stepSize = Math.min(byteCount, segmentOffset + segmentSize) - i;
            int start = (i - segmentOffset) + streamSegmentOffset;
            byte[] segmentData = this.segments[s];
            // The new segments point at these arrays instead of copying them.
            Segment segment = new Segment(segmentData, start, start + stepSize, true);
            Segment head = buffer.head;
            // An empty buffer gets the segment as a one-element circular list.
            if (head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                Segment prev = head.prev;
                Preconditions.checkNotNull(prev);
                // The tail of the circular list is head.prev, so this appends in order.
                prev.push(segment);
            }
            offset2 += stepSize;
            s++;
        }
        // The buffer size is updated once, after all segments are linked.
        buffer.setSize$okio(buffer.size() + ((long) byteCount));
    }

    @Override
    public String toString() {
        return new ByteString(toByteArray()).toString();
    }
}
