/*
 * Holds three untyped public slots that different constructors fill, and each group of methods
 * casts them to its own types, so the methods that work on an instance depend on how it was built.
 * Calling a method from the wrong group fails with a ClassCastException at the cast. The groups
 * cover layout-node invalidation sets, general-purpose field decoding from a bit stream,
 * per-thread values, draw-scope parameters, emoji trie matching with cached glyph checks, an ECDH
 * link handshake, matrix module reading, listener removal and a chain of font-resolution checks.
 * Some methods call others: decodeAll drives decodeSegment, which uses readBits and
 * isAlphaTo646ToAlphaLatch. processInput calls hasGlyphFor, and readCodeword calls readModule
 * eight times.
 */
package app.bluetooth;

import android.graphics.Paint;
import android.util.SparseArray;

import androidx.collection.MutableScatterMap;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.Thread_androidKt;
import androidx.compose.runtime.internal.Thread_jvmKt;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.node.Invalidation;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.DepthSortedSet;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.interfaces.ECKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECField;
import java.security.spec.ECParameterSpec;
import java.security.spec.EllipticCurve;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.KeyAgreement;

import app.core.holder.TaggedHolder;
import emoji.DefaultGlyphChecker;

// Shared three-slot holder; what each slot holds depends on the constructor and the methods used.
public final class SessionState implements SaveableStateRegistry.Entry {
    /**
     * The slots are public and can be reassigned at any time. Methods cast them each time they
     * run, so a slot holding the wrong type only fails when a method that needs it is called.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Stores the three objects as given, with no checks. The caller must supply whatever types the
     * methods it later calls will cast the slots to.
     */
    public SessionState(Object primary, Object secondary, Object tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    // Reads `length` bits starting at `pos` as a big-endian unsigned value.
    public static int readBits(int pos, int length, BitArray bits) {
        // The first bit read becomes the most significant bit. A length of 32 would shift into the
        // sign bit, so results are non-negative only for lengths up to 31.
        int result = 0;
        for (int i = 0; i < length; i++) {
            if (bits.get(pos + i)) {
                // Example: pos 0, length 4 and bits 1,0,1,1 give 8 | 2 | 1 = 11.
                result |= (1 << (length - i - 1));
            }
        }
        return result;
    }

    public void add(LayoutNode node, Invalidation invalidation) {
        // Needs the three TaggedHolder slots that constructor kind 14 creates. All three holders
        // receive LayoutNodes here.
        TaggedHolder measureSet = (TaggedHolder) primary;
        TaggedHolder placeSet = (TaggedHolder) secondary;
        TaggedHolder approachSet = (TaggedHolder) tertiary;
        // Invalidations 0 and 1 add to two holders. Invalidations 2 and 3 add to approachSet only
        // when the node has a lookahead root, and otherwise to measureSet or placeSet.
        switch (invalidation.ordinal()) {
            case 0:
                measureSet.add(node);
                approachSet.add(node);
                break;
            case 1:
                placeSet.add(node);
                approachSet.add(node);
                break;
            case 2:
                if (node.getLookaheadRoot$ui_release() != null) {
                    approachSet.add(node);
                } else {
                    measureSet.add(node);
                }
                break;
            case 3:
                if (node.getLookaheadRoot$ui_release() != null) {
                    approachSet.add(node);
                } else {
                    placeSet.add(node);
                }
                break;
            default:
                // Reached only for an Invalidation with an ordinal above 3. The four cases above
                // cover ordinals 0 to 3.
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    public boolean containsForLookahead(LayoutNode node) {
        boolean noLookaheadRoot = node.getLookaheadRoot$ui_release() == null;
        boolean inLookaheadSets = ((DepthSortedSet) ((TaggedHolder) primary).target).contains(node)
                || ((DepthSortedSet) ((TaggedHolder) secondary).target).contains(node);
        // True only when the node has a lookahead root and is in the primary or the secondary
        // holder's target.
        return !noLookaheadRoot && inLookaheadSets;
    }

    public String decodeAll(StringBuilder out, int pos) throws FormatException, NotFoundException {
        // `next` carries a digit left unfinished by one segment into the start of the following
        // segment, or is null when there is none.
        String next = null;
        while (true) {
            // Each round decodes from `pos` until a block finishes or stops moving. The text it
            // produces then goes to the field parser, which may return null; in that case nothing
            // is appended for this round.
            rss.DecodedInformation segment = decodeSegment(pos, next);
            String string = rss.FieldParser.parseFieldsInGeneralPurpose(segment.newString);
            if (string != null) {
                out.append(string);
            }

            // The leftover value is turned into its decimal text. It becomes the first characters
            // of the next segment's buffer.
            if (segment.remaining) {
                next = String.valueOf(segment.remainingValue);
            } else {
                next = null;
            }

            // The loop stops once a segment ends at the position where it began. The result is
            // everything in `out`, including any text the caller put there before calling.
            if (pos == segment.newPosition) {
                return out.toString();
            }

            pos = segment.newPosition;
        }
    }

    // Decodes blocks (numeric = 1, alphanumeric = 2, ISO/IEC 646 = 3) until a block finishes or no progress is made.
    public rss.DecodedInformation decodeSegment(int pos, String remaining) throws FormatException {
        // The buffer is shared between calls and cleared here. Returned strings are taken with
        // toString, so later calls do not change them.
        BitArray bits = (BitArray) primary;
        rss.CurrentParsingState state = (rss.CurrentParsingState) secondary;
        StringBuilder buffer = (StringBuilder) tertiary;
        buffer.setLength(0);
        if (remaining != null) {
            buffer.append(remaining);
        }

        // The parsing state keeps its encoding between calls, so a segment resumes in the mode the
        // previous one latched to. Only the position is reset here.
        state.position = pos;

        rss.BlockParsedResult block;
        boolean finished;
        boolean progressed;
        int endPosition;
        // Each pass runs one block in the current encoding. Encoding 2 is alphanumeric, 3 is
        // ISO/IEC 646, and any other value, including 1, is numeric.
        do {
            int startPosition = state.position;
            int encoding = state.encoding;
            if (encoding != 2) {
                if (encoding != 3) {
                    // numeric block
                    while (true) {
                        int position = state.position;
                        int size = bits.getSize();
                        boolean stillNumeric;
                        numericCheck:
                        {
                            // With 7 or more bits left, a numeric pair is possible unless the
                            // first four bits are all zero. With fewer bits left, at least 4 bits
                            // are needed. Example: bits 0,0,0,0,1,... give stillNumeric false.
                            if (position + 7 <= size) {
                                int index = position;
                                while (true) {
                                    int limit = position + 3;
                                    if (index >= limit) {
                                        stillNumeric = bits.get(limit);
                                        break numericCheck;
                                    }
                                    if (bits.get(index)) {
                                        break;
                                    }
                                    index++;
                                }
                                stillNumeric = true;
                            } else {
                                stillNumeric = position + 4 <= size;
                            }
                        }

                        // The numeric block ends without finishing. If no latch is taken, the
                        // position does not move, and the pass counts as no progress once the
                        // outer loop checks.
                        if (!stillNumeric) {
                            progressed = true;
                            int latchPosition = state.position;
                            boolean latch;
                            latchCheck:
                            {
                                // With at least one bit left, the latch is taken when every bit
                                // among the next four is zero, counting only bits that lie within
                                // the data. With no bits left, it is not taken.
                                if (latchPosition + 1 <= size) {
                                    int offset = 0;
                                    while (true) {
                                        if (offset < 4) {
                                            int index = offset + latchPosition;
                                            if (index < size) {
                                                if (bits.get(index)) {
                                                    break;
                                                }
                                                offset++;
                                                continue;
                                            }
                                        }
                                        latch = true;
                                        break latchCheck;
                                    }
                                }
                                latch = false;
                            }

                            if (latch) {
                                // The latch moves decoding to alphanumeric and skips the four
                                // latch bits.
                                state.encoding = 2;
                                state.position += 4;
                            }
                            block = new rss.BlockParsedResult(null, false);
                            break;
                        }

                        int numericPosition = state.position;
                        int next = numericPosition + 7;
                        rss.DecodedNumeric numeric;
                        // Fewer than 7 bits remain, so only 4 bits are read and the position jumps
                        // to the end. A value of 0 gives two 10s. A value v gives first digit v -
                        // 1 and second digit 10, so v = 5 yields the single digit 4.
                        if (next > size) {
                            int value = readBits(numericPosition, 4, bits);
                            if (value == 0) {
                                numeric = new rss.DecodedNumeric(size, 10, 10);
                            } else {
                                numeric = new rss.DecodedNumeric(size, value - 1, 10);
                            }
                        } else {
                            // Seven bits minus 8 split into two base-11 digits. Example: 0b0111100
                            // = 60, and 60 - 8 = 52, which gives 52 / 11 = 4 and 52 % 11 = 8, so
                            // the pair is "48". A digit of 10 marks the special cases handled
                            // below.
                            int value = readBits(numericPosition, 7, bits) - 8;
                            numeric = new rss.DecodedNumeric(next, value / 11, value % 11);
                        }

                        int newPosition = numeric.newPosition;
                        state.position = newPosition;
                        int firstDigit = numeric.firstDigit;
                        int secondDigit = numeric.secondDigit;
                        // A first digit of 10 finishes the block without appending anything. A
                        // second digit other than 10 is kept as the remaining value rather than
                        // appended.
                        if (firstDigit == 10) {
                            rss.DecodedInformation information;
                            if (secondDigit == 10) {
                                information = new rss.DecodedInformation(newPosition, buffer.toString());
                            } else {
                                information = new rss.DecodedInformation(newPosition, secondDigit, buffer.toString());
                            }
                            block = new rss.BlockParsedResult(information, true);
                            progressed = true;
                            break;
                        }

                        // The first digit is always appended here. When the second digit is 10,
                        // the block finishes right after the first digit, with no remaining value.
                        buffer.append(firstDigit);
                        if (secondDigit != 10) {
                            buffer.append(secondDigit);
                            continue;
                        }

                        rss.DecodedInformation information = new rss.DecodedInformation(state.position, buffer.toString());
                        progressed = true;
                        block = new rss.BlockParsedResult(information, true);
                        break;
                    }
                    finished = block.finished;
                } else {
                    // ISO/IEC 646 block
                    while (true) {
                        int position = state.position;
                        int size = bits.getSize();
                        isoCheck:
                        {
                            // A character is decoded only if its 5-bit value is 5 to 15, its 7-bit
                            // value is 64 to 115, or its 8-bit value is 232 to 252. Anything else,
                            // or too few bits, falls through to the latch checks.
                            if (position + 5 <= size) {
                                int fiveBits = readBits(position, 5, bits);
                                if (fiveBits < 5 || fiveBits >= 16) {
                                    if (position + 7 > size) {
                                        break isoCheck;
                                    }
                                    int sevenBits = readBits(position, 7, bits);
                                    if (sevenBits < 64 || sevenBits >= 116) {
                                        if (position + 8 > size) {
                                            break isoCheck;
                                        }
                                        int eightBits = readBits(position, 8, bits);
                                        if (eightBits < 232 || eightBits >= 253) {
                                            break isoCheck;
                                        }
                                    }
                                }

                                int charPosition = state.position;
                                int value = readBits(charPosition, 5, bits);
                                rss.DecodedChar decoded;
                                // 5-bit value 15 yields '$', which ends the block below. Values 5
                                // to 14 map to digits, so 5 + 43 gives 48, which is '0', and 14
                                // gives '9'.
                                if (value == 15) {
                                    decoded = new rss.DecodedChar(charPosition + 5, '$');
                                } else if (value >= 5 && value < 15) {
                                    decoded = new rss.DecodedChar(charPosition + 5, (char) (value + 43));
                                } else {
                                    int sevenBits = readBits(charPosition, 7, bits);
                                    // 7-bit values 64 to 89 map to 65 to 90, which are 'A' to 'Z'.
                                    // Values 90 to 115 add 7 and give 97 to 122, which are 'a' to
                                    // 'z'.
                                    if (sevenBits >= 64 && sevenBits < 90) {
                                        decoded = new rss.DecodedChar(charPosition + 7, (char) (sevenBits + 1));
                                    } else if (sevenBits >= 90 && sevenBits < 116) {
                                        decoded = new rss.DecodedChar(charPosition + 7, (char) (sevenBits + 7));
                                    } else {
                                        int character;
                                        // 8-bit values 232 to 252 map to punctuation and, for 252,
                                        // a space. The range check above already limits the value,
                                        // so the default only applies when this code is reached
                                        // another way.
                                        switch (readBits(charPosition, 8, bits)) {
                                            case 232:
                                                character = 33;
                                                break;
                                            case 233:
                                                character = 34;
                                                break;
                                            case 234:
                                                character = 37;
                                                break;
                                            case 235:
                                                character = 38;
                                                break;
                                            case 236:
                                                character = 39;
                                                break;
                                            case 237:
                                                character = 40;
                                                break;
                                            case 238:
                                                character = 41;
                                                break;
                                            case 239:
                                                character = 42;
                                                break;
                                            case 240:
                                                character = 43;
                                                break;
                                            case 241:
                                                character = 44;
                                                break;
                                            case 242:
                                                character = 45;
                                                break;
                                            case 243:
                                                character = 46;
                                                break;
                                            case 244:
                                                character = 47;
                                                break;
                                            case 245:
                                                character = 58;
                                                break;
                                            case 246:
                                                character = 59;
                                                break;
                                            case 247:
                                                character = 60;
                                                break;
                                            case 248:
                                                character = 61;
                                                break;
                                            case 249:
                                                character = 62;
                                                break;
                                            case 250:
                                                character = 63;
                                                break;
                                            case 251:
                                                character = 95;
                                                break;
                                            case 252:
                                                character = 32;
                                                break;
                                            default:
                                                throw FormatException.getFormatInstance();
                                        }
                                        decoded = new rss.DecodedChar(charPosition + 8, (char) character);
                                    }
                                }

                                int newPosition = state.position = decoded.newPosition;
                                char ch = decoded.value;
                                // The '$' is not added to the buffer. It finishes the block with
                                // the text gathered so far.
                                if (ch == '$') {
                                    block = new rss.BlockParsedResult(new rss.DecodedInformation(newPosition, buffer.toString()), true);
                                    break;
                                }

                                buffer.append(ch);
                                continue;
                            }
                        }

                        // Three zero bits latch back to numeric. Otherwise the run tested by
                        // isAlphaTo646ToAlphaLatch switches to alphanumeric, skipping 5 bits but
                        // never past the end.
                        int latchPosition = state.position;
                        int latchEnd = latchPosition + 3;
                        latchCheck:
                        {
                            if (latchEnd <= bits.getSize()) {
                                while (true) {
                                    if (latchPosition >= latchEnd) {
                                        state.position += 3;
                                        state.encoding = 1;
                                        break latchCheck;
                                    }
                                    if (bits.get(latchPosition)) {
                                        break;
                                    }
                                    latchPosition++;
                                }
                            }

                            if (isAlphaTo646ToAlphaLatch(state.position)) {
                                int current = state.position;
                                int limit = bits.getSize();
                                if (current + 5 < limit) {
                                    state.position = current + 5;
                                } else {
                                    state.position = limit;
                                }
                                state.encoding = 2;
                            }
                        }

                        // The block did not finish. Whether the pass counts as progress is decided
                        // after the block, by comparing positions.
                        block = new rss.BlockParsedResult(null, false);
                        break;
                    }
                    finished = block.finished;
                    progressed = true;
                }
            } else {
                // alphanumeric block
                while (true) {
                    int position = state.position;
                    int size = bits.getSize();
                    alphaCheck:
                    {
                        // A character is decoded only if its 5-bit value is 5 to 15 or its 6-bit
                        // value is 16 to 62. A 6-bit value from 16 to 31 has a 5-bit prefix of 8
                        // to 15, so it is decoded by the 5-bit rule.
                        if (position + 5 <= size) {
                            int fiveBits = readBits(position, 5, bits);
                            if (fiveBits < 5 || fiveBits >= 16) {
                                if (position + 6 > size) {
                                    break alphaCheck;
                                }
                                int sixBits = readBits(position, 6, bits);
                                if (sixBits < 16 || sixBits >= 63) {
                                    break alphaCheck;
                                }
                            }

                            int charPosition = state.position;
                            int value = readBits(charPosition, 5, bits);
                            rss.DecodedChar decoded;
                            if (value == 15) {
                                decoded = new rss.DecodedChar(charPosition + 5, '$');
                            } else if (value >= 5 && value < 15) {
                                decoded = new rss.DecodedChar(charPosition + 5, (char) (value + 43));
                            } else {
                                int sixBits = readBits(charPosition, 6, bits);
                                // 6-bit values 32 to 57 add 33 and give 65 to 90, which are 'A' to
                                // 'Z'. Values 58 to 62 map to '*', ',', '-', '.' and '/'.
                                if (sixBits >= 32 && sixBits < 58) {
                                    decoded = new rss.DecodedChar(charPosition + 6, (char) (sixBits + 33));
                                } else {
                                    int character;
                                    switch (sixBits) {
                                        case 58:
                                            character = 42;
                                            break;
                                        case 59:
                                            character = 44;
                                            break;
                                        case 60:
                                            character = 45;
                                            break;
                                        case 61:
                                            character = 46;
                                            break;
                                        case 62:
                                            character = 47;
                                            break;
                                        default:
                                            throw new IllegalStateException(
                                                    "Decoding invalid alphanumeric value: ".concat(String.valueOf(sixBits)));
                                    }
                                    decoded = new rss.DecodedChar(charPosition + 6, (char) character);
                                }
                            }

                            int newPosition = state.position = decoded.newPosition;
                            char ch = decoded.value;
                            // As in the ISO/IEC 646 block, '$' finishes the block and is not
                            // appended.
                            if (ch == '$') {
                                block = new rss.BlockParsedResult(new rss.DecodedInformation(newPosition, buffer.toString()), true);
                                break;
                            }

                            buffer.append(ch);
                            continue;
                        }
                    }

                    // Three zero bits latch to numeric and skip those bits, which is the same rule
                    // as in the ISO/IEC 646 block.
                    int latchPosition = state.position;
                    int latchEnd = latchPosition + 3;
                    latchCheck:
                    {
                        if (latchEnd <= bits.getSize()) {
                            while (true) {
                                if (latchPosition >= latchEnd) {
                                    state.position += 3;
                                    state.encoding = 1;
                                    break latchCheck;
                                }
                                if (bits.get(latchPosition)) {
                                    break;
                                }
                                latchPosition++;
                            }
                        }

                        // Here the run tested by isAlphaTo646ToAlphaLatch switches to the ISO/IEC 646
                        // block. The skip is clamped to the data size read at the top of this pass.
                        if (isAlphaTo646ToAlphaLatch(state.position)) {
                            int current = state.position;
                            if (current + 5 < size) {
                                state.position = current + 5;
                            } else {
                                state.position = size;
                            }
                            state.encoding = 3;
                        }
                    }

                    block = new rss.BlockParsedResult(null, false);
                    break;
                }
                finished = block.finished;
                progressed = true;
            }

            // Progress means only that the position moved during this pass. A pass that set
            // `progressed` but left the position unchanged still stops the loop.
            endPosition = state.position;
            if (startPosition == endPosition) {
                progressed = false;
            }
        } while ((progressed || finished) && !finished);

        rss.DecodedInformation information = block.decodedInformation;
        // Only a finished numeric block can carry a remaining digit. Without a finished block, the
        // information is null, and the buffer gathered so far is returned with the end position.
        if (information != null && information.remaining) {
            return new rss.DecodedInformation(endPosition, information.remainingValue, buffer.toString());
        }
        return new rss.DecodedInformation(endPosition, buffer.toString());
    }

    // Value for the current thread; the main thread's value lives in its own slot.
    public Object getLocal() {
        // Needs the slots that constructor kind 10 creates: an AtomicReference to a ThreadMap in
        // primary and a lock object in secondary.
        long threadId = Thread_jvmKt.currentThreadId();
        if (threadId == Thread_androidKt.getMainThreadId()) {
            return this.tertiary;
        } else {
            // The lookup does not take the lock that setLocal uses. It sees whichever map was last
            // stored in the reference. A thread with no entry gets null.
            runtime.ThreadMap values = (runtime.ThreadMap) ((AtomicReference) this.primary).get();
            int index = values.find(threadId);
            return index >= 0 ? values.values[index] : null;
        }
    }

    public Canvas getCanvas() {
        // The getters and setters for canvas, size, density and layout direction all read or write
        // the drawParams of the CanvasDrawScope held in tertiary.
        return ((drawscope.CanvasDrawScope) this.tertiary).drawParams.canvas;
    }

    public long getSize() {
        return ((drawscope.CanvasDrawScope) this.tertiary).drawParams.size;
    }

    // Checks (once, then caches in the flags) whether the paint can render the given text.
    public boolean hasGlyphFor(CharSequence text, int start, int end, emoji.TypefaceEmojiRasterizer rasterizer) {
        // The low two bits of mCache cache the result: 0 means unchecked, 1 means no glyph, 2 means a
        // glyph was found. Bit 4 is kept and any higher bits are cleared when the result is
        // stored.
        if ((rasterizer.mCache & 3) == 0) {
            emoji.MetadataItem metadata = rasterizer.getMetadataItem();
            int offset = metadata.__offset(8);
            if (offset != 0) {
                metadata.bb.getShort(offset + metadata.bb_pos);
            }

            DefaultGlyphChecker checker = (DefaultGlyphChecker) this.tertiary;
            // Each thread reuses one StringBuilder, created on first use. This avoids a new
            // builder for each check.
            ThreadLocal builders = DefaultGlyphChecker.sStringBuilder;
            if (builders.get() == null) {
                builders.set(new StringBuilder());
            }

            StringBuilder builder = (StringBuilder) builders.get();
            builder.setLength(0);

            // Copies the characters from start up to, but not including, end, then asks the
            // checker's Paint whether it can draw them as a single string.
            for (; start < end; start++) {
                builder.append(text.charAt(start));
            }

            Paint paint = checker.mTextPaint;
            boolean hasGlyph = paint.hasGlyph(builder.toString());
            int flags = rasterizer.mCache & 4;
            rasterizer.mCache = hasGlyph ? flags | 2 : flags | 1;
        }

        return (rasterizer.mCache & 3) == 2;
    }

    public boolean isAlphaTo646ToAlphaLatch(int pos) {
        BitArray bits = (BitArray) this.primary;
        // Returns false when not even one bit is left at pos.
        if (pos + 1 > bits.getSize()) {
            return false;
        }

        // Tests for the pattern 0,0,1,0,0 from pos. Bits past the end are not checked, so a short
        // tail can still match. For example, "0,0" as the last two bits returns true.
        for (int i = 0; i < 5; i++) {
            int index = i + pos;
            if (index >= bits.getSize()) {
                break;
            }

            if (i == 2) {
                if (!bits.get(pos + 2)) {
                    return false;
                }
            } else if (bits.get(index)) {
                return false;
            }
        }

        return true;
    }

    public boolean isNotEmpty() {
        // Needs the TaggedHolders from constructor kind 14. The result is true when any of the
        // three depth-sorted sets has a node.
        return !((DepthSortedSet) ((TaggedHolder) primary).target).isEmpty()
                || !((DepthSortedSet) ((TaggedHolder) tertiary).target).isEmpty()
                || !((DepthSortedSet) ((TaggedHolder) secondary).target).isEmpty();
    }

    public boolean isStaleResolvedFont() {
        // The recursion continues only while the value still equals the tertiary captured at
        // construction. A matching link with no next link returns false.
        if (((State) primary).getValue() == tertiary) {
            // Each link's secondary is the next link. It returns true as soon as any link's State
            // value no longer matches what that link captured. Example: in a chain of two, a first
            // link that still matches and a second that differs give true.
            SessionState next = (SessionState) secondary;
            return next != null && next.isStaleResolvedFont();
        }
        return true;
    }

    // Verifies the peripheral's response, agrees an ECDH secret and returns the confirmation message with the derived channel.
    public Pair performHandshake(byte[] response) throws LinkException {
        try {
            // primary is another SessionState whose primary is the link key and whose tertiary is
            // passed to deriveKey. secondary is this side's KeyPair, and tertiary is the greeting
            // that was sent.
            SessionState link = (SessionState) primary;
            byte[] linkKey = (byte[]) link.primary;
            byte[] greeting = (byte[]) tertiary;
            if (greeting == null) {
                throw new LinkException("respuesta sin saludo");
            }

            // Layout: byte 0 is 2, byte 1 is 1, and byte 34 is the key length L. The X.509-encoded
            // key follows from byte 35, then a 32-byte MAC. The minimum length of 67 matches L =
            // 0.
            if (response.length < 67 || response[0] != 2 || response[1] != 1) {
                throw new LinkException("respuesta inválida");
            }

            // Example: L = 91 puts the MAC at offset 126, so the response must be exactly 158
            // bytes long. Any other length is rejected.
            int keyLength = response[34] & 0xff;
            int macOffset = keyLength + 35;
            if (response.length != keyLength + 67) {
                throw new LinkException("respuesta inválida");
            }

            // The transcript is the greeting followed by everything in the response before the
            // MAC. Both sides' MACs and the derived keys are bound to its SHA-256 hash.
            byte[][] transcript = new byte[][]{greeting, ArraysKt.copyOfRange(response, 0, macOffset)};
            MessageDigest digest = MessageDigest.getInstance("SHA-256");

            for (int i = 0; i < 2; i++) {
                digest.update(transcript[i]);
            }

            byte[] transcriptHash = digest.digest();
            byte[] receivedMac = ArraysKt.copyOfRange(response, macOffset, response.length);
            byte[][] macParts = new byte[][]{LinkConstants.V_LABEL, transcriptHash};
            // The received MAC must equal CryptoUtils.mac of the link key over V_LABEL and the
            // hash. The peer's key is parsed only after this check passes. MessageDigest.isEqual
            // compares both arrays in full.
            if (!MessageDigest.isEqual(receivedMac, CryptoUtils.mac(linkKey, macParts))) {
                throw new LinkException("Daltrix no tiene el código de este enlace");
            }

            byte[] publicKeyBytes = ArraysKt.copyOfRange(response, 35, macOffset);
            PublicKey peerKey;
            try {
                peerKey = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(publicKeyBytes));
            } catch (GeneralSecurityException e) {
                throw new LinkException("clave pública inválida");
            }

            ECKey ecKey;
            if (peerKey instanceof ECPublicKey) {
                ecKey = (ECPublicKey) peerKey;
            } else {
                ecKey = null;
            }

            // Only an EC public key over a 256-bit field reaches key agreement. Any other key,
            // including one with missing parameters, ends at the exception below.
            if (ecKey != null) {
                ECParameterSpec params = ecKey.getParams();
                if (params != null) {
                    EllipticCurve curve = params.getCurve();
                    if (curve != null) {
                        ECField field = curve.getField();
                        if (field != null && field.getFieldSize() == 256) {
                            KeyPair keyPair = (KeyPair) secondary;
                            byte[] sharedSecret;
                            try {
                                KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
                                agreement.init(keyPair.getPrivate());
                                agreement.doPhase(peerKey, true);
                                sharedSecret = agreement.generateSecret();
                            } catch (GeneralSecurityException e) {
                                throw new LinkException("no se pudo acordar la clave");
                            }

                            // Derives 64 bytes, using SESSION_LABEL followed by the transcript
                            // hash as the context argument. The first 32 bytes and the last 32
                            // bytes go to AesGcmChannel in that order.
                            byte[] keyMaterial = CryptoUtils.deriveKey(sharedSecret, (byte[]) link.tertiary,
                                    ArraysKt.plus(LinkConstants.SESSION_LABEL, transcriptHash), 64);
                            byte[] firstKey = ArraysKt.copyOfRange(keyMaterial, 0, 32);
                            byte[] secondKey = ArraysKt.copyOfRange(keyMaterial, 32, 64);
                            // The confirmation is byte 3 followed by a MAC of the link key over
                            // D_LABEL and the same hash. The caller sends it together with using
                            // the returned channel.
                            byte[] confirmation = ArraysKt.plus(new byte[]{3},
                                    CryptoUtils.mac(linkKey, LinkConstants.D_LABEL, transcriptHash));
                            return new Pair(confirmation, new AesGcmChannel(firstKey, secondKey));
                        }
                    }
                }
            }

            throw new LinkException("clave pública inválida");
        } catch (Throwable thrown) {
            // Every failure, including each LinkException above, is rethrown unchanged and not
            // wrapped. The method still declares only LinkException.
            throw sneakyThrow(thrown);
        }
    }

    // Walks the emoji trie over the input and reports each matched emoji to the callback.
    public Object processInput(CharSequence input, int start, int end, int maxEmojiCount, boolean replaceAll,
            emoji.EmojiProcessCallback callback) {
        // secondary must be the MetadataRepo whose trie is walked. Each call starts a fresh state
        // machine at the root.
        emoji.ProcessorSm state = new emoji.ProcessorSm(((emoji.MetadataRepo) this.secondary).mRootNode);
        int codePoint = Character.codePointAt(input, start);
        int addedCount = 0;
        boolean keepGoing = true;
        outer:
        while (true) {
            // Each pass of the outer loop starts a candidate emoji at `start`. A found emoji
            // leaves `start` on the code point that ended it, so that code point begins the next
            // segment.
            int segmentStart = start;
            // The walk stops at the end of the range, when maxEmojiCount emojis have been
            // reported, or after the callback returns false.
            while (start < end && addedCount < maxEmojiCount && keepGoing) {
                SparseArray children = state.mCurrentNode.mChildren;
                emoji.MetadataRepo.Node child;
                if (children == null) {
                    child = null;
                } else {
                    child = (emoji.MetadataRepo.Node) children.get(codePoint);
                }

                // 1 = no match, 2 = keep walking, 3 = emoji found
                int action;
                // state.mState == 2 means a trie walk is in progress. A first code point with no child
                // ends the segment with no match.
                if (state.mState != 2) {
                    if (child == null) {
                        state.reset();
                        action = 1;
                    } else {
                        state.mState = 2;
                        state.mCurrentNode = child;
                        state.mCurrentDepth = 1;
                        action = 2;
                    }
                } else if (child != null) {
                    state.mCurrentNode = child;
                    state.mCurrentDepth++;
                    action = 2;
                } else if (codePoint == 65038) {
                    state.reset();
                    action = 1;
                } else if (codePoint != 65039) {
                    emoji.MetadataRepo.Node current = state.mCurrentNode;
                    if (current.mData != null) {
                        // A one-code-point match counts only if
                        // shouldUseEmojiPresentationStyleForSingleCodepoint accepts it. Longer
                        // matches are always reported.
                        if (state.mCurrentDepth == 1) {
                            if (!state.shouldUseEmojiPresentationStyleForSingleCodepoint()) {
                                state.reset();
                                action = 1;
                            } else {
                                state.mFlushNode = state.mCurrentNode;
                                state.reset();
                                action = 3;
                            }
                        } else {
                            state.mFlushNode = current;
                            state.reset();
                            action = 3;
                        }
                    } else {
                        state.reset();
                        action = 1;
                    }
                } else {
                    action = 2;
                }

                state.mLastCodepoint = codePoint;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // Without replaceAll, an emoji the Paint can already draw is skipped and
                        // not reported. The loop moves on to the next segment, and the count does
                        // not change.
                        if (!replaceAll && hasGlyphFor(input, segmentStart, start, state.mFlushNode.mData)) {
                            continue outer;
                        }
                        // The callback's return value decides whether scanning continues. Each
                        // reported emoji counts toward maxEmojiCount.
                        keepGoing = callback.handleEmoji(input, segmentStart, start, state.mFlushNode.mData);
                        addedCount++;
                        continue outer;
                    }
                    start = Character.charCount(codePoint) + start;
                    if (start < end) {
                        codePoint = Character.codePointAt(input, start);
                    }
                    continue;
                }

                // On no match, scanning restarts one code point after the segment start, not where
                // the failed walk stopped. Example: a walk over two code points that fails retries
                // from the second one.
                start = Character.charCount(Character.codePointAt(input, segmentStart)) + segmentStart;
                if (start < end) {
                    codePoint = Character.codePointAt(input, start);
                }
                continue outer;
            }

            // Input that ends in the middle of a walk is reported if the node is an emoji. The
            // same depth, count, callback and glyph rules apply as in the loop.
            if (state.mState == 2 && state.mCurrentNode.mData != null
                    && (state.mCurrentDepth > 1 || state.shouldUseEmojiPresentationStyleForSingleCodepoint())
                    && addedCount < maxEmojiCount
                    && keepGoing && (replaceAll || !hasGlyphFor(input, segmentStart, start, state.mCurrentNode.mData))) {
                callback.handleEmoji(input, segmentStart, start, state.mCurrentNode.mData);
            }
            return callback.getResult();
        }
    }

