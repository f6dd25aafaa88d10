/*
 * Holds the five navigation arguments of the bill amount screen and rebuilds them from a Bundle.
 * fromBundle checks the keys in a fixed order (service, group, scheme, workFlow, selnoRel) and
 * stops at the first one that fails. A missing key or a null value throws
 * IllegalArgumentException, and a declared type that is neither Parcelable nor Serializable throws
 * UnsupportedOperationException. The data class is built only when all five keys pass, so a caller
 * gets either five non-null values or an exception.
 */
package com.velrerel.emoneymodule.platform.view.workflowbillamount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.core.data.repo.selnorel.models.SelnoRel
import java.io.Serializable

/**
 * Every field is non-null and has no default, so each key must be present in the bundle.
 */
data class WorkflowBillAmountInputFragmentArgs(
	val service: EMoneyService,
	val group: ServiceGroup,
	val scheme: DalreRo,
	val workFlow: ApplicableWorkFlow,
	val selnoRel: SelnoRel
) : NavArgs {

	/**
	 * The casts of Bundle.get results below cannot be proven by the compiler, which is why the
	 * warning is suppressed here.
	 */
	@Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WorkflowBillAmountInputFragmentArgs {
            // The class loader is set before any read so the bundle can unmarshal this module's
            // Parcelable classes; with the wrong loader, reading them can fail with a
            // ClassNotFoundException.
            bundle.classLoader = WorkflowBillAmountInputFragmentArgs::class.java.classLoader
            val __service : EMoneyService?
            if (bundle.containsKey("service")) {
                // This test checks the declared class, not the stored object. A stored value of
                // the wrong type instead fails at the cast with a ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java) ||
                        Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    // Bundle.get returns Object, and casting it to a nullable type lets a stored
                    // null reach the explicit check below.
                    __service = bundle.get("service") as EMoneyService?
                } else {
                    throw UnsupportedOperationException(EMoneyService::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // This case means the key exists but holds null, which is reported differently
                // from an absent key.
                if (__service == null) {
                    throw IllegalArgumentException("Argument \"service\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // An absent key always throws, because the argument has no default value.
                throw IllegalArgumentException("Required argument \"service\" is missing " +
                        "and does not have an android:defaultValue")
            }
            // group goes through the same presence, type and null checks as service.
            val __group : ServiceGroup?
            if (bundle.containsKey("group")) {
                if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java) ||
                        Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    __group = bundle.get("group") as ServiceGroup?
                } else {
                    throw UnsupportedOperationException(ServiceGroup::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__group == null) {
                    throw IllegalArgumentException("Argument \"group\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"group\" is missing " +
                        "and does not have an android:defaultValue")
            }
            // scheme goes through the same presence, type and null checks as service.
            val __scheme : DalreRo?
            if (bundle.containsKey("scheme")) {
                if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java) ||
                        Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    __scheme = bundle.get("scheme") as DalreRo?
                } else {
                    throw UnsupportedOperationException(DalreRo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__scheme == null) {
                    throw IllegalArgumentException("Argument \"scheme\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scheme\" is missing " +
                        "and does not have an android:defaultValue")
            }
            // workFlow goes through the same presence, type and null checks as service.
            val __workFlow : ApplicableWorkFlow?
            if (bundle.containsKey("workFlow")) {
                if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java) ||
                        Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    __workFlow = bundle.get("workFlow") as ApplicableWorkFlow?
                } else {
                    throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__workFlow == null) {
                    throw IllegalArgumentException("Argument \"workFlow\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workFlow\" is missing " +
                        "and does not have an android:defaultValue")
            }
            // selnoRel goes through the same presence, type and null checks as service.
            val __selnoRel : SelnoRel?
            if (bundle.containsKey("selnoRel")) {
                if (Parcelable::class.java.isAssignableFrom(SelnoRel::class.java) ||
                        Serializable::class.java.isAssignableFrom(SelnoRel::class.java)) {
                    __selnoRel = bundle.get("selnoRel") as SelnoRel?
                } else {
                    throw UnsupportedOperationException(SelnoRel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__selnoRel == null) {
                    throw IllegalArgumentException("Argument \"selnoRel\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"selnoRel\" is missing " +
                        "and does not have an android:defaultValue")
            }
            // The values are passed positionally in the constructor's declared order.
            return WorkflowBillAmountInputFragmentArgs(__service, __group, __scheme, __workFlow,
                    __selnoRel)
        }
    }
}
