/*
 * Gives SizeResolver a concrete view and a padding choice; SizeResolver does all the measuring.
 * Equality and hashing use both values, so two resolvers for the same view differ if only one
 * subtracts padding.
 */
package app.size

import android.view.View

class ViewSizeResolver(
    override val view: View,
    private val subtractPadding: Boolean,
) : SizeResolver {

    override val isSubtractingPadding: Boolean get() = subtractPadding

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ViewSizeResolver &&
            view == other.view &&
            isSubtractingPadding == other.isSubtractingPadding
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        result = 31 * result + isSubtractingPadding.hashCode()
        return result
    }
}
