/*
 * Builds the navigation action from the reference-number screen to the digital-wallet amount
 * screen. It packs a service, a scheme, a workflow, a service group and a phone number into a
 * Bundle under fixed keys. Callers get the action only through the companion factory, because the
 * data class is private. Each time `arguments` is read, it checks at runtime whether each model
 * type is Parcelable or Serializable and stores it in the matching way. It throws
 * UnsupportedOperationException if a type is neither.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.referencenumber

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only the companion member is
 * used.
 */
class ReferenceNumberFragmentDirections private constructor() {
  /**
   * Being a data class, two actions built from equal arguments compare equal and hash alike across
   * all five fields.
   */
  private data class ActionDigitalWalletFragmentToDigitalWalletAmountFragment(
    private val service: EMoneyService,
    private val scheme: DalreRo,
    private val workflow: ApplicableWorkFlow,
    private val serviceGroup: ServiceGroup,
    private val phone: String
  ) : NavDirections {
    /**
     * This id must match the action defined in the navigation graph, or navigation to the amount
     * screen fails.
     */
    override val actionId: Int = ResourceIds.actionDigitalWalletToAmount

    /**
     * The getter builds a new Bundle on every read, so changes made to one returned Bundle never
     * reach later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made on the declared class, not on the runtime object. If a type implements
        // both interfaces, the Parcelable branch wins.
        if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          result.putParcelable("service", this.service as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
          result.putSerializable("service", this.service as Serializable)
        } else {
          throw UnsupportedOperationException(EMoneyService::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
          result.putParcelable("scheme", this.scheme as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
          result.putSerializable("scheme", this.scheme as Serializable)
        } else {
          throw UnsupportedOperationException(DalreRo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
          result.putParcelable("workflow", this.workflow as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
          result.putSerializable("workflow", this.workflow as Serializable)
        } else {
          throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
          result.putParcelable("service_group", this.serviceGroup as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
          result.putSerializable("service_group", this.serviceGroup as Serializable)
        } else {
          throw UnsupportedOperationException(ServiceGroup::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The destination must read these same keys: "service", "scheme", "workflow",
        // "service_group" and "phone".
        result.putString("phone", this.phone)
        return result
      }
  }

  companion object {
    /**
     * This is the single entry point for building the action; it returns the private
     * implementation as NavDirections.
     */
    fun actionDigitalWalletToAmount(
      service: EMoneyService,
      scheme: DalreRo,
      workflow: ApplicableWorkFlow,
      serviceGroup: ServiceGroup,
      phone: String
    ): NavDirections = ActionDigitalWalletFragmentToDigitalWalletAmountFragment(service, scheme, workflow, serviceGroup, phone)
  }
}
