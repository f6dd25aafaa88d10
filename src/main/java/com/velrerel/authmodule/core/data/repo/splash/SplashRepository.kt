/*
 * Repository contract with one synchronous check of whether a user is logged in.
 */
package com.velrerel.authmodule.core.data.repo.splash

import com.velrerel.basemodule.base.core.data.repo.BaseRepository

interface SplashRepository:BaseRepository {
    fun isLoggedIn(): Boolean
}
