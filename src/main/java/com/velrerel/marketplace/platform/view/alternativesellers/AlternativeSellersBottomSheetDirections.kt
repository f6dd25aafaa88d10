/*
 * Builds the navigation action from the alternative sellers bottom sheet to the module loading
 * dialog. create is the only way in: it wraps type, source and sellerId in a private NavDirections
 * with a fixed actionId. The arguments are written into a fresh Bundle on each read. Equality and
 * hashing over the three fields make two actions with the same arguments compare equal.
 */
package com.velrerel.marketplace.platform.view.alternativesellers

import android.os.Bundle

import androidx.navigation.NavDirections

import com.velrerel.marketplace.R

abstract class AlternativeSellersBottomSheetDirections {
    private class ActionAlternativeSellersBottomSheetToModuleLoadingDialog(
        private val type: String?,
        private val source: String?,
        private val sellerId: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_alternativeSellersBottomSheet_to_moduleLoadingDialog

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every access, so changing a returned bundle does not
                // affect later reads. A null type or source is stored as a null value under its
                // key.
                val result = Bundle()
                result.putString("type", this.type)
                result.putString("source", this.source)
                result.putInt("sellerId", this.sellerId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionAlternativeSellersBottomSheetToModuleLoadingDialog) return false
            if (this.type != other.type) return false
            if (this.source != other.source) return false
            if (this.sellerId != other.sellerId) return false
            return true
        }

        override fun hashCode(): Int {
            // The fields are combined with multiplier 31, and a null field counts as 0. For
            // example, a null type and null source with sellerId 7 give (0*31+0)*31+7 = 7.
            return (((this.type?.hashCode() ?: 0) * 31 + (this.source?.hashCode() ?: 0)) * 31 + this.sellerId)
        }

        override fun toString(): String =
            "ActionAlternativeSellersBottomSheetToModuleLoadingDialog(type=" + this.type + ", source=" + this.source + ", sellerId=" + this.sellerId + ")"
    }

    companion object {
        /**
         * Returns the NavDirections interface, so callers never see the private concrete class.
         */
        fun create(type: String?, source: String?, sellerId: Int): NavDirections {
            return ActionAlternativeSellersBottomSheetToModuleLoadingDialog(type, source, sellerId)
        }
    }
}
