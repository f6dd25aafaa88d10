/*
 * Returns a new PhoneChangeSuccessViewModel for whatever class is requested, because that
 * ViewModel needs no dependencies.
 */
package com.velrerel.authmodule.platform.view.changephone.phonesuccess

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PhoneChangeSuccessViewModelFactory(
    private val context: Context
) :
    ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PhoneChangeSuccessViewModel() as T
    }

}
