package app.network.auth

import android.content.Context
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken

class BearerTokenProvider(context: Context) : HeaderAuthenticationToken {
    private val tokenStorage = AppPreferences(context)
    override fun getAuthenticationToken(): String {
        // The session token is the one login and token refresh store (setJwtToken); an absent
        // token still yields the bare "Bearer " prefix.
        return "Bearer " + tokenStorage.getJwtToken()
    }
}
