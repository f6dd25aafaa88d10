package com.velrerel.authmodule.platform.view.register

/**
 * Click callbacks of the registration and security-question screens, called by their layouts
 * through the bound handler.
 */
interface RegisterFragmentHandler {
    fun onBackClick()
    fun onNextClick()
}
