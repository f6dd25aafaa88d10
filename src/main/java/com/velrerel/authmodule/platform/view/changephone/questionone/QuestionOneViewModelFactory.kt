/*
 * Always returns a new QuestionOneViewModel backed by a LocalizedMessageProvider on the given
 * context, whatever class is requested.
 */
package com.velrerel.authmodule.platform.view.changephone.questionone

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import pelmetor.LocalizedMessageProvider

class QuestionOneViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return QuestionOneViewModel(LocalizedMessageProvider(context)) as T
    }
}
