/*
 * Converts bank-transfer sub-payment DTOs into domain SubPaymentMethod objects, giving each
 * missing field a default.
 */
package app.payment

import extensions.orZero
import extensions.orFalse
import com.velrerel.basemodule.models.emoney.banktransfer.SubPaymentMethodDto
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod

class SubPaymentMethodMapper : Mapper<Any, SubPaymentMethod> {
    /**
     * A null minLimit becomes 1 and a null maxLimit becomes Int.MAX_VALUE. Other null fields
     * become zero, empty or false.
     */
    fun toSubPaymentMethod(model: SubPaymentMethodDto) =
        SubPaymentMethod(
            id = model.id.orZero(),
            name = model.name.orEmpty(),
            logoUrl = model.logoUrl.orEmpty(),
            accountNumber = model.accountNumber.orEmpty(),
            isFreeOfCharge = model.isFreeOfCharge.orFalse(),
            isNew = model.isNew.orFalse(),
            minLimit = model.minLimit ?: 1,
            maxLimit = model.maxLimit ?: Int.MAX_VALUE
        )

    /**
     * The input is cast to SubPaymentMethodDto, so any other type throws ClassCastException.
     */
    override fun map(model: Any) = model.let { it as SubPaymentMethodDto }.let { toSubPaymentMethod(it) }
}
