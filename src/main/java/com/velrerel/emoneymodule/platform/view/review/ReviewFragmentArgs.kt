/*
 * Holds the five values a review screen receives through Navigation and rebuilds them from a
 * Bundle. service, group, scheme and workflow are required. For each of them fromBundle throws if
 * the key is missing, if the stored value is null, or if the type is neither Parcelable nor
 * Serializable. Only electricityCardId is optional, stored under "electricity_card_id" and null
 * when absent. The checks run in declaration order, so the first bad key stops the read. equals
 * and hashCode depend on each model type's own equals and hashCode.
 */
package com.velrerel.emoneymodule.platform.view.review

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

class ReviewFragmentArgs(
    val service: EMoneyService,
    val group: ServiceGroup,
    val scheme: DalreRo,
    val workflow: ApplicableWorkFlow,
    val electricityCardId: String?
) : NavArgs {

    /**
     * Fields are compared in declaration order, and the first mismatch returns false without
     * checking the rest.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewFragmentArgs) {
            return false
                                          }
        if (service != other.service) {
            return false
        }
        if (group != other.group) {
            return false
        }
        if (scheme != other.scheme) {
            return false
        }
        if (workflow != other.workflow) {
            return false
        }
        if (electricityCardId != other.electricityCardId) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Each field feeds a 31-multiplier chain, so equal args give equal hashes only if the
        // model types hash consistently with their equals.
        var result = service.hashCode()
        result = 31 * result + group.hashCode()
        result = 31 * result + scheme.hashCode()
        result = 31 * result + workflow.hashCode()
        result = 31 * result + (electricityCardId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ReviewFragmentArgs(service=$service, group=$group, scheme=$scheme, " +
            "workflow=$workflow, electricityCardId=$electricityCardId)"

    companion object {
        /**
         * @param bundle containing arguments
         * @return A new instance of ReviewFragmentArgs
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReviewFragmentArgs {
            // Set before any get call, so stored values are turned back into objects with this
            // module's class loader.
            bundle.classLoader = ReviewFragmentArgs::class.java.classLoader
            val `__service_EMoneyService`: EMoneyService?
            if (bundle.containsKey("service")) {
                // A type check on the declared class, done before reading, so a wrong model type
                // fails with UnsupportedOperationException even when the value is present.
                if (!Parcelable::class.java.isAssignableFrom(EMoneyService::class.java) &&
                    !Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    throw UnsupportedOperationException(EMoneyService::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The cast to a nullable type lets a stored null through to the check below, but a
                // value of another type throws ClassCastException here.
                `__service_EMoneyService` = bundle.get("service") as EMoneyService?
                if (`__service_EMoneyService` == null) {
                    throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
                }
            } else {
                // Unlike the optional card id, a missing service has no default, so the whole read
                // fails.
                throw IllegalArgumentException("Required argument \"service\" is missing and does " +
                        "not have an android:defaultValue")
            }
            // Same required pattern as service: type check, nullable cast, then throw on null or
            // on a missing key.
            val `__group_ServiceGroup`: ServiceGroup?
            if (bundle.containsKey("group")) {
                if (!Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java) &&
                    !Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    throw UnsupportedOperationException(ServiceGroup::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                `__group_ServiceGroup` = bundle.get("group") as ServiceGroup?
                if (`__group_ServiceGroup` == null) {
                    throw IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"group\" is missing and does " +
                        "not have an android:defaultValue")
            }
            // Same required pattern for scheme, checked only after service and group have passed.
            val `__scheme_DalreRo`: DalreRo?
            if (bundle.containsKey("scheme")) {
                if (!Parcelable::class.java.isAssignableFrom(DalreRo::class.java) &&
                    !Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    throw UnsupportedOperationException(DalreRo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                `__scheme_DalreRo` = bundle.get("scheme") as DalreRo?
                if (`__scheme_DalreRo` == null) {
                    throw IllegalArgumentException("Argument \"scheme\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scheme\" is missing and does " +
                        "not have an android:defaultValue")
            }
            // workflow is the last required value, so reaching the card id means all four required
            // values are present and non-null.
            val `__workflow_ApplicableWorkFlow`: ApplicableWorkFlow?
            if (bundle.containsKey("workflow")) {
                if (!Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java) &&
                    !Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                `__workflow_ApplicableWorkFlow` = bundle.get("workflow") as ApplicableWorkFlow?
                if (`__workflow_ApplicableWorkFlow` == null) {
                    throw IllegalArgumentException("Argument \"workflow\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workflow\" is missing and " +
                        "does not have an android:defaultValue")
            }
            // The Bundle key is "electricity_card_id", not the property name, and a writer using
            // "electricityCardId" would leave this null.
            val `__electricityCardId_String`: String?
            if (bundle.containsKey("electricity_card_id")) {
                // A key present with a null value also gives null here, so absent and null cannot
                // be told apart.
                `__electricityCardId_String` = bundle.getString("electricity_card_id")
            } else {
                `__electricityCardId_String` = null
            }
            // Constructor arguments follow the declared property order, and swapping two values
            // would fail only if their types differ.
            return ReviewFragmentArgs(`__service_EMoneyService`, `__group_ServiceGroup`, `__scheme_DalreRo`,
                `__workflow_ApplicableWorkFlow`, `__electricityCardId_String`)
        }
    }
}
