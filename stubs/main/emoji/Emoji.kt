// Stands in for emoji2's EmojiProcessor internals that R8 merged into Wrapper
// (EmojiProcessAddSpanCallback): the rasterizer's cache state, the emoji span and the spannable wrapper.
package emoji

import android.text.Spannable
import android.text.SpannableString

class EmojiGlyph(@JvmField val state: Int)

class EmojiMarkSpan(@JvmField val glyph: EmojiGlyph)

class EmojiSpannable(text: Spannable) : SpannableString(text)

interface EmojiScanCallback {
    fun result(): Any?

    fun onEmoji(text: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean
}
