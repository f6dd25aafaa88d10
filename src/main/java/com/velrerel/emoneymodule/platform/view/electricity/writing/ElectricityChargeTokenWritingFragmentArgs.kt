/*
 * Holds the five navigation arguments of the token-writing fragment, and fromBundle rebuilds them
 * from a Bundle. Each key is checked in turn. A missing key throws IllegalArgumentException. A
 * declared type that is neither Parcelable nor Serializable throws UnsupportedOperationException.
 * A null value stored for a non-null argument throws IllegalArgumentException. Only
 * "selling_scheme" is allowed to hold null, and it becomes dalreRo. Two keys, "selling_scheme" and
 * "electricity_charge_data", differ from the property names they fill.
 */
package com.velrerel.emoneymodule.platform.view.electricity.writing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.drataza.writer.ElectricityChargeData
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.TransactionDetails
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

/**
 * The fragment obtains this through the navArgs() delegate, which builds it from the fragment's
 * arguments Bundle by way of fromBundle.
 */
data class ElectricityChargeTokenWritingFragmentArgs(
    val service: EMoneyService,
    val transactionDetails: TransactionDetails,
    val dalreRo: DalreRo?,
    val electricityChargeData: ElectricityChargeData,
    val workFlow: ApplicableWorkFlow
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ElectricityChargeTokenWritingFragmentArgs {
            // Sets the bundle's class loader to this app's loader so that custom Parcelable types
            // inside it can be unmarshalled.
            bundle.classLoader = ElectricityChargeTokenWritingFragmentArgs::class.java.classLoader
            
            if (!bundle.containsKey("service")) {
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }
            // Tests the declared class, not the stored value, so for a given build it either
            // always passes or always throws.
            if (!Parcelable::class.java.isAssignableFrom(EMoneyService::class.java) && 
                !Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                throw UnsupportedOperationException(EMoneyService::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            
            // A value of an unrelated type under this key fails the cast with ClassCastException,
            // not IllegalArgumentException.
            val service = bundle[("service")] as EMoneyService?
                ?: throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
            
            if (!bundle.containsKey("transactionDetails")) {
                throw IllegalArgumentException("Required argument \"transactionDetails\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(TransactionDetails::class.java) && 
                !Serializable::class.java.isAssignableFrom(TransactionDetails::class.java)) {
                throw UnsupportedOperationException(TransactionDetails::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            
            val transactionDetails = bundle[("transactionDetails")] as TransactionDetails?
                ?: throw IllegalArgumentException("Argument \"transactionDetails\" is marked as non-null but was passed a null value.")
            
            // The key must be present even though its value may be null.
            if (!bundle.containsKey("selling_scheme")) {
                throw IllegalArgumentException("Required argument \"selling_scheme\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(DalreRo::class.java) && 
                !Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                throw UnsupportedOperationException(DalreRo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            
            // There is no null check here, so a key that is present but null yields a null
            // dalreRo; the fragment then falls back to the ELECTRICITY card type.
            val dalreRo = bundle[("selling_scheme")] as DalreRo?
            
            if (!bundle.containsKey("electricity_charge_data")) {
                throw IllegalArgumentException("Required argument \"electricity_charge_data\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ElectricityChargeData::class.java) && 
                !Serializable::class.java.isAssignableFrom(ElectricityChargeData::class.java)) {
                throw UnsupportedOperationException(ElectricityChargeData::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            
            // The value stored under the snake_case key fills electricityChargeData.
            val electricityChargeData = bundle[("electricity_charge_data")] as ElectricityChargeData?
                ?: throw IllegalArgumentException("Argument \"electricity_charge_data\" is marked as non-null but was passed a null value.")
            
            if (!bundle.containsKey("workFlow")) {
                throw IllegalArgumentException("Required argument \"workFlow\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java) && 
                !Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            
            val workFlow = bundle[("workFlow")] as ApplicableWorkFlow?
                ?: throw IllegalArgumentException("Argument \"workFlow\" is marked as non-null but was passed a null value.")
            
            // The order matches the constructor: service, transactionDetails, dalreRo,
            // electricityChargeData, workFlow.
            return ElectricityChargeTokenWritingFragmentArgs(
                service, transactionDetails, dalreRo, electricityChargeData, workFlow
            )
        }
    }
}
