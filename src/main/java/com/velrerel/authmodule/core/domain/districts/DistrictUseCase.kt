/*
 * Fetches districts with no input and reports them through a CoroutinesHelpers callback.
 */
package com.velrerel.authmodule.core.domain.districts

import app.result2.CoroutinesHelpers

interface DistrictUseCase {
    fun districts( callback: (CoroutinesHelpers) -> Unit)
}
