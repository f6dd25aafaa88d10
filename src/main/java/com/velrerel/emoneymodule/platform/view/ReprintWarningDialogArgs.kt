/*
 * Rebuilds the reprint dialog's argument from a Bundle. The key "receipt_action" is required and
 * must hold a non-null ReceiptAction. A missing key or a null value throws
 * IllegalArgumentException.
 */
package com.velrerel.emoneymodule.platform.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.platform.view.workflowresult.ReceiptAction
import java.io.Serializable

data class ReprintWarningDialogArgs(
    val receiptAction: ReceiptAction
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReprintWarningDialogArgs {
            // Sets the class loader so a stored Parcelable or Serializable value can be resolved
            // when the bundle is unparceled.
            bundle.classLoader = ReprintWarningDialogArgs::class.java.classLoader
            if (bundle.containsKey("receipt_action")) {
                // A type implementing neither Parcelable nor Serializable is rejected before any
                // read.
                if (!Parcelable::class.java.isAssignableFrom(ReceiptAction::class.java) && !Serializable::class.java.isAssignableFrom(ReceiptAction::class.java)) {
                    throw UnsupportedOperationException(ReceiptAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // A key that is present but holds null becomes an IllegalArgumentException
                    // here. A value of another type fails the cast with ClassCastException.
                    val receiptAction = bundle.get("receipt_action") as ReceiptAction?
                            ?: throw IllegalArgumentException("Argument \"receipt_action\" is marked as non-null but was passed a null value.")

                    return ReprintWarningDialogArgs(receiptAction)
                }
            } else {
                throw IllegalArgumentException("Required argument \"receipt_action\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
