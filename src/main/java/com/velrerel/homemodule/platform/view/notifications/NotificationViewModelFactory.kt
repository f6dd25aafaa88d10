/*
 * Supplies NotificationViewModel to a ViewModelProvider, ignoring both the requested class and the
 * stored context.
 */
package com.velrerel.homemodule.platform.view.notifications

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NotificationViewModelFactory(
    private val context: Context
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NotificationViewModel() as T
    }
}
