/*
 * One order status: id, title, icon URL, and background, text and border colors.
 */
package home.model

import androidx.compose.ui.graphics.Color

data class OrderStatusModel(
    val id:Int,
    val title:String,
    val iconUrl:String,
    val bgColor: Color,
    val textColor:Color,
    val borderColor:Color
)
