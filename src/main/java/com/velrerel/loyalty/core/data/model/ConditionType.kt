/*
 * Lists condition kinds, and each holds a string that can be compared with Condition.type, which
 * is itself an unconstrained String.
 */
package com.velrerel.loyalty.core.data.model

import androidx.annotation.Keep

@Keep
enum class ConditionType(val type: String) {

    /**
     * Each string currently equals its constant's name, but it is stored separately, so renaming a
     * constant leaves its string unchanged.
     */
    OrderBasedCondition("OrderBasedCondition"),
    AllOfSkuCondition("AllOfSkuCondition"),
    OneOfSkuCondition("OneOfSkuCondition"),
    SkuBasedCondition("SkuBasedCondition"),
    TransactionBasedCondition("TransactionBasedCondition"),
    /**
     * The fintech kinds come in OneOf and AllOf pairs across services, selling schemes and brands.
     */
    OneOfFintechServicesCondition("OneOfFintechServicesCondition"),
    OneOfFintechSellingSchemesCondition("OneOfFintechSellingSchemesCondition"),
    OneOfFintechBrandsCondition("OneOfFintechBrandsCondition"),
    AllOfFintechBrandsCondition("AllOfFintechBrandsCondition"),
    AllOfFintechSellingSchemesCondition("AllOfFintechSellingSchemesCondition"),
    AllOfFintechServicesCondition("AllOfFintechServicesCondition");
}
