package com.velrerel.marketplace.platform.view

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * How the host activity was started, read by the marketplace screens that decide where back goes
 * after a deep link: an activity started with a link in its intent came from outside the app.
 */
class HostActivityState(private val activity: Activity) {
    fun isStartedFromDeeplink(): Boolean = activity.intent?.data != null

    fun canReturnToShopping(): Boolean = isStartedFromDeeplink()

    fun shouldOpenSectionOnBack(): Boolean = isStartedFromDeeplink()
}

fun Fragment.getDeepLinkListener(): HostActivityState = HostActivityState(requireActivity())

fun Fragment.getAppState(): HostActivityState = HostActivityState(requireActivity())

fun Fragment.hostActivity(): HostActivityState = HostActivityState(requireActivity())
