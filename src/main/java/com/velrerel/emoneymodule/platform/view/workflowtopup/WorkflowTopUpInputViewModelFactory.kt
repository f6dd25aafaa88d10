/*
 * Returns a new WorkflowTopUpInputViewModel on every create call, whatever model class is
 * requested, cast to the requested type.
 */
package com.velrerel.emoneymodule.platform.view.workflowtopup

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class WorkflowTopUpInputViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return WorkflowTopUpInputViewModel() as T
    }
}
