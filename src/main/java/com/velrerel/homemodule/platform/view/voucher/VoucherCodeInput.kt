package com.velrerel.homemodule.platform.view.voucher

import android.text.InputFilter
import android.text.InputType
import android.widget.EditText

/** Sets up the voucher code field: one line of capital letters and digits, without suggestions. */
fun configureEditText(editText: EditText) {
    editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or
        InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
    editText.filters = arrayOf(InputFilter.AllCaps())
    editText.isSingleLine = true
}
