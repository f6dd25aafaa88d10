package app.network.auth

import android.content.Context
import app.prefs.AppPreferences
import com.velrerel.basemodule.data.helpers.network.authentication.HeaderAuthenticationToken

class BearerTokenProvider(context: Context) : HeaderAuthenticationToken {
    private val tokenStorage = AppPreferences(context)
    override fun getAuthenticationToken(): String {
        // An absent stored token still yields the bare "Bearer " prefix followed by whatever
        // getLoginToken returns.
        return "Bearer " + tokenStorage.getLoginToken()
    }
}
