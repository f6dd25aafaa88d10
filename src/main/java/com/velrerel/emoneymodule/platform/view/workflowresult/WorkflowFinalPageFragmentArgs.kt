/*
 * Rebuilds the final page's arguments from a Bundle, reading the transaction details, the selling
 * scheme and the nav source in that order. Transaction details must be present and non-null. The
 * "selling_scheme" key must be present, but its value may be null. The nav source may be absent,
 * and then it is null. A missing required key or a null transaction throws
 * IllegalArgumentException.
 */
package com.velrerel.emoneymodule.platform.view.workflowresult

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

data class WorkflowFinalPageFragmentArgs(
    val transactionDetails: TransactionDetails,
    val dalreRo: DalreRo?,
    val navSource: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WorkflowFinalPageFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel this module's
            // model classes below.
            bundle.classLoader = WorkflowFinalPageFragmentArgs::class.java.classLoader
            val __transactionDetails : TransactionDetails?
            if (bundle.containsKey("transactionDetails")) {
                // The check runs on the declared class, not the stored value, so an unsupported
                // type fails before anything is read.
                if (!Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java) && !Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                    throw UnsupportedOperationException(TransactionDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The cast is to a nullable type, so a null value gets past it and is rejected by
                // the explicit check that follows.
                __transactionDetails = bundle["transactionDetails"] as TransactionDetails?
                if (__transactionDetails == null) {
                    throw IllegalArgumentException("Argument \"transactionDetails\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"transactionDetails\" is missing and does not have an android:defaultValue")
            }
            val __dalreRo : DalreRo?
            if (bundle.containsKey("selling_scheme")) {
                if (!Parcelable::class.java.isAssignableFrom(DalreRo::class.java) && !Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    throw UnsupportedOperationException(DalreRo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                __dalreRo = bundle["selling_scheme"] as DalreRo?
            } else {
                throw IllegalArgumentException("Required argument \"selling_scheme\" is missing and does not have an android:defaultValue")
            }
            val __navSource : String?
            if (bundle.containsKey("nav_source")) {
                __navSource = bundle.getString("nav_source")
            } else {
                __navSource = null
            }
            return WorkflowFinalPageFragmentArgs(__transactionDetails, __dalreRo,__navSource)
        }
    }
}
