/*
 * Cash-in versions, parsed leniently from strings.
 */
package app.cashin

enum class CashInVersion(val value: String) {
    CASHIN_V1("v1"), CASHIN_V2("v2");

    companion object {
        /**
         * Case-insensitive; null or unknown input, e.g. "v3", gives CASHIN_V1.
         */
        fun fromValue(value: String?): CashInVersion =
            entries.find { it.value.equals(value, ignoreCase = true) } ?: CASHIN_V1
    }
}
