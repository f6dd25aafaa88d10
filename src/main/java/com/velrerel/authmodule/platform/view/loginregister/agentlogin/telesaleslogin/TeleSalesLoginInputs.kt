package com.velrerel.authmodule.platform.view.loginregister.agentlogin.telesaleslogin

import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/** The tele-sales user name field: an e-mail keyboard, and the keyboard moves on to the password. */
fun EditText.setupEmailField() {
    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    imeOptions = EditorInfo.IME_ACTION_NEXT
}
