/*
 * Builds the navigation actions that leave the image capture screen: one goes to the final cash-in
 * page and one to the camera permission dialog. Callers can only get them through the companion
 * functions, which wrap their arguments in private data classes implementing NavDirections. Each
 * action has a fixed action id. It packs its arguments into a new Bundle every time arguments is
 * read, so the same directions object can be navigated with more than once.
 */
package com.velrerel.emoneymodule.platform.view.cashin.banktransfer.capture

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData
import java.io.Serializable

abstract class CaptureImageFragmentDirections {
    /**
     * Navigation action to the final cash-in page. cashInId defaults to 0 and normeTecPageData
     * may be null.
     */
    private data class ActionCaptureImageFragmentToNormeTecPageFragment(
        private val source: String,
        private val normeTecPageData: NormeTecPageData? = null,
        private val cashInId: Long = 0L
    ) : NavDirections {
        /**
         * Resource id of the navigation action; the navigation graph used by the controller must
         * define this action for navigation to succeed.
         */
        override val actionId: Int = R.id.action_captureImageFragment_to_normeTecPageFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The Bundle call depends on whether NormeTecPageData implements Parcelable or
                // Serializable. If it implements neither, the key is never written.
                if (Parcelable::class.java.isAssignableFrom(NormeTecPageData::class.java)) {
                    result.putParcelable("normeTecPageData", this.normeTecPageData as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(NormeTecPageData::class.java)) {
                    result.putSerializable(
                        "normeTecPageData",
                        this.normeTecPageData as Serializable?
                    )
                }
                // cashInId is written even when left at its default, so the destination receives 0
                // rather than finding the key missing.
                result.putLong("cashInId", this.cashInId)
                result.putString("source", this.source)
                return result
            }
    }

    private data class ActionCaptureImageFragmentToEMoneyCameraPermissionDialog(
        private val message: String? = null,
        private val details: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_captureImageFragment_to_eMoneyCameraPermissionDialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Both keys are always written; a null message or details is stored as a null
                // value under its key.
                result.putString("message", this.message)
                result.putString("details", this.details)
                return result
            }
    }

    companion object {
        /**
         * The declared return type is NavDirections, which hides the private class; because it is
         * a data class, two actions built with equal arguments compare equal.
         */
        fun actionCaptureImageFragmentToNormeTecPageFragment(
            source: String,
            normeTecPageData: NormeTecPageData? = null,
            cashInId: Long = 0L
        ): NavDirections = ActionCaptureImageFragmentToNormeTecPageFragment(
            source,
            normeTecPageData,
            cashInId
        )

        fun actionCaptureImageFragmentToEMoneyCameraPermissionDialog(
            message: String? = null,
            details: String? = null
        ): NavDirections = ActionCaptureImageFragmentToEMoneyCameraPermissionDialog(
            message,
            details
        )
    }
}
