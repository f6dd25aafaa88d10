/*
 * Callback that adapters use to report which loan row was tapped.
 */
package com.velrerel.credit.platform.view.credit.balance.adapters

import com.velrerel.talabatbase.core.models.Loan

interface DuePaymentListener {
    fun onPaymentClicked(loan: Loan)
}
