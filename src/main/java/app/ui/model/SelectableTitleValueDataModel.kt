/*
 * Holds one selectable row's title, value and optional currency, each with an optional style;
 * unselected by default.
 */
package app.ui.model

import androidx.compose.ui.text.TextStyle

data class SelectableTitleValueDataModel(
    val id: Int,
    val title: String,
    val titleStyle: TextStyle? = null,
    val value: String,
    val valueStyle: TextStyle? = null,
    val currency: String? = null,
    val currencyStyle: TextStyle? = null,
    val isSelected : Boolean = false
)
