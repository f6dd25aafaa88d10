/*
 * Builds the navigation requests that leave the QR scan screen. The companion's functions return
 * NavDirections: either ActionOnlyNavDirections for the two destinations that take no arguments,
 * or one of three private classes that pair a resource action id with arguments. Each of those
 * classes builds a new Bundle from its fields whenever arguments is read, and compares and hashes
 * by those field values.
 */
package com.velrerel.emoneymodule.platform.view.devices.scan

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velrerel.emoneymodule.core.entity.extradeviceonboarding.OnBoardingStep
import app.ids.ResourceIds

/**
 * The private constructor together with abstract means this type is never instantiated, so only
 * the companion functions are used.
 */
abstract class ScanFragmentDirections private constructor() {
  companion object {
    /**
     * No arguments travel with this action, so the destination receives an empty argument set.
     */
    fun actionToFirstDestination(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionScanQrToFirstDestination)

    fun actionToSecondDestination(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionScanQrToSecondDestination)

    /**
     * Both texts default to null, and a null is still written under its key rather than left out.
     */
    fun actionToCameraPermissionDialog(message: String? = null, details: String? = null):
        NavDirections = ActionToCameraPermissionDialog(message, details)

    fun actionToOnBoardingSteps(onboardingList: Array<OnBoardingStep>, type: String):
        NavDirections = ActionToOnBoardingSteps(onboardingList, type)

    fun actionToQrCodeErrorDialog(title: String): NavDirections =
        ActionToQrCodeErrorDialog(title)
  }

  private class ActionToCameraPermissionDialog(
    private val message: String?,
    private val details: String?,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionScanQrToCameraPermissionDialog

    /**
     * The keys "message" and "details" are the names the receiving dialog must read. A new Bundle
     * is made on every access, so changing one returned Bundle does not affect later ones.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("message", this.message)
        result.putString("details", this.details)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToCameraPermissionDialog) return false

      if (message != other.message) return false
      if (details != other.details) return false
      return true
    }

    /**
     * Null fields hash as 0, so an instance with no message and no details hashes to 0.
     */
    override fun hashCode(): Int {
      var result = message?.hashCode() ?: 0
      result = 31 * result + (details?.hashCode() ?: 0)
      return result
    }

    override fun toString(): String =
        "ActionEMoneyScanQrFragmentToEMoneyCameraPermissionDialog(message=${this.message}, details=${this.details})"
  }

  private class ActionToOnBoardingSteps(
    private val onboardingList: Array<OnBoardingStep>,
    private val type: String,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionScanQrToOnBoardingSteps

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The steps go in as a parcelable array, so OnBoardingStep must be a Parcelable type for
        // this call to compile.
        result.putParcelableArray("onboardingList", this.onboardingList)
        result.putString("type", this.type)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToOnBoardingSteps) return false

      // Arrays are compared element by element, so two actions built from different arrays that
      // hold equal steps in the same order are equal. hashCode uses contentHashCode to stay
      // consistent with this.
      if (!onboardingList.contentEquals(other.onboardingList)) return false
      if (type != other.type) return false
      return true
    }

    override fun hashCode(): Int {
      var result = onboardingList. contentHashCode()
      result = 31 * result + type. hashCode()
      return result
    }

    override fun toString(): String =
        "ActionEMoneyScanQrFragmentToEMoneyOnBoardingStepsFragment(onboardingList=${this.onboardingList.contentToString()}, type=${this.type})"
  }

  private class ActionToQrCodeErrorDialog(
    private val title: String,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionScanQrToQrCodeErrorDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("title", this.title)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToQrCodeErrorDialog) return false

      if (title != other.title) return false
      return true
    }

    /**
     * Equality and hash both rest on title alone, since it is the only argument.
     */
    override fun hashCode(): Int = title.hashCode()

    override fun toString(): String =
        "ActionEMoneyScanQrFragmentToEMoneyQrCodeErrorDialog(title=${this.title})"
  }
}
