/*
 * Shows a KYC unit's national ID images inside KycUnitItem as two equal-width slots, front on the
 * left and back on the right. Each slot picks an image from kycUnit.kycImages, stamps its title
 * and side onto it, falls back to an empty KycImage when none exists, and passes it with onUpdate
 * to showKycImage.
 */
package app.kyc.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.velrerel.profile.platform.view.kyc.model.KycUnit
import app.res.DimenRes
import app.res.ResourceIdTable
import kyc.NationalIdImageSide
import app.kyc.image.KycImage

@Composable
fun KycImages(
    kycUnit: KycUnit,
    onUpdate: (KycImage) -> Unit = {}
) {
    KycUnitItem(kycUnit) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.weight(0.5f),
                contentAlignment = Alignment.TopStart
            ) {
                // apply changes the list element itself, so the title and side stay set on the
                // object held in kycUnit.kycImages.
                var frontImage = kycUnit.kycImages.firstOrNull()?.apply {
                    title = stringResource(ResourceIdTable.frontImageTitle)
                    nationalIdImageSide = NationalIdImageSide.FRONT
                }
                // An empty list gives a blank KycImage, whose title and side are not set here.
                if (frontImage == null) frontImage = KycImage()

                showKycImage(frontImage, onUpdate)
            }

            // Padding on an empty Spacer gives a fixed gap between the two slots.
            Spacer(modifier = Modifier.padding(start = dimensionResource(id = DimenRes.imageSpacing)))

            // With images [A, B, C], the front is A and the back is C, so B is never shown.
            Box(
                modifier = Modifier.weight(0.5f),
                contentAlignment = Alignment.TopStart
            ) {
                // The last element is the back side. With a single image there is no back side
                // yet, so the front element is left alone and a blank slot is shown.
                var backImage = kycUnit.kycImages.drop(1).lastOrNull()?.apply {
                    title = stringResource(ResourceIdTable.backImageTitle)
                    nationalIdImageSide = NationalIdImageSide.BACK
                }
                if (backImage == null) backImage = KycImage()
                showKycImage(backImage, onUpdate)
            }
        }
    }
}
