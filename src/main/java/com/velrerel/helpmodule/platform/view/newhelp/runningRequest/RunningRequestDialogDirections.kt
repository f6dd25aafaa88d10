/*
 * Describes the single navigation action from the running-request dialog to the current-complaints
 * fragment. It packs the configurations under the "configurations" key.
 */
package com.velrerel.helpmodule.platform.view.newhelp.runningRequest

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.helpmodule.R
import com.velrerel.helpmodule.core.data.model.newhelp.Configurations
import java.io.Serializable

/**
 * The constructor is private, so callers only use the companion factory.
 */
class RunningRequestDialogDirections private constructor() {
  private data class ActionRunningRequestDialogToCurrentComplaintsFragment(
    val configurations: Configurations
  ) : NavDirections {
    override val actionId: Int = R.id.action_runningRequestDialog_to_currentComplaintsFragment

    /**
     * A new Bundle is built on each read. Parcelable takes precedence, so a class that is both
     * Parcelable and Serializable is stored with putParcelable.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Configurations::class.java)) {
          result.putParcelable("configurations", this.configurations as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Configurations::class.java)) {
          result.putSerializable("configurations", this.configurations as Serializable)
        } else {
          throw UnsupportedOperationException(Configurations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * Returns the private action class as plain NavDirections, so callers see only the action id
     * and arguments.
     */
    fun actionToComplaints(configurations: Configurations): NavDirections =
        ActionRunningRequestDialogToCurrentComplaintsFragment(configurations)
  }
}
