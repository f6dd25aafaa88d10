/*
 * Builds the NavDirections for the action from the amount screen to the review. A private data
 * class holds the service, group, scheme and workflow and turns them into the argument bundle. The
 * companion function is the only way to create it.
 */
package com.velrerel.emoneymodule.platform.view.workflowinputamount

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import app.res.R
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo

/** The transfer amount screen's way on: the review, with the amount written into the workflow. */
class WorkflowInputAmountFragmentDirections private constructor() {
    /**
     * The bundle keys match the review screen's arguments (service, group, scheme, workflow), and
     * the bundle is built anew on each read of arguments.
     */
    private data class ToReviewFragment(
        val service: EMoneyService,
        val group: ServiceGroup,
        val scheme: DalreRo,
        val workflow: ApplicableWorkFlow
    ) : NavDirections {
        override val actionId: Int = R.id.action_workflowTransferAmountInputFragment_to_reviewFragment

        override val arguments: Bundle
            get() = bundleOf("service" to service, "group" to group, "scheme" to scheme, "workflow" to workflow)
    }

    companion object {
        fun toReviewFragment(service: EMoneyService, group: ServiceGroup, scheme: DalreRo, workflow: ApplicableWorkFlow): NavDirections =
            ToReviewFragment(service, group, scheme, workflow)
    }
}
