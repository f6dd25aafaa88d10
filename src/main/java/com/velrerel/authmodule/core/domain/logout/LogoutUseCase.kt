/*
 * Logs out and reports the outcome through a CoroutinesHelpers callback, without suspending.
 */
package com.velrerel.authmodule.core.domain.logout

import app.result2.CoroutinesHelpers

interface LogoutUseCase {
    fun logout(callback: (CoroutinesHelpers) -> Unit)
}
