package com.velrerel.talabatbase.core.models.newOffer.models.mapper

import com.velrerel.talabatbase.core.models.newOffer.OfferRule

/**
 * Converts offer rule lists into the elvoro types; either result may be null.
 */
interface OfferRuleModelMapper {

    fun mapOfferUniqueRule(rules:List<OfferRule>):elvoro.OfferRule2?
    fun mapOfferGeneralRules(rules:List<OfferRule>):List<elvoro.RuleLimit>?

}
