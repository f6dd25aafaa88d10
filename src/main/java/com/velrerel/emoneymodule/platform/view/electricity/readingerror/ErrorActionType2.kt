/*
 * Maps an action string to one of three error actions; matching ignores case, and null or unknown
 * input gives OPEN_HOME_PAGE.
 */
package com.velrerel.emoneymodule.platform.view.electricity.readingerror

enum class ErrorActionType2(val value: String) {
    OPEN_BRANDS("BRANDS"),
    OPEN_HOME_PAGE("HOME"),
    RETRY_READ("RETRY_READ");

    companion object {
        fun fromValue(value: String?): ErrorActionType2 {
            // For example, "retry_read" gives RETRY_READ, while "BRAND" gives OPEN_HOME_PAGE.
            return entries.firstOrNull { it.value.equals(value, true) } ?: OPEN_HOME_PAGE
        }
    }
}
