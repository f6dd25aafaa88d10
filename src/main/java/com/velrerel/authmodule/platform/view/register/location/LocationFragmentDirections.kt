/*
 * Builds the navigation actions the location step of registration can take: one carries nine text
 * fields of the shop's details to the market-type screen, and one carries no arguments. Callers
 * use only the companion functions, which return NavDirections. The private class turns its
 * constructor strings into a Bundle under fixed keys each time arguments is read. It also gives
 * value equality, so two actions with the same strings compare and hash alike.
 */
package com.velrerel.authmodule.platform.view.register.location

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

/**
 * Being abstract, it is never instantiated directly; callers reach everything through its
 * companion.
 */
abstract class LocationFragmentDirections {
    /**
     * Immutable holder for one market-type move. All nine values are non-null Strings, so every
     * Bundle it builds has all nine keys.
     */
    private class ActionToRegisterMarketType(
        private val mobile: String,
        private val sentCode: String,
        private val name: String,
        private val shopName: String,
        private val lat: String,
        private val lng: String,
        private val buildingNumber: String,
        private val sideStreet: String,
        private val mainStreet: String
    ) :
        NavDirections {
        /**
         * NavController.navigate(NavDirections) looks up this id among the current destination's
         * actions.
         */
        override val actionId: Int = ViewIds.action_locationFragment_to_registerMarketTypeFragment

        /**
         * A fresh Bundle is built on every read, so changes a receiver makes to it don't reach
         * this object. Keys mix styles: mobile, sentCode, name, lat and lng are used as written,
         * while the other four are snake_case (for example, shopName is stored under shop_name).
         * The receiving side must read these exact keys.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("mobile", mobile)
                result.putString("sentCode", sentCode)
                result.putString("name", name)
                result.putString("shop_name", shopName)
                result.putString("lat", lat)
                result.putString("lng", lng)
                result.putString("building_number", buildingNumber)
                result.putString("side_street", sideStreet)
                result.putString("main_street", mainStreet)
                return result
            }

        /**
         * Equal only to an instance of the same runtime class whose nine strings all match; the
         * first mismatch, checked in constructor order, returns false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || javaClass != other.javaClass) {
                return false
            }
            val that: ActionToRegisterMarketType = other as ActionToRegisterMarketType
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
            if (if (sideStreet != null) sideStreet != that.sideStreet else that.sideStreet != null) {
                return false
            }
            return if (mainStreet != null) mainStreet == that.mainStreet else that.mainStreet == null
        }

        /**
         * Folds the nine string hashes in field order as result = 31*result + next, starting from
         * mobile's hash, so it agrees with equals; Int overflow just wraps. With only two fields
         * of hashes 5 and 7, this would give 31*5+7 = 162.
         */
        override fun hashCode(): Int {
            var result = if (mobile != null) mobile.hashCode() else 0
            result = 31 * result + (if (sentCode != null) sentCode.hashCode() else 0)
            result = 31 * result + (if (name != null) name.hashCode() else 0)
            result = 31 * result + if (shopName != null) shopName.hashCode() else 0
            result = 31 * result + if (lat != null) lat.hashCode() else 0
            result = 31 * result + if (lng != null) lng.hashCode() else 0
            result = 31 * result + if (buildingNumber != null) buildingNumber.hashCode() else 0
            result = 31 * result + if (sideStreet != null) sideStreet.hashCode() else 0
            result = 31 * result + if (mainStreet != null) mainStreet.hashCode() else 0
            return result
        }

        /**
         * Lists every field by name for logging and debugging; the label text differs from the
         * class name.
         */
        override fun toString(): String {
            return (("ActionLocationFragmentToRegisterMarketTypeFragment("
                    + "mobile=" + mobile + ", sentCode=" + sentCode + ", name=" + name + ", shopName=" + shopName + ", lat=" + lat + ", lng=" + lng + ", buildingNumber=" + buildingNumber + ", sideStreet=" + sideStreet + ", mainStreet=" + mainStreet
                    + ")"))
        }
    }

    companion object {
        /**
         * The only way to create the market-type action. It passes the nine strings through
         * unchanged and unchecked, so lat and lng stay text here.
         */
        fun toRegisterMarketType(
            mobile: String,
            sentCode: String,
            name: String,
            shopName: String,
            lat: String,
            lng: String,
            buildingNumber: String,
            sideStreet: String,
            mainStreet: String
        ): NavDirections {
            return ActionToRegisterMarketType(
                mobile, sentCode, name,
                shopName, lat, lng, buildingNumber, sideStreet, mainStreet
            )
        }

        /**
         * Returns a new action on each call, with a fixed id and an empty argument set for the
         * target destination.
         */
        fun actionWithoutArguments(): NavDirections {
            return ActionOnlyNavDirections(ViewIds.action_locationFragment_without_arguments)
        }

        /** The registration is complete: the same move, under the name the location screen uses. */
        fun toRegistrationCompleted(): NavDirections = actionWithoutArguments()
    }
}
