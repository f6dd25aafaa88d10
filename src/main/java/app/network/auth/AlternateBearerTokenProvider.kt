package app.network.auth

import android.content.Context
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken

class AlternateBearerTokenProvider(context: Context) : HeaderAuthenticationToken {
    private val tokenStorage = AppPreferences(context)
    override fun getAuthenticationToken(): String {
        // Same header form as BearerTokenProvider, but built from the alternate token in the same
        // preferences.
        return "Bearer " + tokenStorage.getAlternateToken()
    }
}
