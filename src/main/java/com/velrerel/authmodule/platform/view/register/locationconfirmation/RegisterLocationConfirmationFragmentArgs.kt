/*
 * Holds the nine text arguments the location confirmation screen needs and rebuilds them from a
 * navigation Bundle. fromBundle is the entry point: it checks each key in a fixed order and throws
 * IllegalArgumentException at the first one that is missing or null. Otherwise it passes all nine
 * values to the constructor, and the getters expose them unchanged. equals, hashCode and toString
 * treat the nine strings as one value, so two argument sets with the same content compare and hash
 * alike.
 */
package com.velrerel.authmodule.platform.view.register.locationconfirmation

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Constructor order is mobile, sentCode, name, shopName, lat, lng, buildingNumber, address,
 * sideStreet. fromBundle fills it in that order, and any positional call must follow it too.
 */
class RegisterLocationConfirmationFragmentArgs(
    private val mobile: String,
    private val sentCode: String,
    private val name: String,
    private val shopName: String,
    private val lat: String,
    private val lng: String,
    private val buildingNumber: String,
    private val address: String,
    private val sideStreet: String
) :
    NavArgs {
    /**
     * Plain getters with no transformation; lat and lng stay text, so callers parse them
     * themselves.
     */
    fun getMobile(): String {
        return mobile
    }

    fun getSentCode(): String {
        return sentCode
    }

    fun getName(): String {
        return name
    }

    fun getShopName(): String {
        return shopName
    }

    fun getLat(): String {
        return lat
    }

    fun getLng(): String {
        return lng
    }

    fun getBuildingNumber(): String {
        return buildingNumber
    }

    fun getAddress(): String {
        return address
    }

    fun getSideStreet(): String {
        return sideStreet
    }

    /**
     * Equal only to another instance of the same runtime class whose nine strings all match; it
     * returns false at the first differing field, checked in constructor order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        val that: RegisterLocationConfirmationFragmentArgs =
                other as RegisterLocationConfirmationFragmentArgs
        if (if (mobile != null) mobile != that.mobile else that.mobile != null) {
            return false
        }
        if (if (sentCode != null) sentCode != that.sentCode else that.sentCode != null) {
            return false
        }
        if (if (name != null) name != that.name else that.name != null) {
            return false
        }
        if (if (shopName != null) shopName != that.shopName else that.shopName != null) {
            return false
        }
        if (if (lat != null) lat != that.lat else that.lat != null) {
            return false
        }
        if (if (lng != null) lng != that.lng else that.lng != null) {
            return false
        }
        if (if (buildingNumber != null) buildingNumber != that.buildingNumber else that.buildingNumber != null) {
            return false
        }
        if (if (address != null) address != that.address else that.address != null) {
            return false
        }
        return if (sideStreet != null) sideStreet == that.sideStreet else that.sideStreet == null
    }

    /**
     * Folds the hashes in constructor order as result = 31*result + next, which agrees with
     * equals; overflow wraps around. For example, if mobile and sentCode had hashes 2 and 3, the
     * running value after them would be 31*2+3 = 65, and each later field multiplies the total by
     * 31 before adding its own hash.
     */
    override fun hashCode(): Int {
        var result = if (mobile != null) mobile.hashCode() else 0
        result = 31 * result + (if (sentCode != null) sentCode.hashCode() else 0)
        result = 31 * result + (if (name != null) name.hashCode() else 0)
        result = 31 * result + if (shopName != null) shopName.hashCode() else 0
        result = 31 * result + if (lat != null) lat.hashCode() else 0
        result = 31 * result + if (lng != null) lng.hashCode() else 0
        result = 31 * result + if (buildingNumber != null) buildingNumber.hashCode() else 0
        result = 31 * result + if (address != null) address.hashCode() else 0
        result = 31 * result + if (sideStreet != null) sideStreet.hashCode() else 0
        return result
    }

    /**
     * Includes every field by name, address among them, for logging and debugging.
     */
    override fun toString(): String {
        return (("RegisterLocationConfirmationFragmentArgs("
                + "mobile=" + mobile + ", sentCode=" + sentCode + ", name=" + name + ", shopName=" + shopName + ", lat=" + lat + ", lng=" + lng + ", buildingNumber=" + buildingNumber + ", address=" + address + ", sideStreet=" + sideStreet
                + ")"))
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterLocationConfirmationFragmentArgs {
            // Sets the class loader before any read, so Parcelable values in the bundle can be
            // unmarshalled with this module's classes.
            bundle.setClassLoader(RegisterLocationConfirmationFragmentArgs::class.java.classLoader)
            val __mobile: String?
            if (bundle.containsKey("mobile")) {
                // Bundle.getString also returns null when the key holds a value that is not a
                // String, so a wrong type ends in the null-value exception rather than a cast
                // error.
                __mobile = bundle.getString("mobile")
                if (__mobile == null) {
                    throw IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.")
                }
            } else {
                // A missing key and a key mapped to null produce different messages, so the
                // message shows which case happened.
                throw IllegalArgumentException("Required argument \"mobile\" is missing and does not have an android:defaultValue")
            }
            // Each later key is checked only after all earlier ones passed; if both sentCode and
            // name are absent, only sentCode is reported.
            val __sentCode: String?
            if (bundle.containsKey("sentCode")) {
                __sentCode = bundle.getString("sentCode")
                if (__sentCode == null) {
                    throw IllegalArgumentException("Argument \"sentCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sentCode\" is missing and does not have an android:defaultValue")
            }
            val __name: String?
            if (bundle.containsKey("name")) {
                __name = bundle.getString("name")
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            // The bundle key is shop_name, although the property is shopName.
            val __shopName: String?
            if (bundle.containsKey("shop_name")) {
                __shopName = bundle.getString("shop_name")
                if (__shopName == null) {
                    throw IllegalArgumentException("Argument \"shop_name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shop_name\" is missing and does not have an android:defaultValue")
            }
            val __lat: String?
            if (bundle.containsKey("lat")) {
                __lat = bundle.getString("lat")
                if (__lat == null) {
                    throw IllegalArgumentException("Argument \"lat\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lat\" is missing and does not have an android:defaultValue")
            }
            val __lng: String?
            if (bundle.containsKey("lng")) {
                __lng = bundle.getString("lng")
                if (__lng == null) {
                    throw IllegalArgumentException("Argument \"lng\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lng\" is missing and does not have an android:defaultValue")
            }
            // building_number in the bundle maps to buildingNumber.
            val __buildingNumber: String?
            if (bundle.containsKey("building_number")) {
                __buildingNumber = bundle.getString("building_number")
                if (__buildingNumber == null) {
                    throw IllegalArgumentException("Argument \"building_number\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"building_number\" is missing and does not have an android:defaultValue")
            }
            // address is required like every other key here, so a bundle built without it fails at
            // this step even if all other keys are present.
            val __address: String?
            if (bundle.containsKey("address")) {
                __address = bundle.getString("address")
                if (__address == null) {
                    throw IllegalArgumentException("Argument \"address\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"address\" is missing and does not have an android:defaultValue")
            }
            val __sideStreet: String?
            if (bundle.containsKey("side_street")) {
                __sideStreet = bundle.getString("side_street")
                if (__sideStreet == null) {
                    throw IllegalArgumentException("Argument \"side_street\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"side_street\" is missing and does not have an android:defaultValue")
            }
            // By this point all nine values have passed their null checks, so smart casts let them
            // go to the non-null constructor parameters.
            val __result = RegisterLocationConfirmationFragmentArgs(
                __mobile,
                __sentCode,
                __name,
                __shopName,
                __lat,
                __lng,
                __buildingNumber,
                __address,
                __sideStreet
            )
            return __result
        }
    }
}
