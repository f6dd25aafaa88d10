/*
 * Declares two no-argument, no-result callbacks that an implementer supplies for activation and
 * e-money clicks.
 */
package com.velrerel.homemodule.platform.view.home

interface HomeFragmentHandler {
    fun onActivationClicked()
    fun onEMoneyClicked()
}
