/*
 * Builds a contact-us sheet in Compose from a nullable ContactUsResponse: a logo, a title and
 * subtitle, up to two tappable contact rows, and a full-width action button. contactSection
 * decides which rows appear from the response fields and hands each one to contactItem with its
 * icon, label, number and click callback. Clicks are not handled here; they go to the lambdas the
 * caller passes in, which do nothing by default.
 */
package app.contactus

import app.res.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import com.velrerel.basemodule.models.contactus.ContactUsResponse

/**
 * Takes a null response without failing: with data null, every number lookup yields null and only
 * the logo, texts and button are shown.
 */
@Composable
fun contactSection(
    data: ContactUsResponse?,
    onPrimary: () -> Unit = {},
    onWhatsApp: () -> Unit = {},
    onSupport: () -> Unit = {}
) {


    // The two-argument RoundedCornerShape sets only the top-start and top-end corners, so only the
    // top of the sheet is rounded. Both paddings come after the background, so they inset the
    // content inside the coloured area.
    Column(
        modifier = Modifier
            .background(
                colorResource(ColorRes2.contactSheetBackground),
                RoundedCornerShape(dimensionResource(DimenRes.sizeMedium), dimensionResource(DimenRes.sizeMedium))
            )
            .padding(horizontal = dimensionResource(DimenRes.sheetHorizontalPadding))
            .padding(vertical = dimensionResource(DimenRes.sheetVerticalPadding)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(DrawableRes.logo),
            contentDescription = null,
            modifier = Modifier
        )

        Text(
            text = stringResource(ResourceIdTable.contactUsTitle),
            fontFamily = FontFamily(Font(ItemIds.titleFont)),
            color = colorResource(ColorRes2.titleText),
            fontSize = dimensionResource(DimenRes.sizeMedium).value.sp,
            modifier = Modifier.padding(top = dimensionResource(DimenRes.sizeMedium)),
            textAlign = TextAlign.Center
        )

        Text(
            text = stringResource(ResourceIdTable.contactUsSubtitle),
            fontFamily = FontFamily(Font(ItemIds.bodyFont)),
            color = colorResource(ColorRes2.subtitleText),
            fontSize = dimensionResource(DimenRes.subtitleTextSize).value.sp,
            modifier = Modifier.padding(top = dimensionResource(DimenRes.spacingSmall))
        )

        // A Spacer with only top padding takes that padding as its height, giving a fixed gap
        // before the contact rows.
        Spacer(modifier = Modifier.padding(top = dimensionResource(DimenRes.sizeMedium)))


        // WhatsApp
        data?.whatAppNumber.let {
            // This uses plain let rather than ?.let, so the block runs even when data is null; it
            // is then null and falls through to the else branch. At most one WhatsApp row is
            // shown, and whatAppNumber wins whenever it is non-empty.
            if (!it.isNullOrEmpty()) {
                contactItem(DrawableIds.whatsAppIcon, ResourceIdTable.whatsApp, it, onWhatsApp)
            } else {
                // Used only when whatAppNumber is null or empty. It gets a different label but the
                // same onWhatsApp callback, so the caller cannot tell from the click which number
                // was shown.
                data?.fintechWhatsAppNumber.let { number ->
                    if (!number.isNullOrEmpty()) {
                        contactItem(DrawableIds.whatsAppIcon, ResourceIdTable.fintechWhatsApp, number, onWhatsApp)
                    }
                }
            }
        }

        // The support row is shown only for a non-empty number.
        data?.supportNumber.let {
            if (!it.isNullOrEmpty()) {
                contactItem(DrawableIds.phoneIcon, ResourceIdTable.customerSupport, it, onSupport)
            }
        }


        // Modifier order matters here. The top padding comes before clickable, so taps in that gap
        // are ignored. The background comes after clickable, and the vertical padding comes after
        // the background, so the coloured tap target includes the text's vertical padding.
        Text(
            text = stringResource(ResourceIdTable.contactUsButton),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(DimenRes.buttonTopPadding))
                .clickable {
                    onPrimary()
                }
                .background(
                    colorResource(ColorRes2.buttonBackground),
                    shape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
                )
                .padding(vertical = dimensionResource(DimenRes.buttonVerticalPadding)),
            color = colorResource(ColorRes2.buttonText),
            fontSize = dimensionResource(DimenRes.sizeMedium).value.sp,
            fontFamily = FontFamily(Font(ItemIds.buttonFont)),
            textAlign = TextAlign.Center
        )


    }
}


/**
 * Draws one contact row. value may be null and is then shown as blank text, though contactSection
 * only passes non-empty numbers.
 */
@Composable
fun contactItem(
    icon: Int, label: Int, value: String?, onClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(DimenRes.sizeMedium))
            .clickable {
                onClick()
            }
            .border(
                dimensionResource(DimenRes.borderWidth), //边框宽度
                colorResource(ColorRes2.itemBorder),
                shape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
            )
            .background(
                colorResource(ColorRes2.itemBackground),
                shape = RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
            )
            .padding(horizontal = dimensionResource(DimenRes.spacingSmall), vertical = dimensionResource(DimenRes.itemVerticalPadding)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Weights 1:3:6 split the row's inner width into 10% icon, 30% label and 60% value; with
        // 300dp available that gives 30dp, 90dp and 180dp.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.weight(1F)
        )
        Text(
            text = stringResource(label),
            modifier = Modifier
                .weight(3F)
                .padding(start = dimensionResource(DimenRes.spacingSmall)),
            color = colorResource(ColorRes2.itemLabelText),
            fontSize = dimensionResource(DimenRes.labelTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.bodyFont)),
        )

        Text(
            text = value ?: "",
            modifier = Modifier.weight(6F),
            color = colorResource(ColorRes2.itemValueText),
            fontSize = dimensionResource(DimenRes.valueTextSize).value.sp,
            fontFamily = FontFamily(Font(ItemIds.bodyFont)),
            textAlign = TextAlign.Center
        )
    }
}
