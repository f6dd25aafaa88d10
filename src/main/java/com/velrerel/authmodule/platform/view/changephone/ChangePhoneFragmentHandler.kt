/*
 * Click actions that a change-phone screen implements: back, change phone and call.
 */
package com.velrerel.authmodule.platform.view.changephone

interface ChangePhoneFragmentHandler {
    fun onBackClicked()
    fun onChangePhoneClicked()
    fun onCallClicked()
}
