/*
 * Back and login callbacks for the agent login screen, implemented by AgentLoginFragment.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin

interface AgentLoginFragmentHandler {
    fun onBackClicked()

    fun onLoginAsAgentClicked()
}
