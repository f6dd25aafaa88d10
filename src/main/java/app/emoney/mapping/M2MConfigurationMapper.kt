/*
 * Turns a nullable configuration DTO into an M2MConfiguration, filling missing fields with
 * defaults through elseIfNull or orEmpty.
 */
package app.emoney.mapping

import com.velrerel.basemodule.models.emoney.m2m.M2MConfigurationDto
import com.velrerel.basemodule.utility.mapper.Mapper
import m2m.config.M2MConfiguration
import extensions.elseIfNull

class M2MConfigurationMapper : Mapper<M2MConfigurationDto, M2MConfiguration> {

    override fun map(model: M2MConfigurationDto): M2MConfiguration {
        // The defaults leave the amount range wide open, from 1 up to Int.MAX_VALUE, and accept
        // any phone pattern made only of digits.
        return M2MConfiguration(
            minAmount = model.minAmount.elseIfNull(1),
            maxAmount = model.maxAmount.elseIfNull(Int.MAX_VALUE),
            phoneNumberRegex = model.phoneNumberRegex.elseIfNull("\\d+"),
            paymentMethod = model.paymentMethod.orEmpty()
        )
    }
}