    // Reads one module, wrapping negative coordinates around the symbol, and marks it as read.
    public boolean readModule(int row, int column, int numRows, int numColumns) {
        // Wraps negative coordinates from one edge to the opposite edge and shifts the other
        // coordinate. Example: for row -1 with numRows 10, (10 + 4) & 7 = 6, so the row becomes 9
        // and the column moves by -2.
        if (row < 0) {
            row += numRows;
            column += 4 - ((numRows + 4) & 7);
        }
        if (column < 0) {
            column += numColumns;
            row += 4 - ((numColumns + 4) & 7);
        }
        ((BitMatrix) secondary).set(column, row);
        // The module is marked in the secondary matrix before the primary matrix is read. This
        // happens whether or not the bit is set.
        return ((BitMatrix) primary).get(column, row);
    }

    // Assembles a codeword from the eight modules ending at (row, column).
    public int readCodeword(int row, int column, int numRows, int numColumns) {
        int value = 0;
        // Reads two modules from row - 2, three from row - 1 and three from row. The first read
        // becomes bit 7, so all eight set gives 255.
        if (readModule(row - 2, column - 2, numRows, numColumns)) {
            value |= 1;
        }
        value <<= 1;
        if (readModule(row - 2, column - 1, numRows, numColumns)) {
            value |= 1;
        }
        value <<= 1;
        if (readModule(row - 1, column - 2, numRows, numColumns)) {
            value |= 1;
        }
        value <<= 1;
        if (readModule(row - 1, column - 1, numRows, numColumns)) {
            value |= 1;
        }
        value <<= 1;
        if (readModule(row - 1, column, numRows, numColumns)) {
            value |= 1;
        }
        value <<= 1;
        if (readModule(row, column - 2, numRows, numColumns)) {
            value |= 1;
        }
        value <<= 1;
        if (readModule(row, column - 1, numRows, numColumns)) {
            value |= 1;
        }
        value <<= 1;
        if (readModule(row, column, numRows, numColumns)) {
            value |= 1;
        }
        return value;
    }

