/*
 * Rebuilds the typed navigation arguments for the workflow reference inputs screen from an Android
 * Bundle. The static fromBundle reads four required entries, service, group, scheme and workflow,
 * in that order. Each entry must be present under its key, non-null and castable to its declared
 * type, otherwise an exception is thrown before any args object exists. The resulting data class
 * carries the four values to the fragment.
 */
package com.velrerel.emoneymodule.platform.view.workflowreferenceinputs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

/**
 * Holds all four values as non-null properties; being a data class, its equality and copy cover
 * every one of them.
 */
data class WorkflowReferenceInputsFragmentArgs(
    val service : EMoneyService,
    val group : ServiceGroup,
    val scheme : DalreRo,
    val workflow: ApplicableWorkFlow
) : NavArgs{

    companion object{
        /**
         * Reconstructs a `WorkflowReferenceInputsFragmentArgs` instance from the arguments bundle of an associated
         * destination, making all the destination's arguments available through the instance.
         *
         * This method verifies that the `bundle` passed in has non-null values for all required arguments
         * (values without default values). If any required argument is missing or null, this method will throw.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) : WorkflowReferenceInputsFragmentArgs{
            // Set before any read so that Parcelable or Serializable argument types are unpacked
            // with this class's loader rather than the bundle's default one.
            bundle.classLoader = WorkflowReferenceInputsFragmentArgs::class.java.classLoader

            val service: EMoneyService?
            if(!bundle.containsKey("service")) throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            // The condition depends only on the declared class, so in a given build it takes the
            // same branch on every call; `or` evaluates both checks without short-circuiting.
            when{
                Parcelable::class.java.isAssignableFrom(EMoneyService::class.java) or Serializable::class.java.isAssignableFrom(EMoneyService::class.java) -> {
                    // A stored value of another type makes this cast throw ClassCastException
                    // rather than the IllegalArgumentException used for missing or null values.
                    service = bundle.get("service") as EMoneyService?
                }else -> throw UnsupportedOperationException(EMoneyService::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A key that is present but holds null, for example after putSerializable("service",
            // null), ends here, separate from the missing-key error above.
            if(service == null) throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")

            // Same presence, type and null checks as for service; because the checks run in order,
            // a bundle missing both service and group reports only service.
            val group: ServiceGroup?
            if(!bundle.containsKey("group")) throw IllegalArgumentException("Required argument \"group\" is missing and does not have an android:defaultValue")
            when{
                Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java) or Serializable::class.java.isAssignableFrom(ServiceGroup::class.java) -> {
                    group = bundle.get("group") as ServiceGroup?
                }else -> throw UnsupportedOperationException(ServiceGroup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if(group == null) throw IllegalArgumentException("Argument \"group\" is marked as non-null but was passed a null value.")

            val scheme : DalreRo?
            if(!bundle.containsKey("scheme")) throw IllegalArgumentException("Required argument \"scheme\" is missing and does not have an android:defaultValue")
            when {
                Parcelable::class.java.isAssignableFrom(DalreRo::class.java) or Serializable::class.java.isAssignableFrom(DalreRo::class.java) ->{
                    scheme = bundle.get("scheme") as DalreRo?
                }else ->throw UnsupportedOperationException(DalreRo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if(scheme == null) throw IllegalArgumentException("Argument \"scheme\" is marked as non-null but was passed a null value.")

            val workflow: ApplicableWorkFlow?
            if(!bundle.containsKey("workflow")) throw IllegalArgumentException("Required argument \"workflow\" is missing and does not have an android:defaultValue")
            when{
                Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java) or Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java) -> {
                    workflow = bundle.get("workflow") as ApplicableWorkFlow?
                }else -> throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            if(workflow == null) throw IllegalArgumentException("Argument \"workflow\" is marked as non-null but was passed a null value.")

            // Reached only when all four checks passed, so the constructor receives smart-cast
            // non-null values.
            return WorkflowReferenceInputsFragmentArgs(service,group,scheme,workflow)
        }
    }

}
