/*
 * Supplies the navigation action from the agent's retailer-login screen to the retailer picker,
 * packing the chosen User into the arguments Bundle that the navigation library hands to the
 * destination; instances come only from the companion factories, since the outer class cannot be
 * constructed.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.loginwithretailer

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.User
import java.io.Serializable
import app.authmodule.resources.ViewIds

abstract class LoginWithRetailerAsAgentFragmentDirections private constructor() {
  private data class ActionLoginWithRetailerAsAgentFragmentToPickRetailerFragment(
    val retailerDetailes: User,
  ) : NavDirections {
    override val actionId: Int = ViewIds.actionToPickRetailer

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs on User's class each time arguments is read; the value is stored
        // under the key "retailer_detailes" as Parcelable or Serializable, and a User implementing
        // neither throws here.
        if (Parcelable::class.java.isAssignableFrom(User::class.java)) {
          result.putParcelable("retailer_detailes", this.retailerDetailes as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(User::class.java)) {
          result.putSerializable("retailer_detailes", this.retailerDetailes as Serializable)
        } else {
          throw UnsupportedOperationException(User::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toPickRetailer(retailerDetailes: User): NavDirections =
        ActionLoginWithRetailerAsAgentFragmentToPickRetailerFragment(retailerDetailes)

    /** The move to the picked retailer, under the name the list screen uses. */
    fun actionLoginWithRetailerAsAgentFragmentToRetailer(retailer: User): NavDirections = toPickRetailer(retailer)
  }
}
