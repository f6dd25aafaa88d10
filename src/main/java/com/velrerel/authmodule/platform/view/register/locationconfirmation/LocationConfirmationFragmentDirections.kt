/*
 * Provides the single navigation action from location confirmation to the categories screen. It
 * carries one string under the key source.
 */
package com.velrerel.authmodule.platform.view.register.locationconfirmation

import android.os.Bundle
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

abstract class LocationConfirmationFragmentDirections {
    /**
     * Value object: equals and hashCode depend only on source, so two actions with the same source
     * are interchangeable.
     */
    private class ActionToRegisterCategories(private val source: String) : NavDirections {
        override val actionId: Int =
            ViewIds.action_registerLocationConfirmationFragment_to_registerCategoriesFragment

        /**
         * Built anew on every read, so a receiver's changes don't reach this object.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("source", source)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || javaClass != other.javaClass) {
                return false
            }
            val that: ActionToRegisterCategories = other as ActionToRegisterCategories
            return if (if (source != null) source == that.source else that.source == null) {
                true
            } else false
        }

        override fun hashCode(): Int {
            return source.hashCode()
        }

        override fun toString(): String {
            return ("ActionRegisterLocationConfirmationFragmentToRegisterCategoriesFragment("
                    + "source=" + source
                    + ")")
        }
    }

    companion object {
        /**
         * Callers pass the source label; the confirmation screen passes location_confirmation.
         */
        fun toRegisterCategories(source: String): NavDirections {
            return ActionToRegisterCategories(source)
        }
    }
}
