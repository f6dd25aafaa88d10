package com.velrerel.homemodule.core.domain.ixlevel

/**
 * Both calls report through untyped callbacks whose results need a type check.
 */
interface IxleVelUseCase {
    fun getIxleVel(page : Int , bannerId : Int, callback: Function1<Any?, Unit?>)
    fun validateCampaign(bannerId : Int, callback: Function1<Any?, Unit?>)
}
