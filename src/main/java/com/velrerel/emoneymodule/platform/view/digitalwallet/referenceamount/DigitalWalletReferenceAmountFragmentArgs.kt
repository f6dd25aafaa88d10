/*
 * Rebuilds the typed arguments of the digital-wallet reference-amount screen from a navigation
 * Bundle. fromBundle reads five required keys in a fixed order, checks and casts each one, then
 * builds the data class from them. The first key that is missing, holds null or has an unsupported
 * type stops the build with an exception, so a caller gets all arguments or none.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.referenceamount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

/**
 * Immutable holder for the five screen arguments; none is nullable, and fromBundle enforces that
 * at read time.
 */
data class DigitalWalletReferenceAmountFragmentArgs(

    val service: EMoneyService,
    val scheme: DalreRo,
    val workflow: ApplicableWorkFlow,
    val serviceGroup: ServiceGroup,
    val phone: String
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): DigitalWalletReferenceAmountFragmentArgs {
            // Sets the bundle's class loader to the app's own before any value is read, so
            // Parcelable or Serializable app classes can be unmarshalled; the platform's default
            // loader may not find them.
            bundle.classLoader = DigitalWalletReferenceAmountFragmentArgs::class.java.classLoader
            val __service : EMoneyService
            if (bundle.containsKey("service")) {
                // The check looks at the declared class, not the stored value, so its outcome is
                // the same for every call; a type implementing neither interface fails here, even
                // when the key is present.
                if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java) || Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    // A value stored as null becomes an IllegalArgumentException through the
                    // nullable cast and elvis; a value of some other type fails the cast with a
                    // ClassCastException.
                    __service = bundle.get("service") as EMoneyService? ?: throw IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(EMoneyService::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key is reported apart from a present-but-null key, so the message
                // tells which of the two the caller got wrong.
                throw IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue")
            }
            val __scheme : DalreRo
            if (bundle.containsKey("scheme")) {
                if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java) || Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    __scheme = bundle.get("scheme") as DalreRo? ?: throw IllegalArgumentException("Argument \"scheme\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(DalreRo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scheme\" is missing and does not have an android:defaultValue")
            }
            val __workflow : ApplicableWorkFlow
            if (bundle.containsKey("workflow")) {
                if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java) || Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    __workflow = bundle.get("workflow") as ApplicableWorkFlow? ?: throw IllegalArgumentException("Argument \"workflow\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workflow\" is missing and does not have an android:defaultValue")
            }
            val __serviceGroup : ServiceGroup
            // The bundle key is snake case while the property is camel case, so whoever writes the
            // bundle must use "service_group".
            if (bundle.containsKey("service_group")) {
                if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java) || Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    __serviceGroup = bundle.get("service_group") as ServiceGroup? ?: throw IllegalArgumentException("Argument \"service_group\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(ServiceGroup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"service_group\" is missing and does not have an android:defaultValue")
            }
            val __phone : String
            if (bundle.containsKey("phone")) {
                // getString yields null for both a stored null and a non-String value, so either
                // one ends in the "null value" error; an empty string is accepted.
                __phone = bundle.getString("phone")?: throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            }
            // Built only after all five reads succeed, so a partial argument set is never
            // returned.
            return DigitalWalletReferenceAmountFragmentArgs(service = __service,scheme = __scheme,workflow = __workflow,serviceGroup = __serviceGroup,phone = __phone)
        }
    }

}
