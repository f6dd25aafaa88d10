package chat

import prefs.CurrencyConfig

/** The support-chat contact of the signed-in user: who they are and the phone their channel opens on. */
object ChatSupport {
    var contactId: Int? = null
        private set
    var language: String? = null
        private set
    var channelPhone: String? = null
        private set

    fun addContact(config: CurrencyConfig, userId: Int?) {
        contactId = userId
        language = config.language
    }

    fun registerOpenChannel(phone: String) {
        channelPhone = phone
    }
}
