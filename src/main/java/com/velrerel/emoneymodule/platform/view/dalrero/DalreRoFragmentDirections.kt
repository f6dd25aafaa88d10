/*
 * Creates the navigation directions that lead away from the DalreRo screen. Each companion factory
 * wraps its values in a private data class that implements NavDirections, so a caller gets back
 * only the interface. When navigation runs, it reads actionId and then calls the arguments getter.
 * That getter packs each value into a new Bundle under a fixed string key, choosing Parcelable or
 * Serializable for each value's declared type. One factory builds an action that has an id and no
 * arguments.
 */
package com.velrerel.emoneymodule.platform.view.dalrero

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.R
import java.io.Serializable

/**
 * Only the companion object is used: the class is abstract and declares no members of its own, so
 * callers never create an instance and call the factories through the class name.
 */
abstract class DalreRoFragmentDirections {
  companion object {
    /**
     * Parameters are positional, and their order here is service, scheme, workflow, serviceGroup.
     * The other factories put the group second, so a swap can compile whenever two types match and
     * still send the wrong value.
     */
    fun actionDalreRoFragmentToDigitalWalletFragment(
      service: EMoneyService,
      scheme: DalreRo,
      workflow: ApplicableWorkFlow,
      serviceGroup: ServiceGroup,
    ): NavDirections = ActionDalreRoFragmentToDigitalWalletFragment(service, scheme, workflow,
        serviceGroup)

    /**
     * Takes the same four values as the wallet factory but puts group second. Its bundle stores
     * that value under the key "group".
     */
    fun actionDalreRoFragmentToElectricityDrataZaFragment(
      service: EMoneyService,
      group: ServiceGroup,
      scheme: DalreRo,
      workflow: ApplicableWorkFlow,
    ): NavDirections = ActionDalreRoFragmentToElectricityDrataZaFragment(service, group,
        scheme, workflow)

    /**
     * electricityCardId defaults to null, so callers that have no card can leave it out. The
     * review bundle still gets the key, holding a null value.
     */
    fun actionDalreRoFragmentToReviewFragment(
      service: EMoneyService,
      group: ServiceGroup,
      scheme: DalreRo,
      workflow: ApplicableWorkFlow,
      electricityCardId: String? = null,
    ): NavDirections = ActionDalreRoFragmentToReviewFragment(service, group, scheme, workflow,
        electricityCardId)

    fun actionDalreRoFragmentToWorkflowReferenceInputsFragment(
      service: EMoneyService,
      group: ServiceGroup,
      scheme: DalreRo,
      workflow: ApplicableWorkFlow,
    ): NavDirections = ActionDalreRoFragmentToWorkflowReferenceInputsFragment(service, group,
        scheme, workflow)

    /**
     * ActionOnlyNavDirections sends just the action id, with an empty arguments bundle, so the
     * destination of this action gets no service, group, scheme or workflow.
     */
    fun actionDalreRoFragmentWithoutArguments(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dalreRoFragment_without_arguments)
  }

  /**
   * Kept private so the companion factory is the only way to build it. Because it is a data class,
   * two instances holding equal values are equal.
   */
  private data class ActionDalreRoFragmentToDigitalWalletFragment(
    private val service: EMoneyService,
    private val scheme: DalreRo,
    private val workflow: ApplicableWorkFlow,
    private val serviceGroup: ServiceGroup,
  ) : NavDirections {
    /**
     * Builds a new Bundle on every read of arguments, so changing a bundle that was returned does
     * not change the next one.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      // The test checks the declared class EMoneyService, not the runtime object, so every
      // instance takes the same branch. If a type implements both Parcelable and Serializable, the
      // Parcelable branch wins because it comes first.
      if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
        result.putParcelable("service", this.service as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
        result.putSerializable("service", this.service as Serializable)
      } else {
        // Thrown only when arguments is read, not when the direction is created, so a type that
        // can be neither parceled nor serialized fails at navigation time. A Kotlin enum extends
        // java.lang.Enum, which is Serializable, so it passes the second branch.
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
      // The group goes in under "service_group" here, while the other three actions use "group".
      // The wallet destination has to read this key.
      if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
        result.putParcelable("service_group", this.serviceGroup as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
        result.putSerializable("service_group", this.serviceGroup as Serializable)
      } else {
        throw UnsupportedOperationException(ServiceGroup::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The bundle holds four entries: service, scheme, workflow and service_group.
      return result
    }

    /**
     * The generated resource id that ties this object to one action in the navigation graph.
     */
    override val actionId: Int get() = R.id.action_dalreRoFragment_to_digitalWalletFragment
  }

