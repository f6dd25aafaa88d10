package com.velrerel.basemodule.base.core.data.repo

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.models.CustomToken

interface BaseRepository {
    /**
     * The outcome is reported through the callback: Success with the completed task, or the error.
     */
    fun signInToFirebase(customToken: String, callback: ((CoroutinesHelpers) -> Unit))
    suspend fun getUserCustomToken(): CustomToken
}
