/*
 * Turns an Instalment into a StepsChartWithTitleValue. map is the untyped Mapper entry point: it
 * casts its input and delegates to toModel.
 */
package app.mappers

import app.ui.model.StepsChartWithTitleValue
import app.util.FormatUtils
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.talabatbase.core.models.Instalment

class InstalmentMapper : Mapper<Any?, Any> {
    /**
     * A null date becomes an empty string and a null rank becomes 0.
     */
    fun toModel(model: Instalment): StepsChartWithTitleValue {
        return StepsChartWithTitleValue(
            model.date.orEmpty(),
            FormatUtils.formatNumber(model.amount),
            model.currency,
            model.totalChartSteps,
            model.rank ?: 0
        )
    }

    override fun map(input: Any?): Any {
        // The cast throws if input is null or is not an Instalment.
        return this.toModel(input as Instalment)
    }
}
