package typography

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.res.ItemIds

/**
 * Each family wraps a single font resource, so every weight and style falls back to that one file.
 */
val primaryFontFamily = FontFamily(Font(ItemIds.primary_font))

val secondaryFontFamily = FontFamily(Font(ItemIds.secondary_font))

val tertiaryFontFamily = FontFamily(Font(ItemIds.tertiary_font))

val quaternaryFontFamily = FontFamily(Font(ItemIds.quaternary_font))
