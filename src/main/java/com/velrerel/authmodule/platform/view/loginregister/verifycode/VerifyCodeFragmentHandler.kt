/*
 * Declares the four click callbacks that the code-verification screen forwards to its handler.
 */
package com.velrerel.authmodule.platform.view.loginregister.verifycode

interface VerifyCodeFragmentHandler {
    fun onBackClicked()
    fun onCallClicked()
    fun onVerifyCodeClicked()
    fun onGenerateCodeClicked()
}
