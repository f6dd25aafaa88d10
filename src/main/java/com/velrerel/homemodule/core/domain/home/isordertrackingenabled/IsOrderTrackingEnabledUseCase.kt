/*
 * Returns synchronously whether order tracking is enabled, with no callback or suspension.
 */
package com.velrerel.homemodule.core.domain.home.isordertrackingenabled

interface IsOrderTrackingEnabledUseCase {
    fun orderTrackingIsEnabled() : Boolean
}
