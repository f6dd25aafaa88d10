/*
 * Provides two ready-made composable lambdas: a button body with text followed by an icon, and an
 * onboarding banner built from fixed banner data. Both read their sizes, text, fonts and images
 * from resource tables, so they can only be invoked inside a composition where those resources
 * resolve.
 */
package app.onboarding.banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.velrerel.basemodule.models.onboarding.MPHomePageBanner
import com.velrerel.basemodule.models.onboarding.MarketPlaceOnBoardingDetails
import app.res.DimenRes
import res.DrawableRes
import app.res.ItemIds
import app.res.ResourceIdTable

object OnboardingComposables {

    /**
     * The RowScope receiver lets this lambda be passed straight in as the content slot of a
     * Row-based button. The inner Row centres the text and icon vertically and separates them by
     * the item spacing dimension.
     */
    val buttonContent: @Composable RowScope.() -> Unit =
        {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.item_spacing))
            ) {
                // The dimension's numeric value is reused as sp, so a 14dp resource gives 14sp
                // text, which then follows the user's font scale.
                Text(
                    text = stringResource(id = ResourceIdTable.button_text),
                    style = TextStyle(
                        fontFamily = FontFamily(Font(ItemIds.button_font)),
                        fontSize = dimensionResource(id = DimenRes.button_text_size).value.sp
                    )
                )
                // A null content description marks the icon as decorative, so accessibility
                // services skip it.
                Icon(
                    modifier = Modifier.size(dimensionResource(id = DimenRes.icon_size)),
                    painter = painterResource(id = DrawableRes.button_icon),
                    contentDescription = null,
                )
            }
        }

    /**
     * The banner is built with isShow set to true, a fixed message and horizontal padding taken
     * from resources.
     */
    val bannerContent: @Composable () -> Unit =
        {
            OnboardingBanner(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = DimenRes.banner_horizontal_padding),
                ),
                mpHomePageBanner = MPHomePageBanner(
                    isShow = true,
                    details = MarketPlaceOnBoardingDetails(
                        message = "دوس هنا و اعرف اكتر عن تفاصيل سوق التجار",
                    )
                ),
                onOnboardingClick = {}
            )
        }
}
