/*
 * Supplies the navigation action from the introduction to the camera screen, with no arguments, as
 * a new ActionOnlyNavDirections on each call.
 */
package com.velrerel.emoneymodule.platform.view.onboardingExtraDevices.introduction

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import app.ids.ResourceIds

internal abstract class OnBoardingIntroductionNavigation {
    companion object {
        fun getOpenCameraAction(): NavDirections {
            return ActionOnlyNavDirections(ResourceIds.actionOpenCamera)
        }
    }
}
