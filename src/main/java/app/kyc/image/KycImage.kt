package app.kyc.image

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import kyc.ImageUploadStatus
import kyc.KycUnitType
import kyc.NationalIdImageSide

data class KycImage(
    val unitId: Int? = null,
    var title: String? = null,
    val imageUploadStatus: ImageUploadStatus = ImageUploadStatus.NEW,
    val kycUnitType: String? = null,
    var bitmap: Bitmap? = null,
    var quality: Int = 100,
    var nationalIdImageSide: NationalIdImageSide? = null,
) {

    /**
     * Builds a new ImageBitmap wrapper on every read, and stays null while bitmap is unset.
     */
    val imageBitmap : ImageBitmap?
    get() = bitmap?.asImageBitmap()

    // National ID images are keyed per side; other types by unitId only
    val unitKey: String
        get() {
            var nationalIdPosition = ""
            // Only national ID units get a side suffix, e.g. unitId 5 front gives "5_" plus the
            // side code; a null side leaves "5_".
            if (kycUnitType == KycUnitType.NATIONAL_ID.code()) nationalIdPosition =
                "_${nationalIdImageSide?.code() ?: ""}"
            return "$unitId$nationalIdPosition"
        }

    // Non-national-ID images always match; national ID images must be the same side
    infix fun matchesSlot(kycImage: KycImage): Boolean {
        // Only the receiver's type is checked, so a national ID image with a null side matches
        // another with a null side.
        return this.kycUnitType != KycUnitType.NATIONAL_ID.code() ||
                this.nationalIdImageSide == kycImage.nationalIdImageSide
    }
}
