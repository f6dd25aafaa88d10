package app.network.auth

import android.content.Context
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken

class AlternateBearerTokenProvider(context: Context) : HeaderAuthenticationToken {
    private val tokenStorage = AppPreferences(context)
    override fun getAuthenticationToken(): String {
        // Same header form and token as BearerTokenProvider; the callers hand this one to the
        // interceptors that refresh the token.
        return "Bearer " + tokenStorage.getJwtToken()
    }
}
