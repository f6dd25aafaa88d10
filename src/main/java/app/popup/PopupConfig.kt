/*
 * Holds what a popup needs: the anchor view, its position, message and button text, plus an
 * optional arrow and margin. Equality and hashing use all six fields, but toString prints only
 * four.
 */
package app.popup

import android.view.View
import app.tooltip.TooltipPosition

class PopupConfig(
    val view: View,
    val alignment: TooltipPosition,
    val message: String,
    val buttonText: String,
    val showArrow: Boolean = false,
    val marginDp: Float? = null,
) {
    /**
     * showArrow and marginDp are left out, so two configs that print the same can still be
     * unequal.
     */
    override fun toString() = "($view, $alignment, $message,$buttonText)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupConfig) return false

        if (view != other.view) return false
        if (alignment != other.alignment) return false
        if (message != other.message) return false
        if (buttonText != other.buttonText) return false
        if (showArrow != other.showArrow) return false
        if (marginDp != other.marginDp) return false

        return true
    }

    /**
     * Fields are combined with the usual multiplier of 31. A null marginDp adds 0, so the hash
     * stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + showArrow.hashCode()
        result = 31 * result + (marginDp?.hashCode() ?: 0)
        return result
    }
}
