/*
 * Validation message made of optional text and an optional bold string.
 */
package app.charge.ui

import app.content.TextSource

data class ValidationError(
    val normalText: TextSource?,
    val boldText: String?,
)
