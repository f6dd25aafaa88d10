/*
 * One-method callback contract through which a close click is reported.
 */
package com.velrerel.homemodule.platform.view.ixlevel

interface IxleVelFragmentHandler {
    fun onCloseClick()
}
