/*
 * Renders each unit of a KYC application in list order, picking a composable by unit type and
 * passing the callbacks down.
 */
package app.kyc.ui

import androidx.compose.runtime.Composable
import app.kyc.image.KycImage
import kyc.KycUnitType
import com.velrerel.profile.platform.view.kyc.model.KycApplication
import com.velrerel.profile.platform.view.kyc.model.KycUnit

@Composable
fun KycApplicationContent(
    applicationState: KycApplication,
    onValueChange: (String, KycUnit) -> Unit = {_, _ ->},
    onImageUpdate: (KycImage) -> Unit = {}
) {
    // A null units list draws nothing.
    applicationState.units?.forEach { kycUnit ->
        when (kycUnit.type) {
            KycUnitType.TEXT.value, KycUnitType.INTEGER.value, KycUnitType.DECIMAL.value ->
                KycInputField(kycUnit, onValueChange)

            KycUnitType.IMAGE.value -> KycImageUnit(kycUnit, onImageUpdate)
            KycUnitType.NATIONAL_ID.value -> KycImages(kycUnit, onImageUpdate)
        }
    }
}
