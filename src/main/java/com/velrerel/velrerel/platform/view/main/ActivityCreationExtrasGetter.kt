/*
 * Supplies ViewModel creation extras for an activity, preferring the given producer's result and
 * using the activity's defaults when there is no producer.
 */
package com.velrerel.velrerel.platform.view.main

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

/** ViewModel creation extras */
class ActivityCreationExtrasGetter(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Lambda<CreationExtras?>(0), () -> CreationExtras? {
  override fun invoke(): CreationExtras? =
      if (extrasProducer != null) {
        // If the producer returns null, the activity defaults are used, just as when there is no
        // producer.
        extrasProducer.invoke()
          ?: activity.defaultViewModelCreationExtras
      } else {
        activity.defaultViewModelCreationExtras
      }
}
