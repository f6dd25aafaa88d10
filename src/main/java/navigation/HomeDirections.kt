/*
 * Builds NavDirections for the commerce home's navigation actions. Each function pairs an action
 * id from the home module's R with a Bundle whose keys must match the argument names the
 * destination reads. All of them share the private Action data class, which only carries the id
 * and the Bundle.
 */
package navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import app.ui.model.HomeCouponOnboardingUIModel
import com.google.gson.Gson
import com.velrerel.homemodule.R
import java.net.URLEncoder

/** Navigation actions from the commerce home (nav_home.xml), with the arguments each destination reads. */
object HomeDirections {
    /**
     * productsIds may be null; bundleOf still puts products_ids into the Bundle with a null value,
     * so the key is present even when there is nothing to pass.
     */
    fun actionToCategory(categoryId: Int, title: String, source: String, brandId: Int, productsIds: String?): NavDirections =
        Action(
            R.id.action_homeFragment_to_categoryDetailsFragment,
            bundleOf("category_id" to categoryId, "title" to title, "source" to source, "brand_id" to brandId, "products_ids" to productsIds)
        )

    fun actionToCampaign(bannerId: Int, campaignName: String, campaignImage: String): NavDirections =
        Action(
            R.id.action_homeFragment_to_ixleVelFragment,
            bundleOf("banner_id" to bannerId, "campaign_name" to campaignName, "campaign_image" to campaignImage)
        )

    fun actionToSection(sectionId: Int, title: String): NavDirections =
        Action(R.id.action_homeFragment_to_sectionDetailsFragment, bundleOf("section_id" to sectionId, "title" to title))

    /**
     * The key rankHomePage is camel case, unlike the snake_case keys of the other actions; the
     * destination must read that exact key.
     */
    fun actionToBundles(rankHomePage: Int): NavDirections =
        Action(R.id.action_homeFragment_to_bundlesFragment, bundleOf("rankHomePage" to rankHomePage))

    // The dialog reads its model as URL-encoded JSON, as the coupons screen's "know more" link carries it.
    fun actionToCouponOnBoarding(couponValue: String, currency: String): NavDirections =
        Action(
            R.id.action_homeFragment_to_couponOnboardingFirstDialog,
            bundleOf("couponOnboardingUIModel" to URLEncoder.encode(Gson().toJson(HomeCouponOnboardingUIModel(couponValue, currency, false)), "UTF-8"))
        )

    private data class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections
}
