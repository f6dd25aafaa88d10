/*
 * Holds the cash-in eligibility reply, with one nullable entry for each cash-in channel and two
 * MiteDex flags, all filled by Gson from JSON.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A channel missing from the JSON stays null. The MiteDex flags default to false in Kotlin, but
 * Gson may not apply these defaults when it builds the object without this constructor.
 */
@Keep
class CashinEligibilityResponseEntity(
    @field:SerializedName("cashInWithCollection")
    val collection: CollectionEligibilityEntity?,
    @field:SerializedName("cashInWithDigitalWallet")
    val digitalWallet: DigitalWalletEligibilityEntity?,
    @field:SerializedName("cashPlus")
    val cashPlus: CashPlusEligibilityEntity?,
    @field:SerializedName("chaabiCash")
    val chaabiCash: ChaabiCashEntity?,
    @field:SerializedName("cmi")
    val cmi: CMIEligibilityEntity?,
    @field:SerializedName("bankTransfer")
    val bankTransfer: BankTransferEligibilityEntity?,

    @field:SerializedName("showMiteDexOptInCard")
    val showMiteDexOptInCard: Boolean = false,
    @field:SerializedName("isMiteDexBefore")
    val isMiteDexBefore: Boolean = false,
)
