/*
 * Turns a credit status response into the domain CreditStatus, filling in defaults for missing
 * fields.
 */
package app.credit

import com.velrerel.basemodule.base.core.domain.emoney.credit.models.CreditStatus
import com.velrerel.basemodule.models.emoney.credit.CreditPageVersion
import com.velrerel.basemodule.models.emoney.credit.CreditStatusResponse
import com.velrerel.basemodule.utility.mapper.Mapper

class CreditStatusMapper : Mapper<CreditStatusResponse, CreditStatus> {

    override fun map(model: CreditStatusResponse): CreditStatus {
        // A null loan count becomes 0 and a null status becomes an empty string, so the domain
        // model always gets non-null values; balance passes through as given.
        val loanCount: Int = model.loansCount ?: 0
        val status: String = model.status ?: ""
        val balance = model.balance
        val versionValue = model.version
        // Unknown or missing versions fall back to V2
        val version: CreditPageVersion = CreditPageVersion.values()
            .firstOrNull { it.value.equals(versionValue.toString(), ignoreCase = true) }
            ?: CreditPageVersion.V2
        return CreditStatus(
            loansCount = loanCount,
            status = status,
            balance = balance,
            version = version
        )
    }
}
