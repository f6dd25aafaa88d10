/*
 * Builds the navigation action that carries a service, group, scheme and workflow, plus an
 * optional card id, from the bill amount input screen to the review screen. Callers get it only
 * through the companion's factory function, which returns it as plain NavDirections. The
 * navigation library then reads actionId and the arguments Bundle. Each argument is stored under a
 * fixed string key, and the receiving screen must read the same keys.
 */
package com.velrerel.emoneymodule.platform.view.workflowbillamount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import app.ids.ResourceIds
import java.io.Serializable

class WorkflowBillAmountInputFragmentDirections private constructor() {
    companion object {
        /**
         * electricityCardId defaults to null, so callers without a card can leave it out; that
         * null is still written into the Bundle.
         */
        fun actionToReview(
            service: EMoneyService,
            group: ServiceGroup,
            scheme: DalreRo,
            workflow: ApplicableWorkFlow,
            electricityCardId: String? = null
        ): NavDirections = ActionWorkflowBillAmountInputFragmentToReviewFragment(
            service, group, scheme, workflow, electricityCardId
        )
    }

    /**
     * Being a data class, two actions with equal arguments compare equal and hash alike. The
     * fields are private and reach the outside only through arguments.
     */
    private data class ActionWorkflowBillAmountInputFragmentToReviewFragment(
        private val service: EMoneyService,
        private val group: ServiceGroup,
        private val scheme: DalreRo,
        private val workflow: ApplicableWorkFlow,
        private val electricityCardId: String?,
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionWorkflowBillAmountInputFragmentToReviewFragment

        /**
         * A new Bundle is built on every read, so changing a returned Bundle does not affect later
         * reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The test is on the declared class, not the runtime object, so the branch is
                // fixed for each type, and Parcelable wins if a type implements both. For example,
                // if EMoneyService implemented only Serializable, the first test would fail and
                // putSerializable would store it.
                if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    result.putParcelable("service", this.service as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    result.putSerializable("service", this.service as Serializable)
                } else {
                    // This is reached only when the type implements neither interface. The
                    // exception is thrown when arguments is read, not when the action is created.
                    throw UnsupportedOperationException(
                        EMoneyService::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    result.putParcelable("group", this.group as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    result.putSerializable("group", this.group as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ServiceGroup::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    result.putParcelable("scheme", this.scheme as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    result.putSerializable("scheme", this.scheme as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        DalreRo::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    result.putParcelable("workflow", this.workflow as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    result.putSerializable("workflow", this.workflow as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ApplicableWorkFlow::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // putString accepts null, so a missing card id is stored as a null value under
                // this key rather than left out.
                result.putString("electricity_card_id", this.electricityCardId)
                return result
            }
    }
}
