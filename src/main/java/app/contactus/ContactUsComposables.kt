/*
 * Renders a contact-us sheet from an optional ContactUsResponse: a panel with rounded top corners,
 * a clickable header icon, a title and a row of contact options. ContactUsScreen decides which
 * options appear by checking fields of the response, and hands each option's icon-and-label layout
 * to ContactItem. No action is taken here on a tap; each caller-supplied callback runs when its
 * icon is clicked, and the defaults do nothing. Colors, sizes, fonts, drawables and strings all
 * come from the app.res tables.
 */
package app.contactus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import com.velrerel.basemodule.models.contactus.ContactUsResponse
import app.res.DrawableRes

/**
 * A null response hides every contact option, leaving only the header icon and title; each option
 * needs its field to be non-null and non-empty.
 */
@Composable
fun ContactUsScreen(
    response: ContactUsResponse?,
    onIconClick: () -> Unit = {},
    onWhatsAppClick: () -> Unit = {},
    onSupportClick: () -> Unit = {},
    onFacebookClick: () -> Unit = {}
) {
    // The same dimension rounds the two top corners and pads all sides; the bottom corners stay
    // square.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(id = ColorRes.sheetBackground),
                shape = RoundedCornerShape(
                    topStart = dimensionResource(id = DimenRes.sheetSpacing),
                    topEnd = dimensionResource(id = DimenRes.sheetSpacing)
                )
            )
            .padding(all = dimensionResource(id = DimenRes.sheetSpacing)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Pinned to the end edge of the column; a null content description marks it as decorative
        // for accessibility services.
        Icon(
            painter = painterResource(id = DrawableIds.headerIcon),
            contentDescription = null,
            modifier = Modifier
                .align(alignment = Alignment.End)
                .clickable(onClick = onIconClick)
        )
        // The dimension's number is reused as sp, so a 20dp resource gives 20.sp; TextAlign.Center
        // only centers lines inside the Text's own bounds, which shows when the title wraps.
        Text(
            text = stringResource(id = ResourceIdTable.contactUsTitle),
            modifier = Modifier.align(alignment = Alignment.Start),
            color = colorResource(id = ColorRes.titleText),
            fontSize = dimensionResource(id = DimenRes.titleTextSize).value.sp,
            fontFamily = FontFamily(
                Font(resId = ItemIds.titleFont)
            ),
            textAlign = TextAlign.Center
        )

        // SpaceAround spreads the zero to three shown items evenly, with half-size gaps at both
        // ends.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = DimenRes.rowTopPadding))
                .padding(bottom = dimensionResource(id = DimenRes.rowBottomPadding)),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.Top
        ) {
            // whatAppNumber wins; for example, if it is "" and fintechWhatsAppNumber is set, the
            // fintech label shows instead. Both branches share onWhatsAppClick, so the caller must
            // pick the matching number.
            if (response?.whatAppNumber.isNullOrEmpty().not()) {
                ContactItem(
                    icon = DrawableRes.whatsAppIcon,
                    text = ResourceIdTable.whatsAppLabel,
                    onItemClick = onWhatsAppClick)
            } else if (response?.fintechWhatsAppNumber.isNullOrEmpty().not()) {
                ContactItem(
                    icon = DrawableRes.whatsAppIcon,
                    text = ResourceIdTable.fintechWhatsAppLabel,
                    onItemClick = onWhatsAppClick)
            }
            // Checked independently of the WhatsApp branch, so it can appear alongside either
            // label.
            if (response?.supportNumber.isNullOrEmpty().not()) {
                ContactItem(
                    icon = DrawableRes.supportIcon,
                    text = ResourceIdTable.supportLabel,
                    onItemClick = onSupportClick)
            }
            // A non-empty facebookUrl is the only condition for this option.
            if (response?.facebookUrl.isNullOrEmpty().not()) {
                ContactItem(
                    icon = DrawableRes.facebookIcon,
                    text = ResourceIdTable.facebookLabel,
                    onItemClick = onFacebookClick)
            }
        }
    }
}

/**
 * icon and text are resource ids, resolved with painterResource and stringResource, so they must
 * name a drawable and a string.
 */
@Composable
fun ContactItem(icon: Int, text: Int, onItemClick: () -> Unit = {}) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Only the image is clickable; tapping the label below it does nothing.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .padding(all = dimensionResource(id = DimenRes.itemIconPadding))
                .clickable(onClick = onItemClick)
        )
        // Padded on top only, to separate it from the icon's padding above.
        Text(
            text = stringResource(id = text),
            modifier = Modifier.padding(top = dimensionResource(id = DimenRes.itemLabelTopPadding)),
            color = colorResource(id = ColorRes.itemText),
            fontSize = dimensionResource(id = DimenRes.itemTextSize).value.sp,
            fontFamily = FontFamily(
                Font(resId = ItemIds.itemFont)
            ),
            textAlign = TextAlign.Center
        )
    }
}
