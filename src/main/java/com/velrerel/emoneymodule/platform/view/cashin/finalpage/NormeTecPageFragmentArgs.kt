/*
 * Holds the final page's navigation arguments and rebuilds them from a Bundle. The page data and
 * cash-in id are optional, with null and 0 as their defaults, while source is required and must be
 * non-null.
 */
package com.velrerel.emoneymodule.platform.view.cashin.finalpage

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class NormeTecPageFragmentArgs(
    val source: String,
    val normeTecPageData: NormeTecPageData?,
    val cashInId: Long
) : NavArgs {

    companion object {
        /**
         * JvmStatic exposes fromBundle as a static method to Java callers.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): NormeTecPageFragmentArgs {
            // The class loader must be set before reading the Parcelable, or unparcelling
            // NormeTecPageData can fail.
            bundle.setClassLoader(NormeTecPageFragmentArgs::class.java.classLoader)
            val __normeTecPageData : NormeTecPageData?
            if (bundle.containsKey("normeTecPageData")) {
                // This check runs at runtime and throws if NormeTecPageData is neither
                // Parcelable nor Serializable.
                if (Parcelable::class.java.isAssignableFrom(NormeTecPageData::class.java) ||
                    Serializable::class.java.isAssignableFrom(NormeTecPageData::class.java)) {
                    // The cast is to a nullable type, so a key stored with a null value yields
                    // null rather than throwing.
                    __normeTecPageData = bundle.get("normeTecPageData") as NormeTecPageData?
                } else {
                    throw UnsupportedOperationException(NormeTecPageData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __normeTecPageData = null
            }
            // A missing id becomes 0L, which loadCashInData treats as having no id to load.
            val __cashInId : Long
            if (bundle.containsKey("cashInId")) {
                __cashInId = bundle.getLong("cashInId")
            } else {
                __cashInId = 0L
            }
            // A missing key and a null value both throw IllegalArgumentException, so no args
            // object is ever built without a source.
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            return NormeTecPageFragmentArgs(__source, __normeTecPageData, __cashInId)
        }
    }
}
