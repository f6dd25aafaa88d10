/*
 * Exposes an activity's default ViewModel factory as a no-argument function.
 */
package com.velrerel.velrerel.platform.view.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

/** ViewModel Factory */
class ActivityViewModelFactoryGetter(
    private val activity: ComponentActivity
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    // Read from the activity on each call; this object keeps no reference to the factory.
    return activity.defaultViewModelProviderFactory
  }
}
