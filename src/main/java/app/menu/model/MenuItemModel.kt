/*
 * Describes one menu entry with display defaults; only itemId, title, icon and destinationURI must
 * be supplied.
 */
package app.menu.model

import app.res.ColorRes2

/**
 * isEnabled, labelText, isDirectNavigation and isLoading are var and may change after creation.
 */
data class MenuItemModel(
    val itemId: String,  val title: Int,  val icon: Int,
    var isEnabled: Boolean? = true, val textColor: Long = 0xFF101828,
    var labelText: String = "",
    val isNew: Boolean = false, val labelColor: Long = 0xFF195388,
    val labelBackgroundColor: Int = ColorRes2.defaultLabelBackground,
    val destinationURI: String,  var isDirectNavigation: Boolean = true,
    val iconCount: Int = 0,
    var isLoading: Boolean = false,
    val showDivider: Boolean = true
)
