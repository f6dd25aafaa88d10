package com.velrerel.talabatbase.platform.baseproduct

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.prefs.AppPreferences
import obnerix.ObneRixProvider

class UnitsSyncViewModelFactory(
    private val appContext: Context,
    private val isEdit: Boolean
    ) : ViewModelProvider.Factory {
    /**
     * isEdit selects which ObneRixManager the provider builds. modelClass is ignored, so any
     * other class fails with ClassCastException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val obneRixManager = ObneRixProvider.create(isEdit, AppPreferences(appContext))
        return UnitsSyncViewModel(obneRixManager) as T
    }
}
