/*
 * Prepares the support response by marking reasons that have active complaints and setting each
 * sub-reason's parent type. Both functions mutate the receiver in place and return it for
 * chaining.
 */
package app.support

import com.velrerel.helpmodule.core.data.model.newhelp.AppSupportResponse
import com.velrerel.helpmodule.core.data.model.newhelp.Reason

fun AppSupportResponse.markActiveComplaints(): AppSupportResponse {
    // If no active conversation has a `reasonId`, the response is returned unchanged and existing
    // flags are left as they are.
    val activeConversationsIds = configurations?.activeConversations
        ?.mapNotNull { it.reasonId }
        ?.takeIf { it.isNotEmpty() }
        ?: return this

    reasons.forEach {
        it.updateComplaintFlag(activeConversationsIds)
    }
    return this
}

private fun Reason.updateComplaintFlag(
    activeConversationsIds: List<String>?
) {
    // Children are updated first so their flags are settled before the `any` check below. A parent
    // is flagged when its own id is active or any child is flagged, so one active sub-reason flags
    // every ancestor.
    subReasons?.forEach { it.updateComplaintFlag(activeConversationsIds) }

    hasActiveComplaint = when {
        activeConversationsIds?.contains(id) == true -> true

        subReasons?.any { it.hasActiveComplaint } == true -> true

        else -> false
    }

}


fun AppSupportResponse.assignParentTypes(): AppSupportResponse {
    reasons.forEach { parentReason ->
        parentReason.subReasons?.forEach { subReason ->
            subReason.parentType = parentReason.type
        }
    }
    return this
}
