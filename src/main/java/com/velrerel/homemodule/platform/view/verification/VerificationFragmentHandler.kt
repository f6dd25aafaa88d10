/*
 * Click callbacks the verification layout invokes on its handler.
 */
package com.velrerel.homemodule.platform.view.verification

interface VerificationFragmentHandler {
    fun onBackClicked()
    fun onClickCallVelrerel()
}
