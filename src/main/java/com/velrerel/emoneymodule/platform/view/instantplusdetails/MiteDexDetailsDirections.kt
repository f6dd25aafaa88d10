/*
 * Supplies a NavDirections for action ResourceIds.ToMiteDexWelcome that carries one integer,
 * maxLimitAmount. Callers reach it only through the companion factory, because the implementing
 * class is private and they see the plain NavDirections interface.
 */
package com.velrerel.emoneymodule.platform.view.instantplusdetails

import android.os.Bundle
import androidx.navigation.NavDirections
import app.ids.ResourceIds

abstract class MiteDexDetailsDirections  {
    private class ToMiteDexWelcomeDirections(private val maxLimitAmount: Int) : NavDirections {
        override val actionId: Int = ResourceIds.ToMiteDexWelcome

        /**
         * A new Bundle is built on every read, under the key "maxLimitAmount", so the receiving
         * side must read that exact key.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("maxLimitAmount", maxLimitAmount)
                return result
            }

        /**
         * Equality depends only on maxLimitAmount, and hashCode returns that same value, so equal
         * directions always share a hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToMiteDexWelcomeDirections) return false

            if (maxLimitAmount != other.maxLimitAmount) return false

            return true
        }

        override fun hashCode(): Int {
            return maxLimitAmount
        }

        override fun toString(): String =
            "ActionMiteDexDetailsFragmentToMiteDexWelcomeFragment(maxLimitAmount=$maxLimitAmount)"
    }

    companion object {
        fun actionToWelcome(maxLimitAmount: Int): NavDirections = ToMiteDexWelcomeDirections(maxLimitAmount)
    }

}
