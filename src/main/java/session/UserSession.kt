package session

/** The signed-in user's stored session: the app preferences, under the name some screens use. */
typealias UserSession = app.prefs.AppPreferences
