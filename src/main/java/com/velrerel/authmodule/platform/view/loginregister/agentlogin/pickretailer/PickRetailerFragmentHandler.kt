/*
 * Click callbacks that the pick-retailer layout binding calls for back and login.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer

interface PickRetailerFragmentHandler {
    fun onBackClicked()
    fun onLoginClicked()
}
