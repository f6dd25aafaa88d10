package com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin

import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/** The agent's phone field: a phone keypad, and the keyboard moves on to the password. */
fun EditText.applyInputStyle() {
    inputType = InputType.TYPE_CLASS_PHONE
    imeOptions = EditorInfo.IME_ACTION_NEXT
}
