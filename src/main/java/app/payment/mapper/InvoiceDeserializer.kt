/*
 * Maps the sales cart entity into its domain model, replacing each missing field with a fixed
 * default, and returns null only when the whole entity is null. mapSalesCartResponse builds the
 * result from private helpers for shipments, coupons and delivery dates. It builds the same-day
 * shipment inline and delegates payment methods to the injected mapper. The helpers share no
 * state, so the order in which they are called does not matter.
 */
package app.payment.mapper

import extensions.orFalse
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.talabatbase.core.models.CouponsInfoEntity
import com.velrerel.talabatbase.core.models.PreferredDeliveryDateEntity
import com.velrerel.talabatbase.core.models.SalesCartResponseEntityV3
import com.velrerel.talabatbase.core.models.ShipmentEntity
import com.velrerel.talabatbase.domain.model.CouponsInfo
import com.velrerel.talabatbase.domain.model.DeliveryDateTime
import com.velrerel.talabatbase.core.models.PaymentMethodEntity
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.PaymentMethod
import com.velrerel.talabatbase.domain.model.PreferredDeliveryDate
import com.velrerel.talabatbase.domain.model.SalesCartResponseV3
import com.velrerel.talabatbase.domain.model.Shipment
import com.velrerel.talabatbase.domain.model.ShipmentOnSameDay

class InvoiceDeserializer(
    private val paymentMethodsMapper: Mapper<List<PaymentMethodEntity>?, List<PaymentMethod>>,
) : Mapper<SalesCartResponseEntityV3?, SalesCartResponseV3?> {

    /**
     * Returns null for a missing entity; otherwise every field gets a default.
     * isCouponChangeAllowed alone defaults to true, so a missing flag allows changing the coupon.
     */
    private fun mapCouponsInfo(couponsInfoEntity: CouponsInfoEntity?): CouponsInfo? {
        couponsInfoEntity ?: return null
        return CouponsInfo(
            selectedCouponId = couponsInfoEntity.selectedCouponId ?: 0,
            couponWarning = couponsInfoEntity.couponWarning ?: "",
            couponWarningDetails = couponsInfoEntity.couponWarningDetails ?: "",
            totalPriceBeforeCoupon = couponsInfoEntity.totalPriceBeforeCoupon ?: 0.0,
            isCouponChangeAllowed = couponsInfoEntity.isCouponChangeAllowed ?: true,
            couponOfferName = couponsInfoEntity.couponOfferName ?: "",
            offerDiscount = couponsInfoEntity.offerDiscount ?: 0.0,
            showOnlySelectedCoupon = couponsInfoEntity.showOnlySelectedCoupon.orFalse()
        )
    }

    private fun mapPreferredDeliveryDate(
        preferredDeliveryDateEntity: PreferredDeliveryDateEntity?
    ): PreferredDeliveryDate? {
        preferredDeliveryDateEntity ?: return null
        // A missing isRequired means not required, and a missing date list gives an empty list
        // rather than null.
        val isRequired = preferredDeliveryDateEntity.isRequired ?: false
        val deliveryDateTimeList =
            preferredDeliveryDateEntity.deliveryDateTimes ?: listOf()
        val deliveryDateList = ArrayList<DeliveryDateTime>()
        for (deliveryDate in deliveryDateTimeList) {
            deliveryDateList.add(
                DeliveryDateTime(
                    sla = deliveryDate.getSla() ?: 0,
                    isSelected = deliveryDate.isSelected().orFalse(),
                    dayTitle = deliveryDate.getDayTitle() ?: "",
                    dayDate = deliveryDate.getDayDate() ?: ""
                )
            )
        }
        // Only isRequired and the mapped dates come from the entity; the three false arguments are
        // fixed for every mapped response.
        return PreferredDeliveryDate(
            isRequired,
            false,
            deliveryDateList,
            false,
            false
        )
    }

    /**
     * Copies each shipment in order: a missing id becomes -1 and a missing price becomes 0.0,
     * while productsCount is passed through unchanged.
     */
    private fun mapShipments(shipments: List<ShipmentEntity>): List<Shipment> {
        val shipmentsList = ArrayList<Shipment>()
        shipments.forEach { shipment ->
            shipmentsList.add(
                Shipment(
                    id = shipment.id ?: -1,
                    title = shipment.title ?: "",
                    price = shipment.price ?: 0.0,
                    deliveryDate = shipment.deliveryDate ?: "",
                    skusImages = shipment.skusImages ?: listOf(),
                    productsCount = shipment.productsCount
                )
            )
        }
        return shipmentsList
    }

    fun mapSalesCartResponse(
        salesCartResponseEntity: SalesCartResponseEntityV3?
    ): SalesCartResponseV3? {
        salesCartResponseEntity ?: return null
        // A missing canOrder defaults to true, so absent data allows ordering, whereas the display
        // flags below default to false.
        val canOrder = salesCartResponseEntity.canOrder ?: true
        val shipments = mapShipments(salesCartResponseEntity.shipments ?: listOf())
        // The raw list, possibly null, goes to the injected mapper, whose input type accepts null.
        val paymentMethods =
            paymentMethodsMapper.map(salesCartResponseEntity.paymentMethods)
        val couponsInfo = mapCouponsInfo(salesCartResponseEntity.couponsInfo)
        val salesCartsIds = salesCartResponseEntity.salesCartsIds ?: listOf()
        val showDiscountMessage = salesCartResponseEntity.showDiscountMessage ?: false
        val offerId = salesCartResponseEntity.offerId ?: ""
        val discount = salesCartResponseEntity.discount ?: ""
        val showShipmentsOnboarding = salesCartResponseEntity.showShipmentsOnboarding ?: false
        val hasDiscount = salesCartResponseEntity.hasDiscount ?: false
        val sellerId = salesCartResponseEntity.sellerId ?: -1
        val preferredDeliveryDate =
            mapPreferredDeliveryDate(salesCartResponseEntity.preferredDeliveryDate)
        val shipmentOnSameDayEntity = salesCartResponseEntity.shipmentOnSameDay
        // The same-day shipment stays null when the entity lacks it; sameDayDeliveryInfo is passed
        // through without a default.
        val shipmentOnSameDay = shipmentOnSameDayEntity?.let {
            ShipmentOnSameDay(
                isActive = it.isActive ?: false,
                isSelected = it.isSelected ?: false,
                deliveryFees = it.deliveryFees ?: 0.0,
                sameDayDeliveryInfo = it.sameDayDeliveryInfo
            )
        }
        // Arguments are positional, so their order must match the SalesCartResponseV3 constructor;
        // swapping two Boolean flags would still compile but would assign them wrongly.
        return SalesCartResponseV3(
            paymentMethods,
            shipments,
            showShipmentsOnboarding,
            canOrder,
            showDiscountMessage,
            couponsInfo,
            salesCartsIds,
            offerId,
            discount,
            hasDiscount,
            sellerId,
            shipmentOnSameDay,
            preferredDeliveryDate
        )
    }

    /**
     * Forwards to mapSalesCartResponse, so a null model maps to null.
     */
    override fun map(model: SalesCartResponseEntityV3?): SalesCartResponseV3? {
        return mapSalesCartResponse(model)
    }
}
