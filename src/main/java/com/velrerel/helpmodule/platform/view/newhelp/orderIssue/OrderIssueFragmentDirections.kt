/*
 * Builds the navigation action from the order-issue screen to the issue-reasons screen and packs
 * its six values into a Bundle. The private data class holds the values and exposes them as the
 * action id and the arguments. The companion factory is the only way to create it, and it fills
 * defaults for every value except source.
 */
package com.velrerel.helpmodule.platform.view.newhelp.orderIssue

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.helpmodule.core.data.model.newhelp.Configurations
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import java.io.Serializable
import navigation.NavActionIds

class OrderIssueFragmentDirections private constructor() {
    private data class ActionOrderIssueFragmentToIssueReasonsFragment(
        val source: String,
        val reason: Reason?,
        val orderId: String?,
        val isMarketPlace: Boolean,
        val configurations: Configurations?,
        val sellerName: String?,
    ) : NavDirections {
        /**
         * The id is read from the shared NavActionIds constants, so the navigation graph and this
         * action refer to the same destination.
         */
        override val actionId: Int = NavActionIds.actionOrderIssueFragmentToIssueReasonsFragment

        override val arguments: Bundle
          get() {
            val result = Bundle()
            // The Reason type is checked at runtime. If it is Parcelable it is stored with
            // putParcelable, otherwise if it is Serializable it is stored with putSerializable,
            // and if it is neither then no "reason" key is written at all. A null reason is stored
            // as null under the key in either branch.
            if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
              result.putParcelable("reason", this.reason as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
              result.putSerializable("reason", this.reason as Serializable?)
            }
            result.putString("orderId", this.orderId)
            // The key is always written, so a receiver reads false when the default is used.
            result.putBoolean("isMarketPlace", this.isMarketPlace)
            if (Parcelable::class.java.isAssignableFrom(Configurations::class.java)) {
              result.putParcelable("configurations", this.configurations as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Configurations::class.java)) {
              result.putSerializable("configurations", this.configurations as Serializable?)
            }
            result.putString("source", this.source)
            result.putString("sellerName", this.sellerName)
            return result
          }
    }

    companion object {
       /**
        * Only source is required. For example, actionToIssueReasons("help") gives source "help",
        * isMarketPlace false and null for the other four values.
        */
       public fun actionToIssueReasons(
            source: String,
            reason: Reason? = null,
            orderId: String? = null,
            isMarketPlace: Boolean = false,
            configurations: Configurations? = null,
            sellerName: String? = null
       ): NavDirections = ActionOrderIssueFragmentToIssueReasonsFragment(
            source,
            reason,
            orderId,
            isMarketPlace,
            configurations,
            sellerName
        )
    }
}
