package com.velrerel.basemodule.base.core.data.repo

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.models.CustomToken

interface BaseRepository {
    /**
     * Result is reported through the callback: Success or the error of signing in.
     */
    fun signInToFirebase(customToken: String, callback: ((CoroutinesHelpers) -> Unit))
    suspend fun getUserCustomToken(): CustomToken
}
