/*
 * Builds four Compose font families, each from a single font resource, as top-level values. The
 * AppFonts object repeats them as @JvmField fields and getters so that Java callers can read them
 * too, and its highlight family reuses the primary instance.
 */
package typography

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.res.ItemIds

val primaryFontFamily = FontFamily(Font(ItemIds.primary_font))

val secondaryFontFamily = FontFamily(Font(ItemIds.secondary_font))

val tertiaryFontFamily = FontFamily(Font(ItemIds.tertiary_font))

val quaternaryFontFamily = FontFamily(Font(ItemIds.quaternary_font))

/** The same families, read as AppFonts members. */
object AppFonts {
    // The package-qualified name reads the top-level value, not this field itself.
    @JvmField
    val primaryFontFamily: FontFamily = typography.primaryFontFamily

    @JvmField
    val secondaryFontFamily: FontFamily = typography.secondaryFontFamily

    @JvmField
    val tertiaryFontFamily: FontFamily = typography.tertiaryFontFamily

    @JvmField
    val quaternaryFontFamily: FontFamily = typography.quaternaryFontFamily

    /** Highlights use the primary family. */
    @JvmField
    val highlightFontFamily: FontFamily = typography.primaryFontFamily

    // Each getter returns the same instance as its matching field.
    fun getPrimaryFontFamily(): FontFamily = primaryFontFamily
    fun getSecondaryFontFamily(): FontFamily = secondaryFontFamily
    fun getTertiaryFontFamily(): FontFamily = tertiaryFontFamily
    fun getQuaternaryFontFamily(): FontFamily = quaternaryFontFamily
}
