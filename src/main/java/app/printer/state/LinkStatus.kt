/*
 * Lists the printer link states. fromLabel matches labels ignoring case, so "linked" gives LINKED,
 * while null or unrecognized text gives NEW.
 */
package app.printer.state

enum class LinkStatus(val label: String) {
    NEW("NEW"),
    PENDING("PENDING"),
    LINKED("LINKED");

    companion object {
        fun fromLabel(value: String?): LinkStatus {
            return entries.firstOrNull { it.label.equals(value, ignoreCase = true) }
                ?: NEW
        }
    }
}
