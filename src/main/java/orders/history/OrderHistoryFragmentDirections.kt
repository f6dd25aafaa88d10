/*
 * Builds navigation directions from the order history screen to the edit-order warning dialog. The
 * factory wraps the three values in a private NavDirections that packs them into a new Bundle on
 * every read.
 */
package orders.history

import android.os.Bundle
import androidx.navigation.NavDirections
import resources.ViewIds

abstract class OrderHistoryFragmentDirections {
    companion object {

        fun toEditOrderWarningDialog(orderId: Int, sellerName: String, isNewOrder: Boolean): NavDirections =
            ActionOrdersHistoryFragmentToEditOrderWaningDialog(orderId, sellerName, isNewOrder)
    }

    private data class ActionOrdersHistoryFragmentToEditOrderWaningDialog(
        private val orderId: Int, private val sellerName: String, private val isNewOrder: Boolean
    ) : NavDirections {
        override val actionId get() = ViewIds.editOrderWarningDialogAction
        /**
         * The Bundle keys match the parameter names, so a receiver must read the values under
         * these same strings.
         */
        override val arguments get() = Bundle().apply {
            putInt("orderId", orderId)
            putString("sellerName", sellerName)
            putBoolean("isNewOrder", isNewOrder)
        }
    }
}
