/*
 * Starts loading current order tracking and reports through a CoroutinesHelpers callback without
 * suspending.
 */
package com.velrerel.homemodule.core.domain.home.currentordertracking

import app.result2.CoroutinesHelpers

interface GetCurrentOrderTrackingUseCase {
    fun getCurrentOrderTracking(callback: (CoroutinesHelpers) -> Unit)
}
