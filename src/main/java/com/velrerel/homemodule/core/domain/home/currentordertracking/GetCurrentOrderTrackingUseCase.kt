package com.velrerel.homemodule.core.domain.home.currentordertracking

/**
 * The tracking result reaches the caller through an untyped callback.
 */
interface GetCurrentOrderTrackingUseCase {
    fun getCurrentOrderTracking(callback: Function1<Any?, Unit?>)
}
