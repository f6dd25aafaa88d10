/*
 * Turns a TV banner into a key, a deep link and an analytics event. getTvBannerInstanceId maps the
 * banner's instance text to a key. handleBannerNavigation uses that key to pick a deep-link shape
 * and open it through the fragment's nav controller. logBannerEvent computes the same key again
 * and, when it is not empty, adds it as an extra bundle entry holding the instanceId.
 */
package app.tvbanner

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.talabatbase.platform.tvbannernavigation.TVBannerNavigationDelegate
import java.net.URLEncoder

/**
 * Implementation of the TVBannerNavigationDelegate interface.
 */
class TvBannerNavigationDelegateImpl : TVBannerNavigationDelegate {

    override fun getTvBannerInstanceId(tvBannerItem: TvBanner): String {
        // If either field is missing, the key is empty, so navigation does nothing and logging
        // adds no key extra.
        if (tvBannerItem.instance == null || tvBannerItem.instanceId == null) return ""
        return when {
            // The substring checks run first and are case-sensitive. For example,
            // "SubCategoryProduct" gives "category_id", while "category" matches none of the
            // three.
            tvBannerItem.instance.orEmpty().contains("Category") ->
                "category_id"

            tvBannerItem.instance.orEmpty().contains("Product") ->
                "product_id"

            tvBannerItem.instance.orEmpty().contains("Brand") ->
                "brand_id"

            // Only these two compare the whole text, and they ignore case.
            tvBannerItem.instance.equals("Redirection", ignoreCase = true) ->
                "Redirection"

            tvBannerItem.instance.equals("Campaign", ignoreCase = true) ->
                "Campaign"

            else -> ""
        }
    }

    override fun handleBannerNavigation(
        fragment: BaseFragment<*, *>,
        instanceKey: String,
        tvBannerItem: TvBanner
    ) {
        var deepLink: String? = ""

        when (instanceKey) {
            "category_id" -> {
                deepLink = "myApp://categoryDetailsFragment/${tvBannerItem.instanceId?.toIntOrNull() ?: 0}/-1/ /tv_banner"
            }

            "brand_id" -> {
                // For brands, categoryId fills the first path slot and instanceId fills the
                // second.
                deepLink = "myApp://categoryDetailsFragment/${tvBannerItem.categoryId ?: 0}/${tvBannerItem.instanceId?.toIntOrNull() ?: 0}/ /tv_banner"
            }

            "product_id" -> {
                deepLink = "myApp://productDetailsFragment/${tvBannerItem.instanceId?.toIntOrNull() ?: 0}/tv_banner/1"
            }

            "Redirection" -> {
                deepLink = tvBannerItem.deepLink
            }

            "Campaign" -> {
                val imageUrl = tvBannerItem.campaignImage ?: ""
                // Encoding turns "/" into "%2F", so the URL stays one path segment. An empty URL
                // encodes to empty, and then no segment is added.
                val imageUrlEncoded = URLEncoder.encode(imageUrl, Charsets.UTF_8.name())
                deepLink = "myApp://ixleVelFragment/${tvBannerItem.id ?: 0}/${tvBannerItem.campaignName ?: ""}"
                if (imageUrlEncoded.isNotEmpty()) {
                    deepLink += "/$imageUrlEncoded"
                }
            }
        }
        
        // An unmatched key leaves the link empty, and a Redirection banner can supply a null or
        // empty link. In both cases nothing is opened.
        if (!deepLink.isNullOrEmpty()) {
            fragment.navigateToDeepLink(
                fragment.findNavController(),
                Uri.parse(deepLink)
            )
        }
    }

    override fun logBannerEvent(
        fragment: BaseFragment<*, *>,
        tvBannerItem: TvBanner,
        eventName: String,
        source: String,
        clickExtrasArg: Bundle?,
        ranking: Int?
    ) {
        val key = getTvBannerInstanceId(tvBannerItem)

        // A bundle passed in is filled in place, so the caller's bundle also gets these keys.
        val clickExtras = clickExtrasArg ?: Bundle()
        // A null id is written as the text "null".
        clickExtras.putString("banner_id", tvBannerItem.id.toString())
        clickExtras.putString("item_type", tvBannerItem.instance)
        clickExtras.putString("item_id", tvBannerItem.instanceId)
        clickExtras.putString("banner_priority", tvBannerItem.priority.toString())

        if (!TextUtils.isEmpty(key)) {
            clickExtras.putString(key, tvBannerItem.instanceId)
        }

        clickExtras.putString("source", source)

        // A screen view is logged before the event only for top-banner clicks whose source is not
        // "super".
        if (eventName == "click_top_banner") {
            if (source != "super") {
                fragment.logScreenView(
                    "UpperHP_banner",
                    "TOP_BANNER_CLASS",
                    Bundle()
                )
            }
        }

        // A null ranking is stored as the text "null".
        clickExtras.putString("rank", ranking.toString())
        fragment.logEvent(eventName, clickExtras)
    }
}
