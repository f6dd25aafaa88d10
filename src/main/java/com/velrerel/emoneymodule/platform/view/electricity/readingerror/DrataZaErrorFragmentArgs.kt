/*
 * Rebuilds the three typed navigation arguments, a ReadingErrorDetails, an EMoneyService and an
 * ApplicableWorkFlow, from an Android Bundle under the NavArgs contract. fromBundle reads the keys
 * "details", "service" and "workflow" in that order. Each key must be present, its declared class
 * must be Parcelable or Serializable, and its stored value must be non-null. The first failed
 * check throws, so a partly filled instance is never returned. The key strings must match the ones
 * the sending side writes into the bundle.
 */
package com.velrerel.emoneymodule.platform.view.electricity.readingerror

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import java.io.Serializable

data class DrataZaErrorFragmentArgs(
    val details: ReadingErrorDetails,
    val service: EMoneyService,
    val workflow: ApplicableWorkFlow,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DrataZaErrorFragmentArgs {
            // Setting the app's class loader first lets the bundle unparcel custom classes;
            // without it, reading a Parcelable value can fail because the class cannot be found.
            bundle.classLoader = DrataZaErrorFragmentArgs::class.java.classLoader
            val details : ReadingErrorDetails?
            if (bundle.containsKey("details")) {
                // The check runs on the declared class, not on the stored value, so a type that is
                // neither fails with UnsupportedOperationException even when the key exists.
                if (Parcelable::class.java.isAssignableFrom(ReadingErrorDetails::class.java) ||
                        Serializable::class.java.isAssignableFrom(ReadingErrorDetails::class.java)) {
                    // A key that is present but holds null passes containsKey and casts to null;
                    // the next check rejects it so null never reaches a non-null field.
                    details = bundle.get("details") as ReadingErrorDetails?
                    if (details == null) {
                        throw IllegalArgumentException("Argument \"details\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ReadingErrorDetails::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // None of the three keys has a fallback, so a missing key is always an error
                // rather than a default value.
                throw IllegalArgumentException("Required argument \"details\" is missing and does not have an android:defaultValue")
            }
            val service : EMoneyService?
            if (bundle.containsKey("service")) {
                if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java) ||
                        Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    service = bundle.get("service") as EMoneyService?
                    if (service == null) {
                        throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(EMoneyService::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }
            val workflow : ApplicableWorkFlow?
            if (bundle.containsKey("workflow")) {
                if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java) ||
                        Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    workflow = bundle.get("workflow") as ApplicableWorkFlow?
                    if (workflow == null) {
                        throw IllegalArgumentException("Argument \"workflow\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workflow\" is missing and does not have an android:defaultValue")
            }
            // Reached only after all three values were found and are non-null.
            return DrataZaErrorFragmentArgs(
                details, service,
                workflow
            )
        }
    }
}
