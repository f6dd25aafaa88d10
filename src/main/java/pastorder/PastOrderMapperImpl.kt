/*
 * Maps a remote parent sales order into a past-order model for display. It copies the order
 * fields, builds at most four thumbnail items per shipment, and adds month and day header labels.
 * A label is set only when it differs from that of the order mapped just before, because
 * currentMonth and currentDay persist across calls. Orders must therefore be mapped in their
 * display order. initMonthAndDay can preset the last seen month and day before a batch of orders.
 */
package pastorder

import app.settings3.AppConfig
import app.util.formatFullDate
import app.util.formatMonthName
import com.velrerel.orderhistory.platform.view.orderhistory.pastorder.models.PastOrderModel
import com.velrerel.orderhistory.platform.view.orderhistory.pastorder.models.mapper.PastOrderMapper
import com.velrerel.talabatbase.core.models.DeliveredSku
import com.velrerel.talabatbase.core.models.Order
import com.velrerel.talabatbase.core.models.ParentSalesOrder
import java.util.Date

class PastOrderMapperImpl : PastOrderMapper {

    /**
     * The pattern used to parse createdAt as sent by the server.
     */
    private val serverDateFormat = "yyyy-MM-dd HH:mm:ss"
    /**
     * Matches the text produced by Date.toString(), so the current month can be formatted the same
     * way as the order's month.
     */
    private val dateStringFormat = "EEE MMM dd HH:mm:ss zzz yyyy"

    // last mapped month and day, can be preset through initMonthAndDay
    private var currentMonth = ""
    /**
     * Set to empty whenever the month changes, so the day check then sets a label.
     */
    private var currentDay = ""

    /**
     * With more than four product images, the fourth entry is dimmed and holds the full image
     * count. For example, seven images give four entries, the last dimmed with totalCount 7. Null
     * images give an empty list.
     */
    private fun createShipmentSkus(order: Order): ArrayList<DeliveredSku> {
        val shipmentSkus = arrayListOf<DeliveredSku>()
        order.productImages?.take(4)?.forEach {
            shipmentSkus.add(DeliveredSku(it))
        }
        // The index is valid here because take(4) has already added four entries.
        if ((order.productImages?.size ?: 0) > 4) {
            shipmentSkus[shipmentSkus.size - 1].isDimmed = true
            shipmentSkus[shipmentSkus.size - 1].totalCount = order.productImages?.size ?: 0
        }

        return shipmentSkus
    }

    override fun initMonthAndDay(month: String?, day: String?) {
        // A null value becomes the empty string, the same state as a new mapper.
        this.currentMonth = month ?: ""
        this.currentDay = day ?: ""
    }

    override fun mapRemotePastOrderToPastOrderModel(remotePastOrder: ParentSalesOrder): PastOrderModel {
        val pastOrderModel = PastOrderModel()
        pastOrderModel.id = remotePastOrder.id
        pastOrderModel.createdAt = remotePastOrder.createdAt
        pastOrderModel.shipments = remotePastOrder.shipments
        pastOrderModel.totalPrice = remotePastOrder.totalPrice

        pastOrderModel.shipments?.forEach { shipmentOrder ->
            shipmentOrder.shipmentSkus = createShipmentSkus(shipmentOrder)
        }

        val nowDate = formatMonthName(Date().toString(), 
            dateStringFormat,
            AppConfig.language
        )
        val orderMonthName = formatMonthName((pastOrderModel.createdAt ?: ""), 
            serverDateFormat,
            AppConfig.language
        )
        val orderDay = formatFullDate((pastOrderModel.createdAt ?: ""), 
            serverDateFormat,
            AppConfig.language
        )

        // check if current month is changed
        if (currentMonth != orderMonthName) {
            // In the current month only isInCurrentMonth is set and month stays unset; for an
            // older month the month label is set.
            currentMonth = orderMonthName
            if (nowDate == orderMonthName) {
                pastOrderModel.isInCurrentMonth = true
            } else {
                pastOrderModel.isInCurrentMonth = false
                pastOrderModel.month = orderMonthName
            }
            // Clearing the day makes the day check below label the first order of the new month.
            currentDay = ""
        }

        // check if current day is changed
        if (currentDay != orderDay) {
            currentDay = formatFullDate((pastOrderModel.createdAt ?: ""), 
                serverDateFormat,
                AppConfig.language
            )
            // Only the first order of each day gets a day label. For example, orders dated the
            // 5th, the 5th and the 4th are labelled at the first and third.
            pastOrderModel.day = currentDay
        }

        return pastOrderModel
    }


}
