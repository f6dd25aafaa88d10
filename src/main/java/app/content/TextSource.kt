/*
 * Describes text that is resolved lazily against a Context: a literal string, a string resource
 * with format arguments, or an ordered list of other sources joined together. resolve and
 * composableText produce the same string, and equals/hashCode compare instances by content.
 */
package app.content

import android.content.Context
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * Supports loading text from a string resource, raw text, or a concatenation of text sources.
 */
sealed class TextSource : Parcelable {

    @Parcelize
    class LiteralText(
        val value: String
    ) : TextSource()

    /**
     * This is a plain class, so its equality comes from the sealed parent's overrides. The args
     * are held in an array, which is why equality and hashing compare its contents.
     */
    @Parcelize
    class ResourceText(
        @StringRes
        val resId: Int,

        vararg val args: @RawValue Any
    ) : TextSource()

    @Parcelize
    data class Concatenated(
        val parts: List<TextSource>
    ) : TextSource()

    /**
     * Concatenated recurses through its parts in order; an empty parts list yields an empty
     * string.
     */
    fun resolve(context: Context): String {
        return when (this) {
            is LiteralText -> value
            is ResourceText -> context.getString(resId, *args)
            is Concatenated -> {
                parts.joinToString("") { it.resolve(context) }
            }
        }
    }

    @Composable
    fun composableText(): String {
        return when (this) {
            is LiteralText -> value
            is ResourceText -> stringResource(resId, *args)
            is Concatenated -> {
                // Parts are resolved with the plain Context, because joinToString's lambda is not
                // composable and cannot call stringResource.
                val context = LocalContext.current
                parts.joinToString("") { it.resolve(context) }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TextSource) {
            return false
        }
        // A branch matches only the same subtype, so LiteralText("a") never equals a Concatenated
        // of [LiteralText("a")].
        when (this) {
            is LiteralText -> if (other is LiteralText && value == other.value) {
                return true
            }
            is ResourceText -> if (other is ResourceText && resId == other.resId && args.contentEquals(other.args)) {
                return true
            }
            is Concatenated -> if (other is Concatenated && parts == other.parts) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return when (this) {
            is LiteralText -> value.hashCode()
            is ResourceText -> {
                // For example, resId 5 with no args gives 31*5 + 1 = 156, because an empty array's
                // content hash is 1.
                var result = resId
                result = 31 * result + args.contentHashCode()
                result
            }
            is Concatenated -> parts.hashCode()
        }
    }
}
