/*
 * Rebuilds the fragment's two navigation arguments from a Bundle. Both are required, with no
 * default, and it throws IllegalArgumentException when either key is absent or holds null.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting.individualtransactions

import android.os.Bundle
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.BulkIndividualTransaction

data class BulkIndividualTransactionsFragmentArgs(
    val transactions: Array<BulkIndividualTransaction>,
    val serviceTitle: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BulkIndividualTransactionsFragmentArgs {
            // The class loader is set so the Parcelable elements can be unmarshalled into
            // BulkIndividualTransaction.
            bundle.classLoader = BulkIndividualTransactionsFragmentArgs::class.java.classLoader

            return BulkIndividualTransactionsFragmentArgs(
                transactions = if (bundle.containsKey("transactions")) {
                    // Each element is cast, so a Parcelable of any other type throws
                    // ClassCastException rather than IllegalArgumentException.
                    val array =
                        bundle.getParcelableArray("transactions")?.map { it as BulkIndividualTransaction }?.toTypedArray() ?:
                            throw IllegalArgumentException("Argument \"transactions\" is marked as non-null but was passed a null value.")
                    array
                } else {
                    throw IllegalArgumentException("Required argument \"transactions\" is missing and does not have an android:defaultValue")
                },
                serviceTitle = if (bundle.containsKey("service_title")) {
                    // An empty title passes, because only null is rejected.
                    bundle.getString("service_title") ?:
                        throw IllegalArgumentException("Argument \"service_title\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"service_title\" is missing and does not have an android:defaultValue")
                }
            )
        }
    }
}
