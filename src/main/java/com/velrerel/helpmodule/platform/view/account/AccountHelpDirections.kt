package com.velrerel.helpmodule.platform.view.account

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import navigation.NavActionIds

/** The ways out of the account help screen: activation, phone change and profile-info problems. */
object AccountHelpDirections {

    fun actionToActivateAccountProblem(): NavDirections = ActionOnlyNavDirections(NavActionIds.actionAccountHelpToActivation)

    fun actionToChangePhone(): NavDirections = ActionOnlyNavDirections(NavActionIds.actionAccountHelpToChangePhone)

    fun actionToFillingInfoProblem(): NavDirections = ActionOnlyNavDirections(NavActionIds.actionAccountHelpToProfileIssues)
}
