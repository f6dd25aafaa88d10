/*
 * Models every home page section as a sealed hierarchy in which each group has a loading variant
 * and a data variant, and order tracking also has an empty variant. Because every group is sealed,
 * a when over SkeletonItem or over one group can be exhaustive. The shared componentId defaults to
 * null, and every concrete variant except EMoneyLoading overrides it with its own constructor
 * property. Most variants are data classes, so their equality and hashing follow their constructor
 * values. Their toString is rewritten to print a short Loading, Data or Empty prefix instead of
 * the class name.
 */
package home.model

import com.velrerel.basemodule.models.LoyaltyProfile
import com.velrerel.basemodule.models.emoney.IxraVik
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageTVBanner
import com.velrerel.homepage.core.data.models.homepageskeleton.HomePageVideoBanner
import com.velrerel.homepage.core.data.models.homepageskeleton.CytaViaBannerResponse

/** A home page section, either still loading or holding its loaded data. */
sealed class SkeletonItem {
    /**
     * Stays null unless a variant overrides it. EMoneyLoading does not override it, so it always
     * reports null; for every other variant, reading componentId through SkeletonItem returns that
     * subclass's constructor value.
     */
    open val componentId: Int? = null

    /**
     * This class keeps its constructor values private, so title can only be read from a concrete
     * variant; componentId is reachable through the overridden base property.
     */
    sealed class TitledItem(private val title: String?, private val componentId2: Int?) : SkeletonItem() {

        data class TitledLoading(val title: String?, override val componentId: Int?) :
            TitledItem(title, componentId) {
            /**
             * Prints Loading rather than the class name, so the text matches other groups' loading
             * variants. For example, TitledLoading("Deals", 3) and ProductListLoading("Deals", 3)
             * both print Loading(title=Deals, componentId=3), yet they are not equal because data
             * class equality also checks the class.
             */
            override fun toString(): String = "Loading(title=$title, componentId=$componentId)"
        }


        data class ServicesData(
            val title: String?, override val componentId: Int?,
            val services: List<Any>
        ) : TitledItem(title, componentId) {
            /**
             * This toString is written by hand, so a constructor field added here must also be
             * added to the string, or it will not appear when the item is printed.
             */
            override fun toString(): String = "Data(title=$title, componentId=$componentId, services=$services)"
        }
    }


    /**
     * Unlike the other groups, this one takes no title, and its loading state carries no
     * componentId.
     */
    sealed class EMoneyItem : SkeletonItem() {
        /**
         * This is the only e-money variant that supplies a componentId; it carries the IxraVik
         * value along with a currency string and the charge-button flag.
         */
        data class EMoneyData(
            val ixraVik: IxraVik,
            val showChargeButton: Boolean, val currency: String,
            override val componentId: Int?
        ) : EMoneyItem() {
            override fun toString(): String =
                "Data(ixraVik=$ixraVik, showChargeButton=$showChargeButton, currency=$currency, componentId=$componentId)"
        }

        object EMoneyLoading : EMoneyItem() {
            /**
             * EMoneyLoading is a singleton, so every reference is the same instance and this check
             * gives the same answer as identity; it lets the object's equals sit alongside the
             * data variants' generated equals.
             */
            override fun equals(other: Any?): Boolean = this === other || other is EMoneyLoading

            /**
             * A fixed value, which stays consistent with equals because only one instance exists.
             */
            override fun hashCode(): Int = -143971795

            override fun toString(): String = "Loading"
        }
    }

    sealed class ProductListItem(private val title: String?, private val componentId2: Int?) : SkeletonItem() {
        /**
         * This differs from ProductsData by the nullable backgroundColor, where ProductsData has
         * sourceName and showViewMore instead. rank is nullable and products is typed as
         * List<Any>, so nothing here checks what the elements are.
         */
        data class ProductListData(
            val title: String?,
            override val componentId: Int?,
            val rank: Int?,
            val products: List<Any>,
            val isChildPackingUnitPriceEnabled: Boolean,
            val currency: String,
            val backgroundColor: String?,
        ) : ProductListItem(title, componentId) {
            override fun toString(): String =
                "Data(title=$title, componentId=$componentId, rank=$rank, products=$products" +
                    ", isChildPackingUnitPriceEnabled=$isChildPackingUnitPriceEnabled, currency=$currency" +
                    ", backgroundColor=$backgroundColor)"
        }

        data class ProductListLoading(val title: String?, override val componentId: Int?) :
            ProductListItem(title, componentId) {
            override fun toString(): String = "Loading(title=$title, componentId=$componentId)"
        }
    }

    sealed class LoyaltyItem(private val title: String?, private val componentId2: Int?) : SkeletonItem() {
        /**
         * Redeclared as abstract so that each loyalty variant must supply its own componentId
         * instead of inheriting the null default.
         */
        abstract override val componentId: Int?

        data class LoyaltyLoading(private val title: String?, override val componentId: Int?) :
            LoyaltyItem(title, componentId) {
            override fun toString(): String = "Loading(title=$title, componentId=$componentId)"
        }

        /**
         * As in LoyaltyLoading, title is private, so only componentId and loyaltyProfile can be
         * read from outside. Title still takes part in the generated equals and hashCode and in
         * this toString.
         */
        data class LoyaltyData(
            private val title: String?,
            override val componentId: Int?,
            val loyaltyProfile: LoyaltyProfile
        ) : LoyaltyItem(title, componentId) {
            override fun toString(): String =
                "Data(title=$title, componentId=$componentId, loyaltyProfile=$loyaltyProfile)"
        }
    }

