/*
 * Typed navigation arguments for the success dialog, rebuilt from a Bundle by fromBundle, which
 * the navArgs delegate calls reflectively, hence @JvmStatic.
 */
package com.velrerel.profile.platform.view.kyc.successDialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class KycSubmitSuccessDialogArgs(val submissionType: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): KycSubmitSuccessDialogArgs {
            // The class loader is set so the bundle can unparcel its values.
            bundle.classLoader = KycSubmitSuccessDialogArgs::class.java.classLoader
            // A missing key and a key holding null are rejected separately, each with its own
            // IllegalArgumentException.
            if (!bundle.containsKey("submissionType")) {
                throw IllegalArgumentException(
                    "Required argument \"submissionType\" is missing " +
                            "and does not have an android:defaultValue"
                )
            }
            val submissionType = bundle.getString("submissionType") ?: throw IllegalArgumentException(
                "Argument \"submissionType\" is marked as non-null but was passed a null value."
            )
            return KycSubmitSuccessDialogArgs(submissionType)
        }
    }
}
