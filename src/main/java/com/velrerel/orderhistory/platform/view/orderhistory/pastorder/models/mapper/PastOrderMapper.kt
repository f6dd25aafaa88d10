/*
 * Contract for turning a remote ParentSalesOrder into a PastOrderModel, with a separate call that
 * supplies month and day strings, both nullable.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.pastorder.models.mapper

import com.velrerel.orderhistory.platform.view.orderhistory.pastorder.models.PastOrderModel
import com.velrerel.talabatbase.core.models.ParentSalesOrder

interface PastOrderMapper {

    fun initMonthAndDay(month: String?, day: String?)
    fun mapRemotePastOrderToPastOrderModel(
        remotePastOrder: ParentSalesOrder
    ): PastOrderModel

}
