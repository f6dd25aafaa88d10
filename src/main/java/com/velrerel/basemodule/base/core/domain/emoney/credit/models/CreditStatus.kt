/*
 * Credit status model with a default for every field, plus a derived availed flag.
 */
package com.velrerel.basemodule.base.core.domain.emoney.credit.models

import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.credit.CreditPageVersion
import java.math.BigDecimal

@Keep
data class CreditStatus(
  val loansCount:Int = 0,
  val status: String = "",
  val balance:BigDecimal? = null,
  val version: CreditPageVersion = CreditPageVersion.V2
){
  /**
   * True when status equals AVAILED ignoring case or when any loan exists; for example, status
   * "not_availed" with loansCount 1 still gives true.
   */
  val isAvailed: Boolean
    get() = CreditRetailerStatus.AVAILED.value.equals(status, true) || loansCount > 0
}
