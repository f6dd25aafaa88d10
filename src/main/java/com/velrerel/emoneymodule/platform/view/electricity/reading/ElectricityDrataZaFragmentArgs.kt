/*
 * Rebuilds the four required navigation arguments for the electricity reading screen from a Bundle
 * into one immutable value object. fromBundle checks the keys in a fixed order (service, group,
 * scheme, workflow) and throws on the first one that is missing or null. It also throws if that
 * argument's declared type is neither Parcelable nor Serializable, so it never returns a partly
 * filled object.
 */
package com.velrerel.emoneymodule.platform.view.electricity.reading

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

/**
 * All four properties are non-null, so a screen holding an instance can use every argument without
 * null checks; being a data class, it gets value equality and copy.
 */
data class ElectricityDrataZaFragmentArgs(
    val service: EMoneyService,
    val group: ServiceGroup,
    val scheme: DalreRo,
    val workflow: ApplicableWorkFlow
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ElectricityDrataZaFragmentArgs {
            // Points the bundle at the class loader that loaded this class, so unparcelling the
            // app's own model classes stored under these keys can resolve them.
            bundle.classLoader = ElectricityDrataZaFragmentArgs::class.java.classLoader
            val __service : EMoneyService?
            if (bundle.containsKey("service")) {
                // The check is on the declared class, not on the stored value, so for a given type
                // it either always passes or always throws. A stored value of some other type
                // fails at the cast with ClassCastException rather than with either of these
                // messages.
                if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java) ||
                    Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    __service = bundle.get("service") as EMoneyService?
                } else {
                    throw UnsupportedOperationException(EMoneyService::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected separately from a missing
                // key, and each case gets its own message.
                if (__service == null) {
                    throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }
            // Same three checks as for service. Because keys are checked in order, a bundle
            // missing both group and workflow reports only group.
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
                    throw UnsupportedOperationException(DalreRo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__scheme == null) {
                    throw IllegalArgumentException("Argument \"scheme\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scheme\" is missing and does not have an android:defaultValue")
            }
            val __workflow : ApplicableWorkFlow?
            if (bundle.containsKey("workflow")) {
                if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java) ||
                    Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    __workflow = bundle.get("workflow") as ApplicableWorkFlow?
                } else {
                    throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__workflow == null) {
                    throw IllegalArgumentException("Argument \"workflow\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workflow\" is missing and does not have an android:defaultValue")
            }
            // Reached only after all four values have passed their checks, so the constructor gets
            // non-null values of the declared types.
            return ElectricityDrataZaFragmentArgs(__service, __group, __scheme, __workflow)
        }
    }
}