  /**
   * Carries the same four values as the wallet action, in a different order. Keeping the private
   * order in line with the factory keeps the positional constructor call correct.
   */
  private data class ActionDalreRoFragmentToElectricityDrataZaFragment(
    private val service: EMoneyService,
    private val group: ServiceGroup,
    private val scheme: DalreRo,
    private val workflow: ApplicableWorkFlow,
  ) : NavDirections {
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
        result.putParcelable("service", this.service as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
        result.putSerializable("service", this.service as Serializable)
      } else {
        throw UnsupportedOperationException(EMoneyService::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // The key is "group", not "service_group" as in the wallet action.
      if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
        result.putParcelable("group", this.group as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
        result.putSerializable("group", this.group as Serializable)
      } else {
        throw UnsupportedOperationException(ServiceGroup::class.java.name +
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
      // The bundle holds service, group, scheme and workflow.
      return result
    }

    /**
     * The action id for the electricity destination, read together with the bundle above.
     */
    override val actionId: Int get() =
        R.id.action_dalreRoFragment_to_electricityDrataZaFragment
  }

  /**
   * The only action here with a value that can be null and a default. Data class equality also
   * compares electricityCardId, so two directions that differ only in the card id are not equal.
   */
  private data class ActionDalreRoFragmentToReviewFragment(
    private val service: EMoneyService,
    private val group: ServiceGroup,
    private val scheme: DalreRo,
    private val workflow: ApplicableWorkFlow,
    private val electricityCardId: String? = null,
  ) : NavDirections {
    /**
     * Packs the same four typed values as the other actions and then adds the card id as a plain
     * string.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
        result.putParcelable("service", this.service as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
        result.putSerializable("service", this.service as Serializable)
      } else {
        throw UnsupportedOperationException(EMoneyService::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
        result.putParcelable("group", this.group as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
        result.putSerializable("group", this.group as Serializable)
      } else {
        throw UnsupportedOperationException(ServiceGroup::class.java.name +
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
      // putString accepts null, so when no card id was given, the key "electricity_card_id" is
      // still in the bundle with a null value. No type check is needed because String is stored
      // directly.
      result.putString("electricity_card_id", this.electricityCardId)
      return result
    }

    /**
     * The action id for the review destination.
     */
    override val actionId: Int get() = R.id.action_dalreRoFragment_to_reviewFragment
  }

  /**
   * Has the same fields and keys as the electricity action, so the two differ only in actionId.
   */
  private data class ActionDalreRoFragmentToWorkflowReferenceInputsFragment(
    private val service: EMoneyService,
    private val group: ServiceGroup,
    private val scheme: DalreRo,
    private val workflow: ApplicableWorkFlow,
  ) : NavDirections {
    /**
     * Every branch test depends only on class literals, so for a given build each value always
     * goes through the same put method. The throwing branches run only if a model type can be
     * neither parceled nor serialized.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
        result.putParcelable("service", this.service as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
        result.putSerializable("service", this.service as Serializable)
      } else {
        throw UnsupportedOperationException(EMoneyService::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
        result.putParcelable("group", this.group as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
        result.putSerializable("group", this.group as Serializable)
      } else {
        throw UnsupportedOperationException(ServiceGroup::class.java.name +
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
      // The bundle holds service, group, scheme and workflow, with no card id.
      return result
    }

    /**
     * The action id for the reference inputs destination, used by navigation with the bundle built
     * above.
     */
    override val actionId: Int get() =
        R.id.action_dalreRoFragment_to_workflowReferenceInputsFragment
  }
}
