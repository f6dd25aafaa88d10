/*
 * Callback interface whose single method, onVelrerelOrderingClicked, implementers handle.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain

interface EMoneyMainFragmentHandler {
    fun onVelrerelOrderingClicked()
}
