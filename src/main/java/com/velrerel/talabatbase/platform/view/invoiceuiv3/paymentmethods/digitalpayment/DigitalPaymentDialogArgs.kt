/*
 * Holds the four navigation arguments of DigitalPaymentDialog and rebuilds them from an argument
 * Bundle. fromBundle checks the keys in a fixed order: wallet_details, payment_method_name,
 * payment_method_id, then workflow_id. It throws IllegalArgumentException for the first key that
 * is absent or, for the strings, that holds null. An instance is built only when all four checks
 * pass.
 */
package com.velrerel.talabatbase.platform.view.invoiceuiv3.paymentmethods.digitalpayment

import android.os.Bundle
import androidx.navigation.NavArgs

data class DigitalPaymentDialogArgs(
    val walletDetails: String,
    val paymentMethodName: String,
    val paymentMethodId: String,
    val workflowId: Int
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): DigitalPaymentDialogArgs {
            // The Bundle's class loader is set before any values are read from it.
            bundle.classLoader = DigitalPaymentDialogArgs::class.java.classLoader
            if (!bundle.containsKey("wallet_details")) {
                throw IllegalArgumentException("Required argument \"wallet_details\" is missing and does not have an android:defaultValue")
            }
            // Null is rejected here even when the key is present, because the field is non-null.
            val walletDetails: String? = bundle.getString("wallet_details")
            if (walletDetails == null) {
                throw IllegalArgumentException("Argument \"wallet_details\" is marked as non-null but was passed a null value.")
            }
            if (bundle.containsKey("payment_method_name")) {
                val paymentMethodName: String? = bundle.getString("payment_method_name")
                if (paymentMethodName == null) {
                    throw IllegalArgumentException("Argument \"payment_method_name\" is marked as non-null but was passed a null value.")
                } else if (!bundle.containsKey("payment_method_id")) {
                    throw IllegalArgumentException("Required argument \"payment_method_id\" is missing and does not have an android:defaultValue")
                } else {
                    val paymentMethodId: String? = bundle.getString("payment_method_id")
                    if (paymentMethodId == null) {
                        throw IllegalArgumentException("Argument \"payment_method_id\" is marked as non-null but was passed a null value.")
                    } else if (!bundle.containsKey("workflow_id")) {
                        throw IllegalArgumentException("Required argument \"workflow_id\" is missing and does not have an android:defaultValue")
                    } else {
                        // workflow_id is only checked for presence. getInt returns 0 if the key
                        // holds a value of another type, so a wrongly typed value gives workflowId
                        // 0 instead of an exception.
                        return DigitalPaymentDialogArgs(
                            walletDetails,
                            paymentMethodName,
                            paymentMethodId,
                            bundle.getInt("workflow_id")
                        )
                    }
                }
            } else {
                // For example, a bundle holding only wallet_details passes the first checks and
                // fails here. It does so before payment_method_id or workflow_id are ever
                // examined.
                throw IllegalArgumentException("Required argument \"payment_method_name\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
