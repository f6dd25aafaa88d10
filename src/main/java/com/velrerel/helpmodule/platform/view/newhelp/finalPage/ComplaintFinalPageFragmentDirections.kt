/*
 * Builds the NavDirections that lead from the final page back to the new-help screen. The private
 * constructor leaves the companion factory as the only entry point. The action carries source and
 * isMarketPlace under the keys that the new-help screen reads.
 */
package com.velrerel.helpmodule.platform.view.newhelp.finalPage

import android.os.Bundle
import androidx.navigation.NavDirections
import navigation.NavActionIds

abstract class ComplaintFinalPageFragmentDirections private constructor() {

    companion object {

        fun toNewHelpDirections(source: String, isMarketPlace: Boolean = false): NavDirections =
            ActionToNewHelpFragment(source, isMarketPlace)
    }

    private class ActionToNewHelpFragment(val source: String, val isMarketPlace: Boolean) : NavDirections {

        override val actionId: Int = NavActionIds.actionComplaintFinalPageFragmentToNewHelpFragment

        override val arguments: Bundle
            get() {
                // A new Bundle on every read, so a caller changing the returned bundle cannot
                // alter the action.
                val result = Bundle()
                result.putBoolean("isMarketPlace", this.isMarketPlace)
                result.putString("source", this.source)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToNewHelpFragment) return false
            // Two actions are equal when source and isMarketPlace both match, consistent with
            // hashCode below.
            return source == other.source && isMarketPlace == other.isMarketPlace
        }

        override fun hashCode(): Int {
            // For example, source "a" (hash 97) with isMarketPlace true (Boolean hash 1231) gives
            // 97 * 31 + 1231 = 4238.
            return source.hashCode() * 31 + isMarketPlace.hashCode()
        }

        override fun toString(): String =
            "ActionComplaintFinalPageFragmentToNewHelpFragment(source=$source, isMarketPlace=$isMarketPlace)"
    }
}
