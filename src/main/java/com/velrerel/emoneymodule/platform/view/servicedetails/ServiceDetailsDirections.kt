/*
 * Builds the navigation actions that lead from the service details screen to two destinations: the
 * cash-in options screen and the DalreRo screen. Callers use the two companion factory methods,
 * whose defaults fill in any argument left out, and each returns a private data class seen only as
 * NavDirections. Each of these classes has a fixed action id and copies its fields into a Bundle
 * under fixed keys. An object argument is stored as Parcelable or as Serializable, depending on
 * which interface its declared class implements at runtime. The destination must read each value
 * back under the same key.
 */
package com.velrerel.emoneymodule.platform.view.servicedetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.SubService
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import java.io.Serializable

/**
 * The private constructor means the companion factory methods are the only way to get directions
 * from this class.
 */
class ServiceDetailsDirections private constructor() {
    /**
     * Holds the eligibility result and cash-in settings for the cash-in options screen; equality
     * and hashing come from these four fields.
     */
    private data class ServiceDetailsFragmentToCashInOptionsFragment(
        val checkEligibilityResponse: CashinEligibility?,
        val isUpg: Boolean,
        val cashInType: String,
        val cashInSource: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_serviceDetailsFragment_to_cashInOptionsFragment

        override val arguments: Bundle
            get() {
                // Each read of arguments builds a new Bundle from the current field values.
                val result = Bundle()
                // Parcelable is checked first, so a class that implements both interfaces is
                // stored as Parcelable. If the class implements neither, the key is left out. A
                // null field is still written, as a null value under its key.
                if (Parcelable::class.java.isAssignableFrom(CashinEligibility::class.java)) {
                    result.putParcelable("check_eligibility_response", this.checkEligibilityResponse as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CashinEligibility::class.java)) {
                    result.putSerializable("check_eligibility_response", this.checkEligibilityResponse as Serializable?)
                }
                // These key strings must match the argument names that the cash-in options
                // destination reads.
                result.putBoolean("isUpg", this.isUpg)
                result.putString("cashInType", this.cashInType)
                result.putString("cashInSource", this.cashInSource)
                return result
            }

        // String form carries the navigation action's name
        override fun toString(): String =
            "ActionServiceDetailsFragmentToCashInOptionsFragment(checkEligibilityResponse=" + checkEligibilityResponse +
                ", isUpg=" + isUpg + ", cashInType=" + cashInType + ", cashInSource=" + cashInSource + ")"
    }

    /**
     * Holds the service, group, DalreRo, sub-service and flags for the DalreRo screen.
     */
    private data class ServiceDetailsFragmentToDalreRoFragment(
        val service: EMoneyService?,
        val group: ServiceGroup?,
        val dalreRo: DalreRo?,
        val subService: SubService?,
        val cashInType: String?,
        val isDelinquent: Boolean,
        val dalreRoId: Int
    ) : NavDirections {
        override val actionId: Int = R.id.action_serviceDetailsFragment_to_dalreRoFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The same Parcelable-then-Serializable rule applies separately to each of the
                // four object arguments below.
                if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    result.putParcelable("service", this.service as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    result.putSerializable("service", this.service as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    result.putParcelable("group", this.group as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    result.putSerializable("group", this.group as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    result.putParcelable("dalreRo", this.dalreRo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    result.putSerializable("dalreRo", this.dalreRo as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(SubService::class.java)) {
                    result.putParcelable("subService", this.subService as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(SubService::class.java)) {
                    result.putSerializable("subService", this.subService as Serializable?)
                }
                // cashInType is nullable here, so null is stored as is; the cash-in options action
                // defaults it to "" instead.
                result.putString("cashInType", this.cashInType)
                result.putBoolean("isDelinquent", this.isDelinquent)
                // Unless the caller passes a value, dalreRoId is -1, the default from
                // dalreRoAction.
                result.putInt("dalreRoId", this.dalreRoId)
                return result
            }

        // String form carries the navigation action's name
        override fun toString(): String =
            "ActionServiceDetailsFragmentToDalreRoFragment(service=" + service + ", group=" + group +
                ", dalreRo=" + dalreRo + ", subService=" + subService + ", cashInType=" + cashInType +
                ", isDelinquent=" + isDelinquent + ", dalreRoId=" + dalreRoId + ")"
    }

    companion object {
        /**
         * For example, cashInOptionsAction(isUpg = true) gives a Bundle with isUpg true,
         * cashInType "", cashInSource "" and a null check_eligibility_response, if that class is
         * Parcelable or Serializable.
         */
        fun cashInOptionsAction(
            checkEligibilityResponse: CashinEligibility? = null,
            isUpg: Boolean = false,
            cashInType: String = "",
            cashInSource: String = ""
        ): NavDirections = ServiceDetailsFragmentToCashInOptionsFragment(
            checkEligibilityResponse = checkEligibilityResponse,
            isUpg = isUpg,
            cashInType = cashInType,
            cashInSource = cashInSource
        )
        /**
         * With all defaults every object argument is null, isDelinquent is false and
         * dalreRoId is -1.
         */
        fun dalreRoAction(
            service: EMoneyService? = null,
            group: ServiceGroup? = null,
            dalreRo: DalreRo? = null,
            subService: SubService? = null,
            cashInType: String? = null,
            isDelinquent: Boolean = false,
            dalreRoId: Int = -1
            ): NavDirections = ServiceDetailsFragmentToDalreRoFragment(
            service = service,
            group = group,
            dalreRo = dalreRo,
            subService = subService,
            cashInType = cashInType,
            isDelinquent = isDelinquent,
            dalreRoId = dalreRoId
        )
    }
}
