/*
 * A tag's title with its Compose background and text colors.
 */
package home.model

import androidx.compose.ui.graphics.Color

data class TagOrderModel(
    val title: String,
    val bgColor: Color,
    val textColor:Color
)
