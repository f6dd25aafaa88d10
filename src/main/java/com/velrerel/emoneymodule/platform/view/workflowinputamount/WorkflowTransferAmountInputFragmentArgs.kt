/*
 * Rebuilds this screen's four navigation arguments from a Bundle, checking the keys in a fixed
 * order: service, group, scheme, workFlow. For each key it requires the key to be present, the
 * declared type to be Parcelable or Serializable, and the stored value to be non-null, and it
 * throws on the first failure. The fragment receives the result through the navArgs delegate.
 */
package com.velrerel.emoneymodule.platform.view.workflowinputamount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

/**
 * Every field is non-null, so a Bundle missing any one of them cannot produce an instance.
 */
data class WorkflowTransferAmountInputFragmentArgs(
    val service: EMoneyService,
    val group: ServiceGroup,
    val scheme: DalreRo,
    val workFlow: ApplicableWorkFlow,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WorkflowTransferAmountInputFragmentArgs {
            // The class loader is set before any read, so the bundle can unmarshal this module's
            // own model classes.
            bundle.classLoader =
                WorkflowTransferAmountInputFragmentArgs::class.java.classLoader

            // A missing key throws IllegalArgumentException, because there is no default to fall
            // back on.
            if (!bundle.containsKey("service")) {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }
            // This checks the declared class, not the stored value, so it passes or fails the same
            // way for every bundle.
            if (!Parcelable::class.java.isAssignableFrom(EMoneyService::class.java) &&
                !Serializable::class.java.isAssignableFrom(EMoneyService::class.java)
            ) {
                throw UnsupportedOperationException(EMoneyService::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A null stored under the key throws here, while a value of another type fails the
            // cast with ClassCastException instead.
            val service = bundle.get("service") as EMoneyService?
                ?: throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("group")) {
                throw IllegalArgumentException("Required argument \"group\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java) &&
                !Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)
            ) {
                throw UnsupportedOperationException(ServiceGroup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val group = bundle.get("group") as ServiceGroup?
                ?: throw IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("scheme")) {
                throw IllegalArgumentException("Required argument \"scheme\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(DalreRo::class.java) &&
                !Serializable::class.java.isAssignableFrom(DalreRo::class.java)
            ) {
                throw UnsupportedOperationException(DalreRo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val scheme = bundle.get("scheme") as DalreRo?
                ?: throw IllegalArgumentException("Argument \"scheme\" is marked as non-null but was passed a null value.")

            // The workFlow key keeps its mixed case and must match exactly when the bundle is
            // built.
            if (!bundle.containsKey("workFlow")) {
                throw IllegalArgumentException("Required argument \"workFlow\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java) &&
                !Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)
            ) {
                throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            val workFlow = bundle.get("workFlow") as ApplicableWorkFlow?
                ?: throw IllegalArgumentException("Argument \"workFlow\" is marked as non-null but was passed a null value.")

            // Reached only after all four keys pass their checks.
            return WorkflowTransferAmountInputFragmentArgs(
                service = service,
                group = group,
                scheme = scheme,
                workFlow = workFlow,
            )
        }
    }
}
