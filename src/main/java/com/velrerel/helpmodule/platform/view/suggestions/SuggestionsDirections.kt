package com.velrerel.helpmodule.platform.view.suggestions

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velrerel.helpmodule.core.data.model.TutorialItem
import navigation.NavActionIds

/** The ways out of the legacy help landing: the problem screens, the tutorials and an FAQ's answer. */
object SuggestionsDirections {

    fun actionToOrderProblem(): NavDirections = ActionOnlyNavDirections(NavActionIds.actionHelpToOrderProblem)

    fun actionToAccountProblem(): NavDirections = ActionOnlyNavDirections(NavActionIds.actionHelpToAccountProblem)

    fun actionToSuggestion(): NavDirections = ActionOnlyNavDirections(NavActionIds.actionHelpToSuggestion)

    fun actionToVelrerelTutorials(): NavDirections = ActionOnlyNavDirections(NavActionIds.actionHelpToTutorials)

    /** An FAQ row opens its answer (FaqsDetailsFragment reads it as "faqs_details"). */
    fun actionToTutorialDetail(faqsDetails: TutorialItem): NavDirections = object : NavDirections {
        override val actionId: Int = NavActionIds.actionHelpToFaqsDetails
        override val arguments: Bundle get() = Bundle().apply { putParcelable("faqs_details", faqsDetails) }
    }
}
