package com.velrerel.authmodule.core.domain.logout

/**
 * Use case for logging out.
 */
interface LogoutUseCase {
    fun logout(callback: Function1<*, Unit>)
}
