/*
 * Declares the contract for fetching KYC status for a vertical, reporting results through a
 * ResultCallback.
 */
package com.velrerel.basemodule.domin.kycstatus

import callback.ResultCallback


interface KycStatusUseCase {
    fun getKycStatus(vertical: String, callback: ResultCallback)
}
