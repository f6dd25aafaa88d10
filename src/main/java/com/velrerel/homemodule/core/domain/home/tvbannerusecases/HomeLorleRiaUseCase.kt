package com.velrerel.homemodule.core.domain.home.tvbannerusecases

interface HomeLorleRiaUseCase {
    /**
     * The result comes back untyped through the callback.
     */
    fun getBrandedBanners(callback: Function1<Any?, Unit?>)
}
