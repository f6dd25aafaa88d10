/*
 * Enumerates filter kinds, each matched by a string label.
 */
package app.emoney.filter

enum class FilterType(val label: String) {
    SERVICES("SERVICES"),
    REGULAR("REGULAR"),
    SPECIFIC_DAY("SPECIFIC_DAY"),
    DATE_RANGE("DATE_RANGE");

    companion object {
        /**
         * Yields null for a null or unmatched label.
         */
        fun fromLabel(label: String?) =
            entries.find { value -> value.label == label }
    }
}
