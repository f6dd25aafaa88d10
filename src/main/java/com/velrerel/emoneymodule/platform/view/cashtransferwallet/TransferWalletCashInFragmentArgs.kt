/*
 * Rebuilds the dialog's four navigation arguments from a Bundle and throws as soon as any one is
 * absent, null or of a class a Bundle cannot carry. Each argument goes through the same three
 * checks in turn, so the first failing argument in declaration order decides which exception is
 * thrown. The fragment gets the result through its navArgs delegate.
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
 * Every property is non-null, so a built instance always holds all four values.
 */
data class TransferWalletCashInFragmentArgs(
    val transactionDetails: TransactionDetails,
    val dalreRo: DalreRo,
    val workFlow: ApplicableWorkFlow,
    val transferSettings: WalletTransferSettings
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): TransferWalletCashInFragmentArgs {
            // Points the bundle at this class's loader so that parcelled module models can be
            // unmarshalled when they are read.
            bundle.classLoader = TransferWalletCashInFragmentArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException before any value is read.
            if (!bundle.containsKey("transactionDetails")) {
                throw IllegalArgumentException("Required argument \"transactionDetails\" is missing and does not have an android:defaultValue")
            }
            // The Parcelable or Serializable test checks the declared class, not the stored value;
            // a stored value of another type makes the cast throw ClassCastException.
            val transactionDetails: TransactionDetails =
                if (Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java) ||
                    Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)
                ) {
                    // A key that is present but holds a null value also throws
                    // IllegalArgumentException, so having the key is not enough.
                    bundle.get("transactionDetails") as TransactionDetails? ?: throw IllegalArgumentException(
                        "Argument \"transactionDetails\" is marked as non-null but was passed a null value.",
                    )
                } else {
                    throw UnsupportedOperationException(
                        (
                            "${TransactionDetails::class.java.name} must implement Parcelable or " +
                                "Serializable or must be an Enum."
                            )
                    )
                }
            // The DalreRo argument is stored under "selling_scheme", not under its property name.
            if (!bundle.containsKey("selling_scheme")) {
                throw IllegalArgumentException("Required argument \"selling_scheme\" is missing and does not have an android:defaultValue")
            }
            val dalreRo: DalreRo =
                if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java) ||
                    Serializable::class.java.isAssignableFrom(DalreRo::class.java)
                ) {
                    bundle.get("selling_scheme") as DalreRo? ?: throw IllegalArgumentException(
                        "Argument \"selling_scheme\" is marked as non-null but was passed a null value.",
                    )
                } else {
                    throw UnsupportedOperationException(
                        (
                            "${DalreRo::class.java.name} must implement Parcelable or " +
                                "Serializable or must be an Enum."
                            )
                    )
                }
            // workFlow supplies the request that retryTransaction resubmits.
            if (!bundle.containsKey("workFlow")) {
                throw IllegalArgumentException("Required argument \"workFlow\" is missing and does not have an android:defaultValue")
            }
            val workFlow: ApplicableWorkFlow =
                if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java) ||
                    Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)
                ) {
                    bundle.get("workFlow") as ApplicableWorkFlow? ?: throw IllegalArgumentException(
                        "Argument \"workFlow\" is marked as non-null but was passed a null value.",
                    )
                } else {
                    throw UnsupportedOperationException(
                        (
                            "${ApplicableWorkFlow::class.java.name} must implement Parcelable or " +
                                "Serializable or must be an Enum."
                            )
                    )
                }
            // transferSettings supplies the code and the timeout that the fragment shows and
            // counts down.
            if (!bundle.containsKey("transferSettings")) {
                throw IllegalArgumentException("Required argument \"transferSettings\" is missing and does not have an android:defaultValue")
            }
            val transferSettings: WalletTransferSettings =
                if (Parcelable::class.java.isAssignableFrom(WalletTransferSettings::class.java) ||
                    Serializable::class.java.isAssignableFrom(WalletTransferSettings::class.java)
                ) {
                    bundle.get("transferSettings") as WalletTransferSettings?
                        ?: throw IllegalArgumentException(
                            "Argument \"transferSettings\" is marked as non-null but was passed a null value.",
                        )
                } else {
                    throw UnsupportedOperationException(
                        (
                            "${WalletTransferSettings::class.java.name} must implement " +
                                "Parcelable or Serializable or must be an Enum."
                            )
                    )
                }
            // Reached only when all four checks have passed; the values go in the same order as
            // the constructor parameters.
            return TransferWalletCashInFragmentArgs(
                transactionDetails,
                dalreRo,
                workFlow,
                transferSettings,
            )
        }
    }
}
