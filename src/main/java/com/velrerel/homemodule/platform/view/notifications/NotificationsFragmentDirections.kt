/*
 * Builds the action from the notifications list to the details screen. The only factory wraps a
 * string in a NavDirections whose arguments Bundle carries it under the messageReporting key. The
 * private constructor leaves that factory as the only way to create the action.
 */
package com.velrerel.homemodule.platform.view.notifications

import android.os.Bundle
import androidx.navigation.NavDirections
import homeresources.ViewIds

class NotificationsFragmentDirections private constructor() {
  private data class ActionToNotificationDetails(
    val messageReporting: String
  ) : NavDirections {
    override val actionId: Int = ViewIds.action_notificationFragment_to_notificationDetailsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Holds whatever string the caller passed; the list screen passes the message id.
        result.putString("messageReporting", this.messageReporting)
        return result
      }

    override fun toString(): String =
        "ActionNotificationFragmentToNotificationDetailsFragment(messageReporting=$messageReporting)"
  }

  companion object {
    fun actionToNotificationDetails(messageReporting: String): NavDirections =
        ActionToNotificationDetails(messageReporting)
  }
}
