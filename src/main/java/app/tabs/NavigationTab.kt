/*
 * Maps navigation tabs to string keys. fromValue matches case-insensitively and returns null for
 * null or unknown input.
 */
package app.tabs

enum class NavigationTab(val value: String) {
    HOME_PAGE("home_page"),
    HISTORY("history"),
    OFFERS("offers"),
    MORE("more");

    companion object {
        fun fromValue(value: String?) =
            NavigationTab.values().find { it.value.equals(other = value, ignoreCase = true) }
    }
}
