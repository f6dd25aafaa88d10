/*
 * Splash use case with a synchronous logged-in check and a callback-based force-update check.
 */
package com.velrerel.authmodule.core.domain.splash

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.base.core.domain.BaseUseCase

interface SplashUseCase:BaseUseCase {
    fun isLoggedIn():Boolean
    fun shouldForceUpdate(callback: (CoroutinesHelpers) -> Unit)
}
