package com.velrerel.authmodule.platform.view.splash

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

abstract class SplashFragmentDirections private constructor() {

    companion object {
        /**
         * The splash's routes carry no arguments; each action pops the splash off the back stack
         * (core_nav_graph), so Back never returns to it.
         */
        fun toOnboarding(): NavDirections = ActionOnlyNavDirections(ViewIds.splash_to_onboarding)

        fun toLogin(): NavDirections = ActionOnlyNavDirections(ViewIds.splash_to_login)

        fun toRetailerPick(): NavDirections = ActionOnlyNavDirections(ViewIds.splash_to_retailer_pick)

        fun toHome(): NavDirections = ActionOnlyNavDirections(ViewIds.splash_to_home)
    }
}