    public void setLocal(Object value) {
        long threadId = Thread_jvmKt.currentThreadId();
        // The main thread writes its own slot without locking. Other threads serialize on the lock
        // object in secondary.
        if (threadId == Thread_androidKt.getMainThreadId()) {
            this.tertiary = value;
        } else {
            synchronized (this.secondary) {
                runtime.ThreadMap values = (runtime.ThreadMap) ((AtomicReference) this.primary).get();
                int index = values.find(threadId);
                // An existing entry is overwritten in place. A new thread's value goes into the
                // map that newWith returns, which then replaces the reference read by getLocal.
                if (index >= 0) {
                    values.values[index] = value;
                    return;
                }
                ((AtomicReference) this.primary).set(values.newWith(threadId, value));
            }
        }
    }

    public void setCanvas(Canvas canvas) {
        ((drawscope.CanvasDrawScope) this.tertiary).drawParams.canvas = canvas;
    }

    public void setDensity(Density density) {
        ((drawscope.CanvasDrawScope) this.tertiary).drawParams.density = density;
    }

    public void setLayoutDirection(LayoutDirection layoutDirection) {
        ((drawscope.CanvasDrawScope) this.tertiary).drawParams.layoutDirection = layoutDirection;
    }

    public void setSize(long size) {
        ((drawscope.CanvasDrawScope) this.tertiary).drawParams.size = size;
    }

