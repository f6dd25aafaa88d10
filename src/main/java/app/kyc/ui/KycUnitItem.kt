/*
 * Draws the common frame for a KYC unit: a title, a description, the caller's content, and an
 * error line only when the unit has an error message. Each text carries a test tag so UI tests can
 * find it, and font sizes reuse dimension resources converted to sp.
 */
package app.kyc.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import com.velrerel.profile.platform.view.kyc.model.KycUnit

@Composable
fun KycUnitItem(kycUnit: KycUnit, content: @Composable () -> Unit = {}) {
    Column(
        modifier = Modifier
            .padding(top = dimensionResource(id = DimenRes.unitTopPadding))
            .padding(horizontal = dimensionResource(id = DimenRes.mediumSize))
    ) {
        // A null title or description becomes an empty string rather than dropping the Text.
        Text(
            text = kycUnit.title ?: "",
            modifier = Modifier.testTag("KYC_UNIT_TITLE"),
            color = colorResource(id = ColorRes2.titleColor),
            fontSize = dimensionResource(id = DimenRes.mediumSize).value.sp,
            fontFamily = FontFamily(Font(resId = ItemIds.bodyFont))
        )
        Text(
            text = kycUnit.description ?: "",
            modifier = Modifier
                .padding(top = dimensionResource(id = DimenRes.descriptionTopPadding))
                .testTag("KYC_UNIT_DESCRIPTION"),
            color = colorResource(id = ColorRes2.descriptionColor),
            fontSize = dimensionResource(id = DimenRes.smallTextSize).value.sp,
            fontFamily = FontFamily(Font(resId = ItemIds.bodyFont))
        )
        // Content is wrapped in a Box so its top padding applies whatever layout the caller
        // passes.
        Box(
            modifier = Modifier
                .padding(top = dimensionResource(id = DimenRes.contentTopPadding))) {
            content()
        }
        // The error line is left out of the composition entirely when there is no message, adding
        // no padding.
        if (kycUnit.hasErrorMessage()) {
            Text(
                text = kycUnit.errorMessage,
                modifier = Modifier
                    .padding(top = dimensionResource(id = DimenRes.errorTopPadding))
                    .testTag("KYC_UNIT_ERROR_MESSAGE"),
                color = colorResource(id = ColorRes2.errorColor),
                fontSize = dimensionResource(id = DimenRes.smallTextSize).value.sp,
                fontFamily = FontFamily(Font(resId = ItemIds.errorFont))
            )
        }
    }
}
