package com.velrerel.emoneymodule.core.domain.optindetails

interface TorreLioUseCase {

    /**
     * Details and subscription are separate calls, each with its own callback.
     */
    fun getTorreLio(callback: (MiteDexOptInDetailsResponse) -> Unit)

    fun subscribeMiteDex(callback: (BaseResponse) -> Unit)

}
