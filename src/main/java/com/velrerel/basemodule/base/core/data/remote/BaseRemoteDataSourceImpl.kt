/*
 * Passes each token fetch straight to BaseApiInterface and signs into Firebase Auth with a custom
 * token.
 */
package com.velrerel.basemodule.base.core.data.remote

import app.result2.ErrorResult
import app.result2.CoroutinesHelpers as Result
import app.result2.Success
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.velrerel.basemodule.models.CustomToken

abstract class BaseRemoteDataSourceImpl(private val baseApiInterface: BaseApiInterface) :
    BaseRemoteDataSource {

    override suspend fun getRetailerCustomToken(): CustomToken {
        return baseApiInterface.getRetailerCustomToken()
    }

    override suspend fun getAgentCustomToken(): CustomToken {
        return baseApiInterface.getAgentCustomToken()
    }

    override suspend fun getTeleSalesCustomToken(): CustomToken {
        return baseApiInterface.getTeleSalesCustomToken()
    }

    override fun signInToFirebase(customToken: String, callback: (Result) -> Unit) {
        // The callback runs once, from the completion listener. Success wraps the completed Task,
        // and ErrorResult wraps its exception, which is null for a cancelled task.
        FirebaseAuth.getInstance().signInWithCustomToken(customToken).addOnCompleteListener {
            if (it.isSuccessful) {
                callback(Success(it))
            } else {
                callback(ErrorResult(it.exception))
            }
        }
    }
}
