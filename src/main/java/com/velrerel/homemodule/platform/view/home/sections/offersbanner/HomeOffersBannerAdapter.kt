/*
 * Shows the offers banner as a one-row RecyclerView whose single holder hosts a nested
 * OffersBannerContentAdapter. setOffersList stores the list and refreshes row 0. While the list is
 * null or empty, that row shows a shimmer; otherwise bindOffers builds a fresh content adapter,
 * hands it the list and fills in the title. setTitle does not refresh the row, so a title set
 * after the list appears only on the next bind.
 */
package com.velrerel.homemodule.platform.view.home.sections.offersbanner

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.setBindingGone
import app.util.setBindingVisible
import app.util.setGone
import app.util.setVisible
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.homemodule.databinding.ItemHomeOffersBannerBinding
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem
import layouts.LayoutIds

class HomeOffersBannerAdapter(
    private val currency: String,
    private val onItemClick: (NewOffersItem, Int) -> Unit,
    private val onShowAllClick: () -> Unit,
    private val onOfferTimeOut: (NewOffersItem) -> Unit,
) : RecyclerView.Adapter<HomeOffersBannerAdapter.HomeOffersBannerViewHolder>() {

    private var offersList: List<BaseOffersEntity>? = null
    private var title: String? = null

    private lateinit var offerContentAdapter: OffersBannerContentAdapter

    /**
     * The shimmer starts only in the empty state and stops once offers arrive, so the same row
     * switches between the two.
     */
    override fun onBindViewHolder(holder: HomeOffersBannerViewHolder, position: Int) {
        if (offersList.isNullOrEmpty()) {
            holder.binding.offersContainer.setGone()
            holder.binding.offersShimmer.setBindingVisible()
            holder.binding.offersShimmer.shimmer.startShimmer()
        } else {
            holder.binding.offersContainer.setVisible()
            holder.binding.offersShimmer.setBindingGone()
            holder.binding.offersShimmer.shimmer.stopShimmer()
            holder.bindOffers(holder.absoluteAdapterPosition)
        }
    }

    /**
     * There is always exactly one row: the whole banner, whether loading or loaded.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeOffersBannerViewHolder {
        val binding: ItemHomeOffersBannerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            LayoutIds.item_home_offers_banner,
            parent,
            false
        )
        return HomeOffersBannerViewHolder(binding)
    }

    fun removeOffer(item: NewOffersItem) {
        // Matches on equality of the wrapped item and removes only the first match, with a removal
        // animation. If no bind has created the content adapter yet, reading the lateinit field
        // throws, and the exception is recorded to Crashlytics instead of crashing.
        try {
            val index = offerContentAdapter.data.indexOfFirst{
                it.newOffersItem == item
            }
            if(index != -1){
                offerContentAdapter.data.removeAt(index)
                offerContentAdapter.notifyItemRemoved(index)
            }
        }catch (t: Throwable){
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }

    fun setOffersList(offersList: List<BaseOffersEntity>?) {
        this.offersList = offersList
        notifyItemChanged(0)
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    inner class HomeOffersBannerViewHolder(val binding: ItemHomeOffersBannerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The position is captured at bind time and reported with every item click from this
         * content adapter.
         */
        fun bindOffers(adapterPosition: Int) {
            offersList?.run {
                // The show-all link is visible only when there is more than one offer.
                if (size > 1) {
                    binding.viewAllText.setVisible()
                } else {
                    binding.viewAllText.setGone()
                }
                binding.viewAllText.setOnClickListener { onShowAllClick.invoke() }

                // Each bind replaces the previous content adapter, so removeOffer targets the one
                // currently attached to the list view.
                offerContentAdapter =
                    OffersBannerContentAdapter(currency, {
                        onItemClick.invoke(it, adapterPosition)
                    }, onOfferTimeOut
                    )
                binding.offersList.adapter = offerContentAdapter
                offerContentAdapter.setList(this)
                binding.titleText.text = title
            }

        }
    }
}
