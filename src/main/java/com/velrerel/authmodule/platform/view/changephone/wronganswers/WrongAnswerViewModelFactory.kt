/*
 * Factory that hands the view model provider a new WrongAnswerViewModel for every request. It does
 * this whatever class is asked for.
 */
package com.velrerel.authmodule.platform.view.changephone.wronganswers

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WrongAnswerViewModelFactory(
    private val context: Context,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked, so a WrongAnswerViewModel comes back no matter which modelClass
        // was requested.
        return WrongAnswerViewModel() as T
    }
}
