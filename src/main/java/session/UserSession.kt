package session

/** The signed-in user's stored session: the app preferences, under the name some screens use. */
typealias UserSession = app.prefs.AppPreferences

/** The session of the screen's user (the agent sign-in screens save the signed-in agent there). */
val com.velrerel.basemodule.base.platform.view.BaseFragment<*, *>.userSession: UserSession
    get() = appPreferences

/**
 * Whether the retailer's details are in and the account only waits to be activated: the settings'
 * canActive, which the home stores.
 */
fun UserSession.isInfoSubmitted(): Boolean = preferences.getBoolean("CAN_ACTIVE", false)
