/*
 * Click callbacks the generate-code layout invokes on GenerateCodeFragment through its binding.
 */
package com.velrerel.authmodule.platform.view.loginregister.generatecode

interface GenerateCodeFragmentHandler {
    fun onCallClicked()
    fun onChangePhoneClick()
    fun onGenerateCodeClicked()
    fun onPrivacyPolicyClicked()
    fun onBackClicked()

}
