/*
 * Builds the navigation action from the add-comment screen to the complaint final page, packing
 * the ticket id, reason, source and marketplace flag into the action's argument Bundle. The
 * private constructor leaves the companion factory as the only way to get one.
 */
package com.velrerel.helpmodule.platform.view.newhelp.addComment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import navigation.NavActionIds
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import java.io.Serializable

class ComplaintAddCommentFragmentDirections private constructor() {
    private data class ActionComplaintAddCommentFragmentToComplaintFinalPageFragment(
        private val ticketId: String, private val reason: Reason, private val source: String,
        private val isMarketPlace : Boolean
    ) : NavDirections {
        override val actionId: Int = NavActionIds.actionToComplaintFinalPage

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("ticketId", this.ticketId)
            if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
                result.putParcelable("reason", this.reason as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
                result.putSerializable("reason", this.reason as Serializable)
            } else {
                throw UnsupportedOperationException(Reason::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("source", this.source)
            result.putBoolean("isMarketPlace" , isMarketPlace)
            return result
        }
    }

    companion object {
        /**
         * Returns the action typed as plain NavDirections, so callers see only its action id and
         * argument Bundle.
         */
        fun actionComplaintAddCommentFragmentToComplaintFinalPageFragment(
            ticketId: String, reason: Reason,
            source: String,
            isMarketPlace : Boolean
        ): NavDirections = ActionComplaintAddCommentFragmentToComplaintFinalPageFragment(ticketId, reason,
            source, isMarketPlace)
    }
}
