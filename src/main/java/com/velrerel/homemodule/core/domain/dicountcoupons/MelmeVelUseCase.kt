package com.velrerel.homemodule.core.domain.dicountcoupons

/**
 * The coupon page result reaches the caller through an untyped callback.
 */
interface MelmeVelUseCase {
    fun getMelmeVel(isNew : Boolean , page : Int , callback: Function1<Any?, Unit>)
}
