/*
 * Holds one offer with its reward, rules and display flags, and decides from its end date whether
 * it has run out.
 */
package com.velrerel.talabatbase.core.models.newOffer

import androidx.annotation.Keep
import app.util.DateHelper
import elvoro.OfferRule2
import java.util.Date

@Keep
data class NewOffersItem(
    val activeToText: String? = "",
    val isFlash: Boolean? = false,
    val activeTo: String? = "",
    val id: Int? = null,
    val name: String? = "",
    val reward: Reward? = null,
    val rules: List<OfferRule>? = emptyList(),
    val isPelteTia : Boolean? = false ,
    val pelteTiaCondition: String? = "",
    var uniqueOfferRuleModel : OfferRule2? = null,
    var isCytaViaOffer : Boolean = false,
    var cytaViaImage: String? = null
){
    // Only flash or SKU-discount offers can run out; a missing end date counts as over.
    fun isOfferTimeOver(): Boolean {
        // Offers with neither flag set never run out here, whatever activeTo holds; a null isFlash
        // counts as false.
        if(!isCytaViaOffer && !(isFlash ?: false)){
            return false
        }
        val date = activeTo ?: return true
        val pastDate = DateHelper.parseDate( date )
        val currentDate = Date()
        val diff = DateHelper.getSecondsBetween(pastDate,currentDate)
        // The offer counts as over once the seconds between activeTo and now fall to 10 or fewer.
        return diff <= 10
    }
}
