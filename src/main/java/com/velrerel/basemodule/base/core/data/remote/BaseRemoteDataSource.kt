/*
 * Fetches role-specific custom tokens and signs into Firebase with one. Sign-in reports through
 * the callback instead of returning a value.
 */
package com.velrerel.basemodule.base.core.data.remote

import com.google.android.gms.tasks.Task
import com.velrerel.basemodule.models.CustomToken
import app.result2.CoroutinesHelpers as Result

interface BaseRemoteDataSource {

    suspend fun getRetailerCustomToken(): CustomToken
    suspend fun getAgentCustomToken(): CustomToken
    suspend fun getTeleSalesCustomToken(): CustomToken

    fun signInToFirebase(customToken: String, callback: (Result) -> Unit)

}
