/*
 * Fetches a custom token over Retrofit and signs in with it to the Firebase app named talbeRenApp.
 * Callers must fetch the token first and pass its string. Sign-in finishes asynchronously and
 * reports through the callback.
 */
package com.velrerel.talabatbase.core.remote.talberen

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth

import app.result2.ErrorResult
import app.result2.Success

import com.velrerel.basemodule.models.CustomToken

class TalbeRenRemoteDataSourceImpl(private val talbeRenApiInterface: TalbeRenApiInterface) :
    TalbeRenRemoteDataSource {


    override suspend fun getUserCustomTokenTalbeRen(): CustomToken {
        return talbeRenApiInterface.getUserCustomTokenTalbeRen()
    }

    override fun signInToTalbeRenFirebase(customToken: String, callback: (Any) -> Unit) {
        // getInstance throws IllegalStateException if no Firebase app with this name was
        // initialized beforehand.
        val firebaseApp = FirebaseApp.getInstance(
            "talbeRenApp"
        )
        FirebaseAuth.getInstance(firebaseApp).signInWithCustomToken(customToken)
            .addOnCompleteListener { onFirebaseSignInComplete(callback, it) }
    }

    private fun onFirebaseSignInComplete(callback: (Any) -> Unit, response: Task<*>) {
        // On success the callback receives the whole Task; on failure it receives only the
        // exception.
        if (response.isSuccessful)
            callback.invoke(Success(response))
        else
            callback.invoke(ErrorResult(response.exception))
    }
}
