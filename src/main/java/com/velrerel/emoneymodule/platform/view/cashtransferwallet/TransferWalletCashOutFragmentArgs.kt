/*
 * Rebuilds the cash-out screen's four required navigation arguments from a Bundle and throws on
 * the first key that is missing, null, or of a class that is neither Parcelable nor Serializable.
 * fromBundle reads the keys in a fixed order: transactionDetails, selling_scheme, workFlow,
 * transferSettings. Once one fails, the later keys are never examined. The dalreRo property is
 * read from the key "selling_scheme", not from its own name, so a bundle built by hand must use
 * that key.
 */
package com.velrerel.emoneymodule.platform.view.cashtransferwallet

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.WalletTransferSettings
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

/**
 * Every property is non-null because fromBundle rejects both absent keys and keys holding null.
 */
data class TransferWalletCashOutFragmentArgs(
    val transactionDetails: TransactionDetails,
    val dalreRo: DalreRo,
    val workFlow: ApplicableWorkFlow,
    val transferSettings: WalletTransferSettings
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TransferWalletCashOutFragmentArgs {
            // The class loader is set before any read so the Bundle can unparcel these app-defined
            // model classes.
            bundle.classLoader = TransferWalletCashOutFragmentArgs::class.java.classLoader
            val __transactionDetails : TransactionDetails?
            if (bundle.containsKey("transactionDetails")) {
                // The check tests the declared class, not the stored value, so for a given build
                // it always passes or always throws; a stored value of another type would instead
                // fail at the cast.
                if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java) ||
                        Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                    __transactionDetails = bundle.get("transactionDetails") as
                            TransactionDetails?
                } else {
                    throw UnsupportedOperationException(TransactionDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is reported separately from a missing key;
                // both throw IllegalArgumentException naming the key.
                if (__transactionDetails == null) {
                    throw IllegalArgumentException("Argument \"transactionDetails\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"transactionDetails\" is missing and does not have an android:defaultValue")
            }
            // The key is "selling_scheme", so both error messages name that key rather than
            // dalreRo.
            val __dalreRo : DalreRo?
            if (bundle.containsKey("selling_scheme")) {
                if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java) ||
                        Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    __dalreRo = bundle.get("selling_scheme") as
                            DalreRo?
                } else {
                    throw UnsupportedOperationException(DalreRo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__dalreRo == null) {
                    throw IllegalArgumentException("Argument \"selling_scheme\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selling_scheme\" is missing and does not have an android:defaultValue")
            }
            // Follows the same present, type-check, non-null sequence under the key "workFlow".
            val __workFlow : ApplicableWorkFlow?
            if (bundle.containsKey("workFlow")) {
                if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java) ||
                        Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    __workFlow = bundle.get("workFlow") as ApplicableWorkFlow?
                } else {
                    throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__workFlow == null) {
                    throw IllegalArgumentException("Argument \"workFlow\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workFlow\" is missing and does not have an android:defaultValue")
            }
            // This is the last key checked, so its errors appear only when the first three
            // arguments were valid.
            val __transferSettings : WalletTransferSettings?
            if (bundle.containsKey("transferSettings")) {
                if (Parcelable::class.java.isAssignableFrom(WalletTransferSettings::class.java) ||
                        Serializable::class.java.isAssignableFrom(WalletTransferSettings::class.java)) {
                    __transferSettings = bundle.get("transferSettings") as
                            WalletTransferSettings?
                } else {
                    throw UnsupportedOperationException(WalletTransferSettings::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__transferSettings == null) {
                    throw IllegalArgumentException("Argument \"transferSettings\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"transferSettings\" is missing and does not have an android:defaultValue")
            }
            // Reached only when all four values were found and non-null, so they fit the
            // constructor's non-null parameters.
            return TransferWalletCashOutFragmentArgs(__transactionDetails, __dalreRo,
                    __workFlow, __transferSettings)
        }
    }
}
