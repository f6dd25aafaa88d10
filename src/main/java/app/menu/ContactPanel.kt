/*
 * Builds a full-width contact section with a title and then a row of up to three contact buttons:
 * WhatsApp, support call and Facebook, in that order. A button appears only when its value is
 * neither null nor empty. Tapping a button calls a private helper, which passes the value and a
 * ContactAction tag to onAction. If onAction is null, taps do nothing. A spacer goes before a
 * button only when an earlier button in the row is visible, so the row never starts with a gap.
 */
package app.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import app.menu.model.ContactButtonData
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.DrawableRes
import app.res.ItemIds
import app.res.ResourceIdTable

@Composable
fun ContactPanel(
    callUs: String?,
    facebook: String?,
    whatsApp: String?,
    onAction: ((value: String, type: ContactAction) -> Unit)?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.spaceMedium)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.contactTopSpacing)))
        // The font size reuses the number from a dp dimension as sp, so a 20dp resource gives
        // 20.sp text, which then follows the user's font scale.
        Text(
            text = stringResource(ResourceIdTable.contactUsTitle),
            style = TextStyle(
                color = colorResource(ColorRes2.titleText),
                fontSize = dimensionResource(DimenRes.contactTitleTextSize).value.sp,
                fontWeight = FontWeight.W700,
                fontFamily = FontFamily(Font(ItemIds.titleFont))
            )
        )
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spaceMedium)))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each visible button gets weight 1f, so visible buttons split the row's remaining
            // width equally. For example, with all three shown, each takes a third of the width
            // left after the two spacers.
            if (!whatsApp.isNullOrEmpty()) {
                ContactItem(
                    modifier = Modifier.weight(1f),
                    contactModel = ContactButtonData(ResourceIdTable.whatsAppLabel, DrawableIds.whatsAppIcon),
                    onContactClicked = { onWhatsApp(onAction, whatsApp) }
                )
            }
            if (!callUs.isNullOrEmpty()) {
                // The support button needs a leading gap only when WhatsApp sits before it. If
                // support is the first button, it starts flush with the row's start.
                if (!whatsApp.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.width(dimensionResource(DimenRes.contactItemSpacing)))
                }
                ContactItem(
                    modifier = Modifier.weight(1f),
                    contactModel = ContactButtonData(ResourceIdTable.supportLabel, DrawableIds.phoneIcon),
                    onContactClicked = { onCallUs(onAction, callUs) }
                )
            }
            if (!facebook.isNullOrEmpty()) {
                // Facebook needs a gap if either earlier button is visible. When it is the only
                // button, it fills the row alone.
                if (!whatsApp.isNullOrEmpty() || !callUs.isNullOrEmpty()) {
                    Spacer(modifier = Modifier.width(dimensionResource(DimenRes.contactItemSpacing)))
                }
                ContactItem(
                    modifier = Modifier.weight(1f),
                    contactModel = ContactButtonData(ResourceIdTable.facebookLabel, DrawableRes.facebookIcon),
                    onContactClicked = { onFacebook(onAction, facebook) }
                )
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spaceMedium)))
    }
}

/**
 * When called from ContactPanel, whatsApp is always non-empty, so the empty-string fallback is not
 * used on that path. The same holds for the other two helpers.
 */
private fun onWhatsApp(
    onAction: ((value: String, type: ContactAction) -> Unit)?,
    whatsApp: String?
) {
    onAction?.invoke(whatsApp ?: "", ContactAction.WHATSAPP)
}

private fun onCallUs(
    onAction: ((value: String, type: ContactAction) -> Unit)?,
    callUs: String?
) {
    onAction?.invoke(callUs ?: "", ContactAction.CALL_US)
}

private fun onFacebook(
    onAction: ((value: String, type: ContactAction) -> Unit)?,
    facebook: String?
) {
    onAction?.invoke(facebook ?: "", ContactAction.FACEBOOK)
}
