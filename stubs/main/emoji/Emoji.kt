// Stands in for emoji2's EmojiProcessor internals that R8 merged into Wrapper
// (EmojiProcessAddSpanCallback): the emoji span and the spannable wrapper.
package emoji

import android.text.Spannable
import android.text.SpannableString

class TypefaceEmojiSpan(@JvmField val rasterizer: TypefaceEmojiRasterizer)

class UnprecomputeTextOnModificationSpannable(text: Spannable) : SpannableString(text)
