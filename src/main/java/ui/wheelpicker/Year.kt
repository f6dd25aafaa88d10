/*
 * Holds one year entry: its display text, numeric value and list position.
 */
package ui.wheelpicker

data class Year(
    val text: String,
    val value: Int,
    val index: Int
)
