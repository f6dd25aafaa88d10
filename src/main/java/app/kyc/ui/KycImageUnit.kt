/*
 * Shows one image unit inside the shared unit frame, sized to half the available width.
 */
package app.kyc.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.kyc.image.KycImage
import com.velrerel.profile.platform.view.kyc.model.KycUnit

@Composable
fun KycImageUnit(kycUnit: KycUnit, onImageUpdate: (KycImage) -> Unit = {}) {
    KycUnitItem(kycUnit) {
        Box(
            modifier = Modifier
                .fillMaxWidth(0.5f)
        ) {
            // An empty image list falls back to a default KycImage, so the slot still renders.
            showKycImage(kycUnit.kycImages.firstOrNull() ?: KycImage(), onImageUpdate)
        }
    }
}
