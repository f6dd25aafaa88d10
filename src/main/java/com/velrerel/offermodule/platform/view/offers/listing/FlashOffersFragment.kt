/*
 * Shows a paged list of offers backed by an activity-scoped FlashOffersViewModel. On view creation
 * it builds the adapter with its load-more hooks, observes the view model and requests the first
 * page at offset 0. Each response is mapped to flash, PelteTia or normal item entities and either
 * replaces or extends the adapter list. The total page count comes from a response header, and
 * pageInfo then moves to the next page. setupAdapter must run before observeViewModel and the
 * first load, because onOffersLoaded uses the lateinit offerAdapter.
 */
package com.velrerel.offermodule.platform.view.offers.listing

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.base.platform.view.CustomLoadeMoreView
import com.velrerel.offermodule.R
import com.velrerel.offermodule.databinding.FragmentNewOffersBinding
import com.velrerel.offermodule.platform.view.offers.listing.adapter.PelteTiaOfferItemEntity
import com.velrerel.offermodule.platform.view.offers.listing.adapter.FlashOfferItemEntity
import com.velrerel.offermodule.platform.view.offers.listing.adapter.NormalOfferItemEntity
import com.velrerel.offermodule.platform.view.offers.listing.adapter.OffersAdapter
import com.velrerel.talabatbase.core.models.newOffer.NewOffersItem
import com.velrerel.utility.RecyclerViewMargin
import retrofit2.Response
import kotlin.math.ceil
import com.velrerel.utility.dpToPx
import app.prefs.currency
import androidx.navigation.NavController
import app.util.setBindingGone
import app.util.setBindingVisible
import app.util.setGone
import app.util.setVisible

class FlashOffersFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    private val args: FlashOffersFragmentArgs by navArgs()
    private lateinit var offerAdapter: OffersAdapter
    private lateinit var pageInfo: BaseFragment.PageInfo

    override fun getLayoutId(): Int = R.layout.fragment_new_offers

    /**
     * The ViewModel is scoped to the activity rather than the fragment, so the same instance and
     * its LiveData outlive this fragment's view.
     */
    override fun initViewModel() {
        setViewModel(
            ViewModelProviders.of(
                requireActivity(),
                FlashOfferViewModelFactory(this@FlashOffersFragment.requireContext())
            ).get(
                FlashOffersViewModel::class.java
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start and registered with this fragment as lifecycle
        // owner, so it only intercepts back presses while the fragment is started; it pops the nav
        // stack instead of finishing the activity.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                navigateBack(this@FlashOffersFragment.findNavController())
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh PageInfo on every view creation restarts paging at the first page, and the
        // request below uses start 0, the only offset for which the ViewModel posts loading=true.
        pageInfo = BaseFragment.PageInfo()
        setupAdapter()
        observeViewModel()
        (getViewModel() as FlashOffersViewModel).loadOffers(0, pageInfo.pageSize)
        (getBinding() as FragmentNewOffersBinding).filterIcon.setOnClickListener(this::onBackClicked)
        (getBinding() as FragmentNewOffersBinding).layoutEmptyOffer.actionButton.setOnClickListener(this::onEmptyStateBackClicked)
        trackRankHomepage()
    }

    private fun setupLoadMore() {
        offerAdapter.loadMoreModule.isAutoLoadMore = true
        // Keeps a first page that does not fill the screen from triggering another load on its
        // own.
        offerAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        offerAdapter.loadMoreModule.loadMoreView = CustomLoadeMoreView()
        offerAdapter.loadMoreModule.setOnLoadMoreListener { onLoadMore() }
    }

    private fun onLoadMore() {
        // With a page size of 20 and a header total of 45, totalPages is ceil(45/20) = 3, so pages
        // 2 and 3 are requested and the next call ends load-more.
        if (pageInfo.currentPage <= pageInfo.totalPages) {
            loadPage()
        } else {
            offerAdapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    /**
     * The offset is (currentPage - 1) * pageSize, so page 3 with size 20 requests start 40.
     */
    private fun loadPage() {
        (getViewModel() as FlashOffersViewModel).loadOffers(
            pageInfo.currentPage.minus(1) * pageInfo.pageSize,
            pageInfo.pageSize
        )
    }

    private fun trackRankHomepage() {
        logEvent(
            "offer_homepage",
            if (args.rankHomePage == -1) {
                bundleOf("rank_homepage" to "null")
            } else {
                bundleOf("rank_homepage" to args.rankHomePage.toString())
            }
        )
    }

    /**
     * Both back buttons go through the activity, whose back dispatcher reaches the callback
     * registered in onCreate.
     */
    private fun onBackClicked(v: View) {
        activity?.onBackPressed()}

    private fun onEmptyStateBackClicked(v: View) {
        activity?.onBackPressed()}

    private fun observeViewModel() {
        (getViewModel() as FlashOffersViewModel).offersEvent
            .observe(viewLifecycleOwner, this::onOffersLoaded)

        (getViewModel() as FlashOffersViewModel).loading
            .observe(viewLifecycleOwner, this::onLoadingChanged)
    }

    /**
     * A null body leaves the list, the paging state and the load-more state as they were.
     */
    private fun onOffersLoaded(result: Response<List<NewOffersItem>>) {
        result.body()?.let { items ->
            val entityList = items.map { item ->
                when {
                    item.isFlash == true -> FlashOfferItemEntity(item)
                    item.isPelteTia == true -> PelteTiaOfferItemEntity(item)
                    else -> NormalOfferItemEntity(item)
                }
            }

            // Load-more is re-enabled on every response that has a body.
            offerAdapter.loadMoreModule.isEnableLoadMore = true
            // Page count is derived from the total item count sent in the response headers
            pageInfo.totalPages =
                ceil(result.headers()["X-Total-Count"]!!.toDouble() / pageInfo.pageSize).toInt()
            // isFirstPage is read before nextPage() below, so it describes the page that was just
            // received.
            if (pageInfo.isFirstPage) {
                offerAdapter.setList(entityList)
            } else {
                offerAdapter.addData(entityList)
            }

            // A short page ends load-more regardless of totalPages: for example, 5 items with a
            // page size of 20 stops further loads.
            if (entityList.size < pageInfo.pageSize) {
                offerAdapter.loadMoreModule.loadMoreEnd(true)
            } else {
                offerAdapter.loadMoreModule.loadMoreComplete()
            }
            // pageInfo advances only after the data is applied, so the next loadPage computes the
            // following offset.
            pageInfo.nextPage()
            // The check covers all adapter data, not only this page, so an empty later page keeps
            // the list visible; only an empty overall list shows the empty layout and logs the
            // event.
            if (offerAdapter.data.isNullOrEmpty()) {
                (getBinding() as FragmentNewOffersBinding).layoutEmptyOffer.setBindingVisible()
                (getBinding() as FragmentNewOffersBinding).rvOffersList.setGone()
                logEvent("open_empty_offer_page", bundleOf())
            } else {
                (getBinding() as FragmentNewOffersBinding).layoutEmptyOffer.setBindingGone()
                (getBinding() as FragmentNewOffersBinding).rvOffersList.setVisible()
            }
        }
    }

    /**
     * Maps the ViewModel's loading flag onto the base fragment's loader.
     */
    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    private fun setupAdapter() {
        // When the app settings or their currency are null, a fixed currency label is used
        // instead.
        val currency = getAppSettings()?.currency ?: "ج.م"
        offerAdapter = OffersAdapter(
            currency,
            onItemClick = { offer -> navigateToOfferDetails(offer) },
            onOfferRemoved = { offer -> removeOfferItem(offer) }
        )
        // The margin is read from a dimension resource, passed through dpToPx, and applied as an
        // item decoration.
        val marginPx = dpToPx(resources.getDimension(R.dimen.offers_list_margin).toInt())
        val customRecyclerViewMargin = RecyclerViewMargin(marginPx)

        (getBinding() as FragmentNewOffersBinding).rvOffersList.apply {
            adapter = offerAdapter
        }
        (getBinding() as FragmentNewOffersBinding).rvOffersList.addItemDecoration(customRecyclerViewMargin)

        // Runs after the adapter is created because it configures offerAdapter.loadMoreModule.
        setupLoadMore()
    }

    private fun navigateToOfferDetails(item: NewOffersItem) {
        // A null id becomes 0 and a null PelteTia flag becomes false; the source is passed as 2
        // and rankHomePage keeps its default of -1.
        var directions = OfferDirections.toOfferDetails(item.id ?: 0, item.isPelteTia ?: false, 2)
        val rules = item.rules
        if (!rules.isNullOrEmpty()) {
            val rule = rules.first()
            // String?.equals accepts a null receiver, so a null first rule or a null type compares
            // as false.
            if (rule?.type.equals("BundleGroupRule")) {
                directions =
                    OfferDirections.toOfferDetails(item.id ?: 0, item.isPelteTia ?: false, 2)
            }
        }
        navigateSafely(findNavController(), directions)
    }

    private fun navigateBack(navController: NavController) {
        navController.popBackStack()
    }

    private fun removeOfferItem(removedItem: NewOffersItem) {
        // Finds the first entity whose wrapped offer equals the removed item; only that one entry
        // is removed.
        val removeIndex =
            offerAdapter.data.indexOfFirst { it.offer == removedItem }
        if (removeIndex != -1) {
            offerAdapter.data.removeAt(removeIndex)
        }
        offerAdapter.notifyItemRemoved(removeIndex)
    }
}
