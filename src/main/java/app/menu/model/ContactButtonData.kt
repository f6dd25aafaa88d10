package app.menu.model

/** One contact button of the menu's contact panel: its title string and its icon. */
data class ContactButtonData(val titleRes: Int, val iconRes: Int)
