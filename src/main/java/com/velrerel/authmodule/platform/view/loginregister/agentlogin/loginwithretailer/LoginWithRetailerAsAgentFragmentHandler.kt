/*
 * Click callbacks the fragment binds into its layout as its handler.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.loginwithretailer

interface LoginWithRetailerAsAgentFragmentHandler {
    fun onBackClicked()
    fun onSearchClicked()
    fun onLogoutClicked()
}
