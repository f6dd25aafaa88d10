/*
 * Starts a paged per-banner IxleVel load and a campaign validation, and each reports through a
 * CoroutinesHelpers callback.
 */
package com.velrerel.homemodule.core.domain.ixlevel

import app.result2.CoroutinesHelpers

interface IxleVelUseCase {
    fun getIxleVel(page : Int , bannerId : Int, callback: (CoroutinesHelpers) -> Unit)
    fun validateCampaign(bannerId : Int, callback: (CoroutinesHelpers) -> Unit)
}
