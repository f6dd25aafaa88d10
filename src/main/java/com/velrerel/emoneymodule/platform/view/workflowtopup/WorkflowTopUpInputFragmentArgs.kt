/*
 * Rebuilds the four required navigation arguments of the top-up input screen from a Bundle and
 * holds them as an immutable value. fromBundle reads the keys in a fixed order: service, group,
 * scheme, then workFlow. For each key it checks that the declared type can travel in a Bundle,
 * casts the stored value, and throws at the first argument that is absent or null. The data class
 * is built only when all four pass, so a caller never gets a partly filled instance.
 */
package com.velrerel.emoneymodule.platform.view.workflowtopup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

/**
 * Being a data class, instances compare, hash and copy by these four fields.
 */
data class WorkflowTopUpInputFragmentArgs(
    val service: EMoneyService,
    val group: ServiceGroup,
    val scheme: DalreRo,
    val workFlow: ApplicableWorkFlow
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): com.velrerel.emoneymodule.platform.view.workflowtopup.WorkflowTopUpInputFragmentArgs {
            // The class loader is set before any read so that this module's Parcelable or
            // Serializable model values can be unmarshalled. Without it the Bundle may use a
            // loader that cannot find those classes.
            bundle.classLoader =
                com.velrerel.emoneymodule.platform.view.workflowtopup.WorkflowTopUpInputFragmentArgs::class.java.classLoader
            val __service : EMoneyService?
            if (bundle.containsKey("service")) {
                // This tests the declared class, not the stored value, so it gives the same answer
                // on every call. A value of some other type stored under the key still fails the
                // cast below with a ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java) ||
                    Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    __service = bundle.get("service") as EMoneyService?
                } else {
                    throw UnsupportedOperationException(EMoneyService::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected just like a missing key,
                // because the field is non-nullable.
                if (__service == null) {
                    throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }
            // The group, scheme and workFlow arguments go through the same three steps as service:
            // the key must be present, the type must be transferable, and the value must be
            // non-null.
            val __group : ServiceGroup?
            if (bundle.containsKey("group")) {
                if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java) ||
                    Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    __group = bundle.get("group") as ServiceGroup?
                } else {
                    throw UnsupportedOperationException(ServiceGroup::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__group == null) {
                    throw IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"group\" is missing and does not have an android:defaultValue")
            }
            val __scheme : DalreRo?
            if (bundle.containsKey("scheme")) {
                if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java) ||
                    Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    __scheme = bundle.get("scheme") as DalreRo?
                } else {
                    throw UnsupportedOperationException(DalreRo::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__scheme == null) {
                    throw IllegalArgumentException("Argument \"scheme\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scheme\" is missing and does not have an android:defaultValue")
            }
            val __workFlow : ApplicableWorkFlow?
            if (bundle.containsKey("workFlow")) {
                if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java) ||
                    Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    __workFlow = bundle.get("workFlow") as ApplicableWorkFlow?
                } else {
                    throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__workFlow == null) {
                    throw IllegalArgumentException("Argument \"workFlow\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workFlow\" is missing and does not have an android:defaultValue")
            }
            // This line is reached only when every check above passed. Because the checks run in
            // order, the first bad argument decides the error. For example, a bundle lacking both
            // group and scheme reports only group.
            return com.velrerel.emoneymodule.platform.view.workflowtopup.WorkflowTopUpInputFragmentArgs(__service, __group, __scheme, __workFlow)
        }
    }
}
