/*
 * Holds the steps fragment's two navigation arguments and rebuilds them from a Bundle. fromBundle
 * requires both keys and throws IllegalArgumentException when either one is missing or holds null.
 * It casts each parcelable in the array to OnBoardingStep. equals and hashCode are overridden
 * because a data class would otherwise compare the array by reference, so two args holding equal
 * steps would not be equal.
 */
package com.velrerel.emoneymodule.platform.view.onboardingExtraDevices.onboarding

import android.os.Bundle
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.core.entity.extradeviceonboarding.OnBoardingStep

data class OnBoardingStepsFragmentArgs(
    val onboardingList: Array<OnBoardingStep>,
    val type: String
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnBoardingStepsFragmentArgs) return false

        // Compared by content, as hashCode is.
        if (!onboardingList.contentEquals(other.onboardingList)) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the array's content hash with the type's hash using the usual 31 multiplier,
        // which keeps it consistent with the content-based equals.
        var result = onboardingList.contentHashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnBoardingStepsFragmentArgs {
            // The class loader is set before reading, so the parcelables can be unmarshalled as
            // OnBoardingStep.
            bundle.classLoader = OnBoardingStepsFragmentArgs::class.java.classLoader
            val __onboardingList : Array<OnBoardingStep>
            if (bundle.containsKey("onboardingList")) {
                val __array = bundle.getParcelableArray("onboardingList")
                if (__array != null) {
                    // Each element is cast, so an element of any other type throws
                    // ClassCastException.
                    __onboardingList = __array.map {
                        it as OnBoardingStep
                    }.toTypedArray()
                } else {
                    throw IllegalArgumentException("Argument \"onboardingList\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"onboardingList\" is missing and does " +
                        "not have an android:defaultValue")
            }
            val __type : String?
            if (bundle.containsKey("type")) {
                // A key that is present but holds null is rejected, just like a missing key.
                __type = bundle.getString("type")
                if (__type == null) {
                    throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            return OnBoardingStepsFragmentArgs(__onboardingList, __type)
        }
    }
}
