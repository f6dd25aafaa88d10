/*
 * Exposes an activity's ViewModel store as a no-argument function.
 */
package com.velrerel.velrerel.platform.view.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

/** ViewModel Store */
class ActivityViewModelStoreGetter(
    private val activity: ComponentActivity
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    // Fetched from the activity on each invocation and never stored here.
    return activity.viewModelStore
  }
}
