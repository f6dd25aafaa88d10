package typography

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.res.R

/** The font of the customer code dialogs' titles and texts (app.loading InvalidOtpDialog). */
fun infoTextFontFamily(): FontFamily = FontFamily(Font(R.font.tertiary_font_family_regular))

/** The font of a USSD code the customer dials. */
fun ussdCodeFontFamily(): FontFamily = FontFamily(Font(R.font.tertiary_font_family_medium))
