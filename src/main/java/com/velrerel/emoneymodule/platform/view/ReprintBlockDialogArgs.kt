/*
 * Rebuilds the single required receipt action from a Bundle, throwing IllegalArgumentException
 * when the "receipt_action" key is absent or holds null.
 */
package com.velrerel.emoneymodule.platform.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.platform.view.workflowresult.ReceiptAction
import java.io.Serializable

data class ReprintBlockDialogArgs(
    val receiptAction: ReceiptAction,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReprintBlockDialogArgs {
            // Set before reading so that a parcelled value is unparcelled with this class's
            // loader.
            bundle.classLoader = ReprintBlockDialogArgs::class.java.classLoader
            val __receiptAction : ReceiptAction?
            if (bundle.containsKey("receipt_action")) {
                // The check is on the class, not the value, so the same branch runs on every call.
                // A stored value of another type makes the cast throw ClassCastException.
                __receiptAction = if (Parcelable::class.java.isAssignableFrom(ReceiptAction::class.java) ||
                    Serializable::class.java.isAssignableFrom(ReceiptAction::class.java)) {
                    bundle.get("receipt_action") as ReceiptAction?
                } else {
                    throw UnsupportedOperationException(
                        "${ReceiptAction::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // receiptAction is non-null in the class, so a present key holding null is refused
                // here.
                if (__receiptAction == null) {
                    throw IllegalArgumentException("Argument \"receipt_action\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"receipt_action\" is missing and does not have an android:defaultValue")
            }
            return ReprintBlockDialogArgs(__receiptAction)
        }
    }
}
