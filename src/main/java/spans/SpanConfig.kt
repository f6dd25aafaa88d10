/*
 * Pairs a piece of text with optional font and color resource ids for styling it.
 */
package spans

class SpanConfig(
    val txt: String,
    val fontRes: Int? = null,
    val colorRes: Int? = null
)
