/*
 * Holds the four navigation arguments of CashPlusFragment and rebuilds them from a Bundle.
 * fromBundle reads the keys in turn and throws IllegalArgumentException as soon as one is missing,
 * so all four keys must be present even where the value may be null. Of the four, only
 * velrerelAccount and kycRequirementLevel also reject a null value.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashplus

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.response.KycRequirementLevel
import com.velrerel.basemodule.models.kyc.KycApplicationSummary
import java.io.Serializable

/**
 * Navigation arguments for [CashPlusFragment].
 */
data class CashPlusFragmentArgs(
    val velrerelAccount: String,
    val nationalId: String?,
    val kycRequirementLevel: KycRequirementLevel,
    val kycApplicationSummary: KycApplicationSummary?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CashPlusFragmentArgs {
            // Set before any read so that Parcelable values of this module's classes are
            // unmarshalled with the right class loader.
            bundle.classLoader = CashPlusFragmentArgs::class.java.classLoader

            val velrerelAccountValue =
                if (bundle.containsKey("velrerelAccount")) {
                    // A key that is present but holds null is rejected separately from an absent
                    // key, and each case gets its own error message.
                    bundle.getString("velrerelAccount")
                        ?: throw IllegalArgumentException(
                            "Argument \"velrerelAccount\" is marked as non-null but was passed a null value."
                        )
                } else {
                    throw IllegalArgumentException(
                        "Required argument \"velrerelAccount\" is missing and does not have an android:defaultValue"
                    )
                }

            val nationalIdValue =
                if (bundle.containsKey("nationalId")) {
                    // The key must exist, but unlike velrerelAccount its value may be null; a
                    // bundle mapping nationalId to null yields nationalId = null.
                    bundle.getString("nationalId")
                } else {
                    throw IllegalArgumentException(
                        "Required argument \"nationalId\" is missing and does not have an android:defaultValue"
                    )
                }

            val kycRequirementLevelValue =
                if (bundle.containsKey("kycRequirementLevel")) {
                    // The check runs on the class, not on the stored value, so it gives the same
                    // answer for every bundle; a type that is neither Parcelable nor Serializable
                    // would make every call end in UnsupportedOperationException.
                    if (Parcelable::class.java.isAssignableFrom(KycRequirementLevel::class.java) ||
                        Serializable::class.java.isAssignableFrom(KycRequirementLevel::class.java)
                    ) {
                        // Casting to the nullable type lets a null value reach the explicit check
                        // below, while a value of another type fails the cast with
                        // ClassCastException.
                        bundle.get("kycRequirementLevel") as KycRequirementLevel?
                            ?: throw IllegalArgumentException(
                                "Argument \"kycRequirementLevel\" is marked as non-null but was passed a null value."
                            )
                    } else {
                        throw UnsupportedOperationException(
                            "${KycRequirementLevel::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                } else {
                    throw IllegalArgumentException(
                        "Required argument \"kycRequirementLevel\" is missing and does not have an android:defaultValue"
                    )
                }

            val kycApplicationSummaryValue =
                if (bundle.containsKey("kycApplicationSummary")) {
                    if (Parcelable::class.java.isAssignableFrom(KycApplicationSummary::class.java) ||
                        Serializable::class.java.isAssignableFrom(KycApplicationSummary::class.java)
                    ) {
                        // A null value is accepted here, so the summary can be absent while the
                        // key is present; CashPlusFragment then matches its status against the
                        // text "null".
                        bundle.get("kycApplicationSummary") as KycApplicationSummary?
                    } else {
                        throw UnsupportedOperationException(
                            "${KycApplicationSummary::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                } else {
                    throw IllegalArgumentException(
                        "Required argument \"kycApplicationSummary\" is missing and does not have an android:defaultValue"
                    )
                }

            // Reached only after every key has passed its checks.
            return CashPlusFragmentArgs(
                velrerelAccount = velrerelAccountValue,
                nationalId = nationalIdValue,
                kycRequirementLevel = kycRequirementLevelValue,
                kycApplicationSummary = kycApplicationSummaryValue
            )
        }
    }
}
