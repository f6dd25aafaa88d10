/*
 * Holds the navigation arguments for BulkPrintAllFragment and rebuilds them from a Bundle.
 * fromBundle requires a non-null transactions array and throws IllegalArgumentException when it is
 * missing or null.
 */
package com.velrerel.emoneymodule.platform.view.bulkprinting.printall

import android.os.Bundle
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.BulkIndividualTransaction

data class BulkPrintAllFragmentArgs(
    val transactions: Array<BulkIndividualTransaction>
) : NavArgs {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun fromBundle(bundle: Bundle): BulkPrintAllFragmentArgs {
            // Sets the class loader so the Parcelable elements can be unmarshalled as
            // BulkIndividualTransaction.
            bundle.classLoader = BulkPrintAllFragmentArgs::class.java.classLoader
            val __transactions : Array<BulkIndividualTransaction>?
            if (bundle.containsKey("transactions")) {
                __transactions = bundle.getParcelableArray("transactions")?.let {
                    // getParcelableArray yields Parcelable elements, so each is cast while copying
                    // into a typed array; an element of another type throws ClassCastException.
                    Array(it.size) { j ->
                        it[j] as BulkIndividualTransaction
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"transactions\" is missing and does not have an android:defaultValue")
            }
            if (__transactions == null) {
                 throw IllegalArgumentException("Argument \"transactions\" is marked as non-null but was passed a null value.")
            } else {
                 return BulkPrintAllFragmentArgs(__transactions)
            }
        }
    }
}
