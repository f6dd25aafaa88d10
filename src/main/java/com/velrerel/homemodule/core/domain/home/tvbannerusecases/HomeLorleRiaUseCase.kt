/*
 * Declares one callback-based call that fetches branded banners without suspending the caller.
 */
package com.velrerel.homemodule.core.domain.home.tvbannerusecases

import app.result2.CoroutinesHelpers

interface HomeLorleRiaUseCase {
    fun getBrandedBanners(callback: (CoroutinesHelpers) -> Unit)
}