    // Takes the listener list for the key out of the map and puts it back only if listeners remain.
    public void unregister() {
        MutableScatterMap listenersByKey = (MutableScatterMap) primary;
        String key = (String) secondary;
        // The list for the key is removed first, and List.remove takes out only the first element
        // equal to the listener. An empty list is not put back, so the key disappears from the
        // map.
        List list = (List) listenersByKey.remove(key);
        if (list != null) {
            list.remove((Function0) tertiary);
        }
        if (list != null && !list.isEmpty()) {
            listenersByKey.set(key, list);
        }
    }

    public SessionState(int kind) {
        // Each kind fills the slots that one group of methods casts. Kind 10 serves getLocal and
        // setLocal, and kind 14 serves the node-set methods. The default kind sets only tertiary.
        switch (kind) {
            // Kind 8 fills all three slots with separate WeakHashMaps.
            case 8:
                primary = new WeakHashMap<>();
                secondary = new WeakHashMap<>();
                tertiary = new WeakHashMap<>();
                return;
            case 10:
                primary = new AtomicReference<>(new runtime.ThreadMap(0, new long[0], new Object[0]));
                secondary = new Object();
                return;
            case 14:
                primary = new TaggedHolder(24);
                secondary = new TaggedHolder(24);
                tertiary = new TaggedHolder(24);
                return;
            // Kind 16 fills only primary. unregister also needs a String key in secondary and a
            // Function0 in tertiary, which must be assigned afterward.
            case 16:
                primary = new MutableScatterMap();
                return;
            default:
                tertiary = new support.OpaqueValue(19);
                return;
        }
    }

    public SessionState(text.TypefaceState resolveResult, SessionState next) {
        primary = resolveResult;
        secondary = next;
        // tertiary captures resolveResult.value at construction, and isStaleResolvedFont later
        // compares against it.
        tertiary = resolveResult.value;
    }

    /**
     * All slots stay null until they are assigned directly.
     */
    public SessionState() {}

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at the call site, so the compiler does not require checked exceptions to
        // be declared. The method never returns, and its return type only lets callers write
        // `throw sneakyThrow(...)`.
        throw (T) thrown;
    }
}
