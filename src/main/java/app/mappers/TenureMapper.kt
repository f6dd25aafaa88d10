/*
 * Turns a Tenure into a selectable title and value row. map casts its untyped input and delegates
 * to toModel.
 */
package app.mappers

import app.ui.model.SelectableTitleValueDataModel
import app.util.FormatUtils
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.talabatbase.core.models.Tenure

class TenureMapper : Mapper<Any?, Any> {
    /**
     * A null id becomes 0, a null title becomes empty, and a null default flag leaves the row
     * unselected.
     */
    fun toModel(model: Tenure): SelectableTitleValueDataModel {
        return SelectableTitleValueDataModel(
            id = model.tenureId ?: 0,
            title = model.tenureTitle.orEmpty(),
            value = FormatUtils.formatPrice(model.tenureAmount),
            currency = model.tenureCurrency,
            isSelected = model.isDefaultSelected ?: false
        )
    }

    /**
     * The cast throws if input is null or is not a Tenure.
     */
    override fun map(input: Any?): Any {
        return this.toModel(input as Tenure)
    }
}
