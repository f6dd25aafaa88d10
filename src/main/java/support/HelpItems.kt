package support

import com.velrerel.helpmodule.core.data.model.newhelp.AppSupportResponse
import com.velrerel.helpmodule.core.data.model.newhelp.Reason

/**
 * Marks each reason (and sub-reason) that a running conversation was opened for, so the landing
 * screen can tell the user a complaint of that kind is already open.
 */
fun AppSupportResponse.markActiveComplaints(): AppSupportResponse {
    val active = configurations?.activeConversations.orEmpty().mapNotNull { it.reasonId }.toSet()
    fun mark(reasons: List<Reason>?) {
        reasons?.forEach { reason ->
            reason.hasActiveComplaint = reason.id in active
            mark(reason.subReasons)
        }
    }
    mark(reasons)
    return this
}

/**
 * Gives each sub-reason the type of the reason it stands under, which the ticket's analytics report
 * as the ticket type.
 */
fun AppSupportResponse.assignParentTypes(): AppSupportResponse {
    fun assign(reasons: List<Reason>?, parentType: String?) {
        reasons?.forEach { reason ->
            if (parentType != null) reason.parentType = parentType
            assign(reason.subReasons, reason.type)
        }
    }
    assign(reasons, null)
    return this
}
