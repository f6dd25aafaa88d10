/*
 * Holds the nine required string arguments of the market type screen and rebuilds them from a
 * Bundle. fromBundle checks each key in a fixed order and throws IllegalArgumentException on the
 * first one that is absent or mapped to null; no argument has a default. Multi-word fields are
 * read from snake_case keys such as shop_name, while the properties use camelCase.
 */
package com.velrerel.authmodule.platform.view.register.markettype

import android.os.Bundle
import androidx.navigation.NavArgs

data class UserMarketTypeRegistrationFragmentArgs(
    val mobile: String,
    val sentCode: String,
    val name: String,
    val shopName: String,
    val lat: String,
    val lng: String,
    val buildingNumber: String,
    val sideStreet: String,
    val mainStreet: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserMarketTypeRegistrationFragmentArgs {
            // Setting the class loader before reading makes values unparceled from this bundle
            // resolve against this class's loader.
            bundle.classLoader = UserMarketTypeRegistrationFragmentArgs::class.java.classLoader
            // containsKey separates a missing key from an explicit null, and each case throws with
            // its own message. For example, a bundle that maps "mobile" to null fails with the
            // "marked as non-null" message, and one without "mobile" fails with "is missing".
            var __mobile : String?
            if (bundle.containsKey("mobile")) {
                __mobile = bundle.getString("mobile")
                if (__mobile == null) {
                    throw IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mobile\" is missing and does not have an android:defaultValue")
            }
            var __sentCode : String?
            if (bundle.containsKey("sentCode")) {
                __sentCode = bundle.getString("sentCode")
                if (__sentCode == null) {
                    throw IllegalArgumentException("Argument \"sentCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sentCode\" is missing and does not have an android:defaultValue")
            }
            var __name : String?
            if (bundle.containsKey("name")) {
                __name = bundle.getString("name")
                if (__name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            var __shopName : String?
            if (bundle.containsKey("shop_name")) {
                __shopName = bundle.getString("shop_name")
                if (__shopName == null) {
                    throw IllegalArgumentException("Argument \"shop_name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"shop_name\" is missing and does not have an android:defaultValue")
            }
            var __lat : String?
            if (bundle.containsKey("lat")) {
                __lat = bundle.getString("lat")
                if (__lat == null) {
                    throw IllegalArgumentException("Argument \"lat\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lat\" is missing and does not have an android:defaultValue")
            }
            var __lng : String?
            if (bundle.containsKey("lng")) {
                __lng = bundle.getString("lng")
                if (__lng == null) {
                    throw IllegalArgumentException("Argument \"lng\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"lng\" is missing and does not have an android:defaultValue")
            }
            var __buildingNumber : String?
            if (bundle.containsKey("building_number")) {
                __buildingNumber = bundle.getString("building_number")
                if (__buildingNumber == null) {
                    throw IllegalArgumentException("Argument \"building_number\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"building_number\" is missing and does not have an android:defaultValue")
            }
            // side_street is read before main_street, matching the constructor's parameter order.
            var __sideStreet : String?
            if (bundle.containsKey("side_street")) {
                __sideStreet = bundle.getString("side_street")
                if (__sideStreet == null) {
                    throw IllegalArgumentException("Argument \"side_street\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"side_street\" is missing and does not have an android:defaultValue")
            }
            var __mainStreet : String?
            if (bundle.containsKey("main_street")) {
                __mainStreet = bundle.getString("main_street")
                if (__mainStreet == null) {
                    throw IllegalArgumentException("Argument \"main_street\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"main_street\" is missing and does not have an android:defaultValue")
            }
            // Arguments are positional and all of type String, so reordering them would compile
            // but silently swap values, for example the side and main streets.
            return UserMarketTypeRegistrationFragmentArgs(__mobile, __sentCode, __name, __shopName, __lat, __lng, __buildingNumber, __sideStreet, __mainStreet)
        }
    }
}