    sealed class ProductsItem(private val title: String?, private val componentId2: Int?) : SkeletonItem() {
        /**
         * ProductsData holds the same fields as ProductListData, except that sourceName and
         * showViewMore take the place of backgroundColor.
         */
        data class ProductsData(
            val title: String?,
            override val componentId: Int?,
            val rank: Int?,
            val products: List<Any>,
            val isChildPackingUnitPriceEnabled: Boolean,
            val currency: String,
            val sourceName: String,
            val showViewMore: Boolean,
        ) : ProductsItem(title, componentId) {
            override fun toString(): String =
                "Data(title=$title, componentId=$componentId, rank=$rank, products=$products" +
                    ", isChildPackingUnitPriceEnabled=$isChildPackingUnitPriceEnabled, currency=$currency" +
                    ", sourceName=$sourceName, showViewMore=$showViewMore)"
        }

        /**
         * Unlike TitledLoading, title is private here, so callers cannot read it from this
         * variant.
         */
        data class ProductsLoading(private val title: String?, override val componentId: Int?) :
            ProductsItem(title, componentId) {
            override fun toString(): String = "Loading(title=$title, componentId=$componentId)"
        }
    }

    sealed class SectionsItem(private val title: String?, private val componentId2: Int?) : SkeletonItem() {
        /**
         * This is a plain class, not a data class, so equality is by reference: two
         * SectionsDefault instances with the same values are never equal. Without a toString
         * override, it prints the default class-name-and-hash text.
         */
        class SectionsDefault(
            val title: String?,
            override val componentId: Int?,
            val isGridEnabled: Boolean = false
        ) : SectionsItem(title, componentId)

        /**
         * isGridEnabled defaults to false, the same as in SectionsDefault, so a grid must be
         * requested explicitly when building either variant.
         */
        data class SectionsData(
            val title: String?, override val componentId: Int?,
            val sections: List<Any>,
            val isGridEnabled: Boolean = false
        ) : SectionsItem(title, componentId) {
            override fun toString(): String =
                "Data(title=$title, componentId=$componentId, sections=$sections, isGridEnabled=$isGridEnabled)"
        }
    }

    sealed class VideoBannerItem(private val title: String?, private val componentId2: Int?) : SkeletonItem() {
        data class VideoBannerLoading(val title: String?, override val componentId: Int?) :
            VideoBannerItem(title, componentId) {
            override fun toString(): String = "Loading(title=$title, componentId=$componentId)"
        }

        /**
         * The data variant holds a single HomePageVideoBanner rather than a list.
         */
        data class VideoBannerData(
            val title: String?,
            override val componentId: Int?,
            val superAppVideoBanner: HomePageVideoBanner
        ) : VideoBannerItem(title, componentId) {
            override fun toString(): String =
                "Data(title=$title, componentId=$componentId, superAppVideoBanner=$superAppVideoBanner)"
        }
    }

    sealed class TvBannerItem(private val title: String?, private val componentId2: Int?) : SkeletonItem() {

        data class TvBannerLoading(val title: String?, override val componentId: Int?) :
            TvBannerItem(title, componentId) {
            override fun toString(): String = "Loading(title=$title, componentId=$componentId)"
        }


        data class TvBannerData(
            val title: String?, override val componentId: Int?,
            val superAppTVBanner: HomePageTVBanner
        ) : TvBannerItem(title, componentId) {
            override fun toString(): String =
                "Data(title=$title, componentId=$componentId, superAppTVBanner=$superAppTVBanner)"
        }

    }

    sealed class CytaViaItem(private val title: String?, private val componentId2: Int?) : SkeletonItem() {

        /**
         * This is a plain class, so equality is by reference and toString is the default, unlike
         * CytaViaData.
         */
        class CytaViaLoading(val title: String?, override val componentId: Int?) :
            CytaViaItem(title, componentId)

        data class CytaViaData(
            val title: String?,
            override val componentId: Int?,
            val cytaViaBannerResponse: CytaViaBannerResponse
        ) : CytaViaItem(title, componentId) {
            override fun toString(): String =
                "Data(title=$title, componentId=$componentId, cytaViaBannerResponse=$cytaViaBannerResponse)"
        }

    }

    sealed class SellersItem(private val title: String?, private val componentId2: Int?) : SkeletonItem() {

        /**
         * As with CytaViaLoading, this is a plain class, so equality is by reference and it has no
         * short Loading text.
         */
        class SellersLoading(val title: String?, override val componentId: Int?) :
            SellersItem(title, componentId)

        data class SellersData(
            val title: String?,
            override val componentId: Int?,
            val sellers: List<Any>
        ) : SellersItem(title, componentId) {
            override fun toString(): String = "Data(title=$title, componentId=$componentId, sellers=$sellers)"
        }
    }

    /**
     * This is the only group with three states. Both title and componentId are abstract, so each
     * can be read on any OrderTrackingItem without first checking which variant it is.
     */
    sealed class OrderTrackingItem(private val title2: String?, private val componentId2: Int?) : SkeletonItem() {

        abstract val title: String?
        abstract override val componentId: Int?

        data class OrderTrackingLoading(override val title: String?, override val componentId: Int?) :
            OrderTrackingItem(title, componentId) {
            override fun toString(): String = "Loading(title=$title, componentId=$componentId)"
        }

        /**
         * This is a distinct state from OrderTrackingData holding an empty list: the two are never
         * equal, and this one prints as Empty(title=..., componentId=...).
         */
        data class OrderTrackingEmpty(override val title: String?, override val componentId: Int?) :
            OrderTrackingItem(title, componentId) {
            override fun toString(): String = "Empty(title=$title, componentId=$componentId)"
        }

        data class OrderTrackingData(
            override val title: String?,
            override val componentId: Int?,
            val orderTracking: List<Any>
        ) : OrderTrackingItem(title, componentId) {
            override fun toString(): String =
                "Data(title=$title, componentId=$componentId, orderTracking=$orderTracking)"
        }
    }
}
