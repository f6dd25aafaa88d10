/*
 * Holds one token string that Gson writes under the firebase_token key.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class FirebaseToken(
    @Expose()
    @SerializedName("firebase_token")
    private val firebaseToken:String

)
