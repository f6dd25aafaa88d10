package spans

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import androidx.core.text.inSpans
import app.util.FontSpan

/** Appends what [builderAction] adds in [typeface] (as it is when null). */
inline fun SpannableStringBuilder.font(typeface: Typeface?, builderAction: SpannableStringBuilder.() -> Unit): SpannableStringBuilder =
    if (typeface == null) apply(builderAction) else inSpans(FontSpan(null, typeface), builderAction = builderAction)
