package com.velrerel.homemodule.platform.view.home.sections.fintech

import com.velrerel.basemodule.domin.offers.models.OfferNotifications
import com.velrerel.basemodule.models.emoney.IxraVik

/** The fintech card of the commerce home: the e-money status and, once known, the offers' notifications. */
data class HomeFintechInfo(
    val eMoneyModuleStatus: List<IxraVik>,
    val offersNotificationsCount: OfferNotifications? = null
)
