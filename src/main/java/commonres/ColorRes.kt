package commonres

import com.velrerel.velrerel.R

/** The colours the KYC application reads by name. */
object ColorRes {
    val kycStatusBar: Int get() = R.color.kyc_status_bar
}
