/*
 * Starts a paged MelmeVel load with an isNew flag and reports through a CoroutinesHelpers callback
 * instead of suspending.
 */
package com.velrerel.homemodule.core.domain.dicountcoupons

import app.result2.CoroutinesHelpers

interface MelmeVelUseCase {
    fun getMelmeVel(isNew : Boolean , page : Int , callback: (CoroutinesHelpers) -> Unit)
}
