/*
 * Shows or hides a product card's loyalty points view and fills in its text. render sets
 * visibility from the product's stock state and points multiplier. It then picks the text from the
 * user's stored points setting: a fixed more-points string, a multiplier label, or empty for any
 * other setting. The setting is read from preferences again on each render.
 */
package marketplace

import android.content.Context
import android.view.View
import android.widget.TextView
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.talabatbase.core.models.Product
import app.prefs.AppPreferences
import app.res.ResourceIdTable
import app.res.ViewIds
import app.prefs.shared.PreferencesImpl
import app.util.formatNumberString
import app.util.isWholeNumber

class LoyaltyPointsBinder(private val view: View, private val product: Product, context: Context) {

    // Values of the user's loyalty points setting for SKU cards
    enum class PointsMode(val value: Long) {
        MORE_POINTS(1), SPECIFIED_MULTIPLY_VALUE(2)
    }

    private val context = context

    private fun getLoyaltyPoints(): Long {
        return UserLocalDataSourceImpl(
            PreferencesImpl.getInstance(context)
        ).getLoyaltyPointsOnSkuCard()
    }

    fun render() {
        // The view is hidden for out-of-stock products and for a multiplier of 0.0 or null, though
        // its text is still set.
        view.visibility = if (isPointsAvailable()) View.VISIBLE else View.GONE
        val loyaltyText = view.findViewById<TextView>(ViewIds.loyalty_points_text)
        loyaltyText.text = resolvLoyaltyImage()
    }

    private fun formatPointsMultiplier(): String {
        val pointsMultiplier = product.pointsMultiplier ?: 0.0
        val formattedMultiplier = pointsMultiplier.formatNumberString()

        // For French the suffix follows the formatted multiplier for every value, 2.0 included.
        if (AppPreferences(context).getLanguageCode() == "fr") {
            return "$formattedMultiplier${context.getString(ResourceIdTable.points_multiplier_suffix)}"
        }

        // Otherwise a non-whole value such as 1.5 gets the formatted value plus the suffix, and
        // 2.0 gets the suffix alone. A value like 3.0 gets the value plus the times suffix, and
        // whole values below 2, such as 1.0, give empty text.
        return when {
            !isWholeNumber(pointsMultiplier) -> "$formattedMultiplier${
                context.getString(
                    ResourceIdTable.points_multiplier_suffix
                )
            }"

            pointsMultiplier == 2.0 -> context.getString(ResourceIdTable.points_multiplier_suffix)
            pointsMultiplier > 2.0 -> "$formattedMultiplier${
                context.getString(
                    ResourceIdTable.points_multiplier_times_suffix
                )
            }"

            else -> ""
        }
    }

    private fun resolvLoyaltyImage(): String {
        return when (getLoyaltyPoints()) {
            PointsMode.MORE_POINTS.value -> {
                context.getString(ResourceIdTable.more_loyalty_points)
            }

            PointsMode.SPECIFIED_MULTIPLY_VALUE.value -> {
                formatPointsMultiplier()
            }

            else -> ""
        }
    }

    private fun isPointsAvailable(): Boolean {
        if (product.isOutOfStock) return false

        return !listOf(0.0, null).contains(product.pointsMultiplier)
    }
}
