package com.velrerel.authmodule.core.domain.districts

/**
 * Use case that loads the district list and reports through the callback.
 */
interface DistrictUseCase {
    fun districts( callback: Function1<*, Unit>)
}
