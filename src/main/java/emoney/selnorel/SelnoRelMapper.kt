/*
 * Turns a SelnoRel response into the domain model, filling missing fields with defaults: zero
 * amount, due amount required, and an empty input name.
 */
package emoney.selnorel

import com.velrerel.basemodule.models.emoney.response.SelnoRelResponse
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.emoneymodule.core.data.repo.selnorel.models.SelnoRel
import java.math.BigDecimal

class SelnoRelMapper : Mapper<SelnoRelResponse, SelnoRel> {
    override fun map(model: SelnoRelResponse): SelnoRel {
        return SelnoRel(
            amount = model.amount ?: BigDecimal.ZERO,
            isDueAmountRequired = model.isDueAmountRequired ?: true,
            rechargeInputName = model.rechargeInputName ?: ""
        )
    }
}
