package com.velrerel.authmodule.platform.view.register

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.velrerel.authmodule.platform.view.register.categories.RegisterSectionsFragment
import com.velrerel.authmodule.platform.view.register.locationconfirmation.RegisterLocationConfirmationFragment
import com.velrerel.basemodule.base.platform.view.AbstractBaseActivity
import com.velrerel.basemodule.base.platform.view.BaseFragment

// Members the registration screens read from their base classes under these names.

/** The switches of the registration steps: whether the retailer chooses a market type. */
class RegisterFeatures(val isMarketTypeSelectionEnabled: Boolean)

val BaseFragment<*, *>.featureConfig: RegisterFeatures
    get() = RegisterFeatures(appPreferences.isMarketTypeSelectionEnabled())

val BaseFragment<*, *>.featureFlags: RegisterFeatures
    get() = featureConfig

/** The app's language code, sent with the registration calls. */
val BaseFragment<*, *>.language: String
    get() = appPreferences.getLanguageCode()

/** The number being registered. */
val RegisterLocationConfirmationFragment.mobile: String
    get() = args.getMobile()

fun BaseFragment<*, *>.navigateSafe(navController: NavController, action: NavDirections) =
    navigateSafely(navController, action)

fun BaseFragment<*, *>.getScreenName(): String = javaClass.simpleName

/** Follows [action] only when the current screen has it (a second tap finds it gone). */
fun NavController.safeNavigate(action: NavDirections) {
    if (currentDestination?.getAction(action.actionId) != null) navigate(action)
}

/** Sections chosen right after the code check: the retailer goes on to the app. */
fun RegisterSectionsFragment.showLocationOptions() = openMainFlow()

/**
 * A retailer was registered (its session is already stored): once the registering screen has
 * finished with the answer, the app opens its main flow as it does after a sign-in.
 */
fun AbstractBaseActivity.onUserRegistered() {
    window.decorView.post {
        val host = supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull() ?: return@post
        val home = Uri.parse("myApp://homeFragment")
        if (host.navController.graph.hasDeepLink(home)) host.navController.navigate(home)
    }
}
