package app.menu

/** The contact channel a contact-panel button hands to the menu with its value. */
enum class ContactAction { CALL_US, FACEBOOK, WHATSAPP }
