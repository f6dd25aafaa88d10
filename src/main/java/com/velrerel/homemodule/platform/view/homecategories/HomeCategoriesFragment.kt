/*
 * Builds the screen for one section, identified by navigation args: an auto-advancing banner
 * carousel, a category list, a most-popular product strip, an upselling coupon drawn with Compose,
 * and an activation row. onViewCreated wires the pager and its tab indicators. initViews then
 * reaches showSection, which shows a shimmer placeholder for each block and asks
 * HomeCategoriesViewModel to load that block. The LiveData observers in observeViewModelEvents
 * swap each shimmer for real content. Auto-scroll runs through a Handler: it is posted in
 * onResume, cancelled in onPause, and re-posted from the pager's page-selected callback.
 */
package com.velrerel.homemodule.platform.view.homecategories

import com.velrerel.basemodule.base.platform.view.BaseViewModel
import androidx.databinding.ViewDataBinding
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import app.tvbanner.TvBannerNavigationDelegateImpl
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.basemodule.models.TvBanner
import com.velrerel.homemodule.databinding.FragmentHomeCategoriesBinding
import com.velrerel.homemodule.platform.view.adapters.CategoryAdapter
import com.velrerel.homemodule.platform.view.adapters.SliderAdapter
import com.velrerel.homemodule.platform.view.home.HomeFragmentHandler
import com.velrerel.homemodule.core.data.models.Category
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.UserSettings
import com.velrerel.talabatbase.core.models.responses.ProductsResponse
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.tvbannernavigation.TVBannerNavigationDelegate
import com.velrerel.talabatbase.platform.view.GarreTroBottomSheetDialog
import homeres.LayoutIds
import homeres.ViewIds
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.prefs.AppPreferences
import res.AnimRes
import app.res.DimenRes
import app.res.ResourceIdTable
import upsell.coupon.UpsellingCoupon
import app.util.ToastUtil
import app.util.setBindingGone
import app.util.setBindingVisible
import java.util.ArrayList
import kotlin.math.abs

/**
 * Besides its own screen logic, the fragment receives category and slider taps through the adapter
 * listeners. It also serves as the banner navigation delegate, forwarding those calls to
 * bannerDelegate, and as HomeFragmentHandler for the activation and e-money actions.
 */
class HomeCategoriesFragment : BaseProductFragment<ViewDataBinding, BaseViewModel>(),
    CategoryAdapter.CategoryListener, SliderAdapter.SliderListener, TVBannerNavigationDelegate, HomeFragmentHandler {
    override fun getLayoutId(): Int = LayoutIds.fragment_home_categories
    /**
     * Assigned in setupMostPopular. onViewCreated calls that before observeViewModelEvents, so
     * onMostPopularLoaded and onReplacementProductSelected never see this field uninitialized.
     */
    private lateinit var mostPopularAdapter: ProductsAdapter
    /**
     * Built in onViewCreated over the initial empty banners list. Later lists reach it through
     * updateBanners in showBanners.
     */
    lateinit var sliderAdapter: SliderAdapter
    private lateinit var product: Product

    /**
     * The three TVBannerNavigationDelegate overrides below all forward to this single instance
     * unchanged.
     */
    private val bannerDelegate = TvBannerNavigationDelegateImpl()
    override fun getTvBannerInstanceId(tvBannerItem: TvBanner) = bannerDelegate.getTvBannerInstanceId(tvBannerItem)
    override fun onEMoneyClicked() {
    }

    override fun handleBannerNavigation(
        fragment: BaseFragment<*, *>,
        instanceKey: String,
        tvBannerItem: TvBanner
    ) {
        bannerDelegate.handleBannerNavigation(fragment, instanceKey, tvBannerItem)
    }

    override fun logBannerEvent(
        fragment: BaseFragment<*, *>,
        tvBannerItem: TvBanner,
        eventName: String,
        source: String,
        optionalBundle: Bundle?,
        rank: Int?
    ) {
        bannerDelegate.logBannerEvent(fragment, tvBannerItem, eventName, source, optionalBundle, rank)
    }

    /**
     * The list is replaced as a whole by showBanners. autoScrollRunnable reads its size to decide
     * when to wrap, and openBanner reads it to look up the current and previous banner.
     */
    private var banners = ArrayList<TvBanner>()


    /**
     * sectionId and sectionName from navigation drive every load in showSection, and sectionId
     * also goes into the BraleBex load and the banner click log.
     */
    private val args by navArgs<HomeCategoriesFragmentArgs>()

    /**
     * The view model is created with a factory that needs a Context. It is stored in mViewModel,
     * and every other method reads it back through getViewModel() with a cast to
     * HomeCategoriesViewModel.
     */
    override fun initViewModel() {
        mViewModel =
            ViewModelProviders.of(
                this,
                HomeCategoriesViewModelFactory(requireContext())
            )[HomeCategoriesViewModel::class.java]
    }

    /**
     * A Handler built with no arguments is tied to the Looper of the thread that constructs the
     * fragment. autoScrollRunnable is posted to it and removed from it.
     */
    private val handler = Handler()

    /**
     * Advances the carousel by one page and wraps to the start. With 3 banners, page 0 goes to 1
     * and page 2 goes to 0. With no banners, size - 1 is -1, so the pager is set to 0. The
     * runnable does not repost itself: the page change fires onPageSelected, which schedules the
     * next run 4000 ms later.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            // When the fragment is not attached, activity is null and the tick does nothing.
            activity?.runOnUiThread {
                // Move to the next page (banner) in the ViewPager2
                val binding = getBinding() as FragmentHomeCategoriesBinding
                if (binding.bannersViewPager != null) {
                    if (binding.bannersViewPager.currentItem < (banners.size - 1)) {
                        binding.bannersViewPager.setCurrentItem(binding.bannersViewPager.currentItem + 1, true)
                    } else {
                        binding.bannersViewPager.setCurrentItem(0, true) // Go back to the first item
                    }
                }
            }
        }
    }

    /**
     * The order matters. The pager needs its adapter before TabLayoutMediator.attach(), which
     * fails on a ViewPager2 that has no adapter. setupMostPopular must also create
     * mostPopularAdapter before observers that use it are registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getBinding() as FragmentHomeCategoriesBinding).setHandler(this)

        // clipToPadding and clipChildren are turned off so that neighbouring pages can draw past
        // the pager's padding and peek in beside the current banner.
        sliderAdapter = SliderAdapter(requireContext(), banners, this)
        (getBinding() as FragmentHomeCategoriesBinding).bannersViewPager.adapter = sliderAdapter

        (getBinding() as FragmentHomeCategoriesBinding).bannersViewPager.clipToPadding = false
        (getBinding() as FragmentHomeCategoriesBinding).bannersViewPager.clipChildren = false

        // The mediator creates one tab per adapter page, so the TabLayout acts as a dot indicator
        // that follows the pager. configureTab leaves each tab unlabelled.
        TabLayoutMediator(
            (getBinding() as FragmentHomeCategoriesBinding).tabLayout,
            (getBinding() as FragmentHomeCategoriesBinding).bannersViewPager
        ) { tab, position ->
            configureTab(tab, position)
        }.attach()
        // The BraleBex data is fetched only when this preference is on. Its result comes back
        // through productLiveEvent, which opens showBraleBexDialog.
        if (getAppPreferences().isShowBraleBexEnabled())
            (getViewModel() as HomeCategoriesViewModel).loadBraleBex(args.sectionId)
        initViews()
        setupMostPopular()
        observeViewModelEvents()
        applyBottomPadding(
            (getBinding() as FragmentHomeCategoriesBinding).rootLayout,
            resources.getDimension(DimenRes.scrollContentBottomPadding)
        )

    }

    /**
     * Every observer is bound to viewLifecycleOwner, so callbacks stop when the view is destroyed.
     * Each stream maps to one handler. The extra streams are untyped here, so they are cast:
     * extraEvent to an ApiResponse whose data is a Product, and extraState to Boolean.
     */
    private fun observeViewModelEvents() {
        with(getViewModel() as HomeCategoriesViewModel) {
            productLiveEvent.observe(viewLifecycleOwner) { product: Product ->
                showBraleBexDialog(product)
            }

            userSettings.observe(viewLifecycleOwner) { userSettings: UserSettings ->
                onSettingsUpdated(userSettings)
            }
            categories.observe(viewLifecycleOwner) { category: ArrayList<Category> ->
                onCategoriesChanged(category)
            }
            lorleRia.observe(viewLifecycleOwner) { banners: ArrayList<TvBanner> ->
                onBannersChanged(banners)
            }
            notFound.observe(viewLifecycleOwner) { notFound: Boolean ->
                onBackRequested(notFound)
            }
            productsResponse.observe(viewLifecycleOwner) { response: ApiResponse<*> ->
                onMostPopularLoaded(response)
            }
            extraEvent.observe(viewLifecycleOwner) { response ->
                onGarreTroRequested(response as ApiResponse<*>)
            }
            extraState.observe(viewLifecycleOwner) { isLoading ->
                onLoadingChanged(isLoading as Boolean)
            }
        }

        (getBinding() as FragmentHomeCategoriesBinding).bannersViewPager.setOnScrollChangeListener { _, _, _, _, _ ->
            onBannerScrolled()
        }
    }


    private fun onCategoriesChanged(category: ArrayList<Category>?) {
        category?.let {
            setCategories(category)
        }
    }

    private fun onBannersChanged(lorleRia: ArrayList<TvBanner>?) {
        lorleRia?.let {
            showBanners(lorleRia)
        }
    }

    /**
     * Only a true notFound value closes the screen. A null or false value is ignored.
     */
    private fun onBackRequested(aBoolean: Boolean?) {
        aBoolean?.let {
            if (aBoolean) {
                activity?.onBackPressed()
            }
        }
    }

    /**
     * response.data must be a ProductsResponse, because the cast is unchecked. The shimmer is
     * hidden first in every case. The section is shown only when the products list is non-empty,
     * and then mapProducts caps the adapter at five items.
     */
    private fun onMostPopularLoaded(response: ApiResponse<*>) {
        hideMostPopularLoading()
        if (!(response.data as ProductsResponse).products.isNullOrEmpty()) {
            (getBinding() as FragmentHomeCategoriesBinding).homeMostPopular.setBindingVisible()
            mostPopularAdapter.replaceItems(mapProducts(response).orEmpty())
        } else {
            (getBinding() as FragmentHomeCategoriesBinding).homeMostPopular.setBindingGone()
        }
    }

    /**
     * A replacement with a non-null id opens GarreTroBottomSheetDialog. Its arguments are the
     * product last tapped in the popular list, under "product", and the replacement, under
     * "product_replacement". Without an id, a long toast is shown instead. The host context must
     * be an AppCompatActivity.
     */
    private fun onGarreTroRequested(response: ApiResponse<*>) {
        if ((response.data as Product).id != null) {
            GarreTroBottomSheetDialog { updatedProduct ->
                onReplacementProductSelected(updatedProduct)
            }.apply {
                arguments = Bundle().apply {
                    putParcelable("product", this@HomeCategoriesFragment.product)
                    putParcelable("product_replacement", (response.data as Product))
                }
            }.let { dialog ->
                dialog.show((context as AppCompatActivity).supportFragmentManager, dialog.tag)
            }

        } else
            ToastUtil.showLong(activity, "منتج غير متاح")
    }

    /**
     * Finds the adapter row whose id matches the chosen product and redraws it. For example, with
     * ids [7, 9, 12] and a chosen id of 9, row 1 is refreshed. The quantity change is then
     * reported with visibility true and source "recommended_sku".
     */
    private fun onReplacementProductSelected(product: Product) {


        val list: List<Product> = mostPopularAdapter.data
        val oldProduct: Product? = mostPopularAdapter.data.firstOrNull {
            it.id == product.id
        }

        val index = list.indexOf(oldProduct)
        mostPopularAdapter.notifyItemChanged(index)
        onProductQuantityChanged(product, true, "recommended_sku")
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * Runs on every scroll change of the pager and logs a "view_banner" event for the page that is
     * current at that moment. Nothing here removes repeated logs for the same page.
     */
    private fun onBannerScrolled() {
        openBanner((getBinding() as FragmentHomeCategoriesBinding).bannersViewPager.currentItem)
    }

    /**
     * The first callback adds the recommended product to the cart with its visibility and source.
     * The second sends it down the out-of-stock path. The product goes to the dialog under
     * "recommended_sku".
     */
    private fun showBraleBexDialog(it: Product) {
        BraleBexDialog(
            { product, braleBexVisible, braleBexSource ->
                addProductToCart(
                    product,
                    braleBexVisible,
                    braleBexSource
                )
            },
            { product, braleBexVisible ->
                onOutOfStockRequested(
                    product,
                    braleBexVisible,
                )
            }
        ).apply {
            arguments = Bundle().apply {
                putParcelable("recommended_sku", it)
            }
        }.let { dialog ->
            dialog.show((requireContext() as AppCompatActivity).supportFragmentManager, dialog.tag)
        }
    }

    private fun addProductToCart(product: Product, braleBexVisible: Boolean, braleBexSource: String) {

        onProductQuantityChanged(product, braleBexVisible, braleBexSource)

    }

    private fun onOutOfStockRequested(product: Product, recommendedProductVisible: Boolean) {
        isProductOutOfStock(product, recommendedProductVisible, "")
    }

    /**
     * Taps are acted on only when the banner has both instance and instanceId. In that case the
     * fragment navigates first, then logs "click_top_banner" with the section id and the banner's
     * placement type.
     */
    override fun onSliderBannerClicked(tvBannerItem: TvBanner) {
        if (tvBannerItem.instance != null && tvBannerItem.instanceId != null) {
            handleBannerNavigation(
                this,
                getTvBannerInstanceId(tvBannerItem),
                tvBannerItem
            )
            logBannerEvent(
                this@HomeCategoriesFragment,
                tvBannerItem,
                "click_top_banner",
                "section",
                bundleOf(
                    "section_id" to args.sectionId,
                    "Placement" to tvBannerItem.placementType
                ),
            )
        }
    }

    private fun onCouponClicked() {
        navigateToDeepLink(findNavController(), Uri.parse("myApp://discountCouponFragment/sections"))

    }

    /**
     * banner_order is 1-based and previous_banner_id is added only from the second page on. For
     * example, position 2 gives order "3" and the id of banners[1], while position 0 gives order
     * "1" and no previous key. If position is outside the list, nothing is logged.
     */
    private fun openBanner(position: Int) {

        val bundle = Bundle().apply {
            putString("banner_order", (position + 1).toString())

            if (position - 1 >= 0) {
                val previousBannerId = banners.getOrNull(position - 1)?.id?.toString()
                putString("previous_banner_id", previousBannerId)
            }
        }

        banners.getOrNull(position)?.run {
            logBannerEvent(
                this@HomeCategoriesFragment,
                this,
                "view_banner",
                "section",
                bundle
            )
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Tabs are left as plain page indicators.
    }

    /**
     * An empty list shows spacerView but still installs an empty adapter. The categories are
     * copied into a new list, so the adapter does not hold the list the observer delivered. The
     * layout animation is attached only when animationsEnabled is set.
     */
    private fun setCategories(category: List<Category>) {
        if (category.isEmpty())
            (getBinding() as FragmentHomeCategoriesBinding).spacerView.visibility = View.VISIBLE
        val catItems: ArrayList<Category> = ArrayList()
        catItems.clear()
        catItems.addAll(category)
        CategoryAdapter(catItems, this).also {
            (getBinding() as FragmentHomeCategoriesBinding).sectionCategories.categoriesRecyclerView.adapter = it

            if (animationsEnabled)
                (getBinding() as FragmentHomeCategoriesBinding).sectionCategories.categoriesRecyclerView.layoutAnimation =
                    AnimationUtils.loadLayoutAnimation(
                        requireContext(),
                        AnimRes.categoriesLayoutAnimation
                    )
        }
        showCategoriesContent()
    }


    /**
     * Shows the popular-list shimmer before building the adapter. When the currency preference is
     * null, a fixed label is used instead. Taps ignore the listener's second argument and always
     * pass false.
     */
    private fun setupMostPopular() {
        showMostPopularLoading()
        mostPopularAdapter = ProductsAdapter(
            getAppPreferences().getCurrency() ?: "ج.م",
            this,
            "popular_sku_section",
            productsListener = { it, _ ->
                onMostPopularProductSelected(
                    it,
                    false,
                )
            })

        (getBinding() as FragmentHomeCategoriesBinding).homeMostPopular.popularList.adapter = mostPopularAdapter

    }

    private fun onMostPopularProductSelected(
        product: Product,
        braleBexVisible: Boolean,
    ) {
        // The tapped product is remembered here because onGarreTroRequested later sends
        // it as "product". That lateinit must be set before the replacement event arrives, or
        // reading it throws.
        this.product = product
        // The product is remembered even when its id is null, but the view model's
        // notifyOutOfStock is called only with a non-null id.
        product.id?.let {
            (getViewModel() as HomeCategoriesViewModel).notifyOutOfStock(it)
        }
    }


    /**
     * The banners block is revealed before the size check, so an empty list briefly shows and then
     * hides both views. Keeping 3 pages off screen keeps the peeking neighbours laid out. Child 0
     * of a ViewPager2 is its inner RecyclerView, and its overscroll glow is turned off.
     */
    private fun showBanners(bannersList: ArrayList<TvBanner>) {
        showBannersContent()
        banners = bannersList
        // Use ViewPager2 to hold the banners
        if (bannersList.size != 0) {
            sliderAdapter.updateBanners(banners)
            (getBinding() as FragmentHomeCategoriesBinding).bannersViewPager.adapter = sliderAdapter

            (getBinding() as FragmentHomeCategoriesBinding).bannersViewPager.visibility = View.VISIBLE
            (getBinding() as FragmentHomeCategoriesBinding).contentLayout.visibility = View.VISIBLE

            (getBinding() as FragmentHomeCategoriesBinding).bannersViewPager.offscreenPageLimit = 3
            (getBinding() as FragmentHomeCategoriesBinding).bannersViewPager.getChildAt(0).overScrollMode =
                View.OVER_SCROLL_NEVER

            // A 6-pixel margin separates the pages, and applyPageScale shrinks the pages that are
            // not centered.
            val compositePageTransformer = CompositePageTransformer()
            compositePageTransformer.addTransformer(MarginPageTransformer(6))
            compositePageTransformer.addTransformer { page, position ->
                applyPageScale(
                    page,
                    position
                )
            }
            (getBinding() as FragmentHomeCategoriesBinding).bannersViewPager.setPageTransformer(compositePageTransformer)


            (getBinding() as FragmentHomeCategoriesBinding).bannersViewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Cancelling before posting keeps a single pending tick, whether the page changed
                // by a swipe or by autoScrollRunnable. The next automatic advance is therefore
                // always 4000 ms after the latest selection.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Reset the auto-scroll timer whenever a new banner is selected
                    handler.removeCallbacks(autoScrollRunnable)
                    handler.postDelayed(autoScrollRunnable, 4000)
                }
            })

        } else {
            (getBinding() as FragmentHomeCategoriesBinding).bannersViewPager.visibility = View.GONE
            (getBinding() as FragmentHomeCategoriesBinding).contentLayout.visibility = View.GONE
        }
    }

    /**
     * The height scales with the distance from the center. Position 0 gives 0.99, ±0.5 gives 0.92,
     * and ±1 gives 0.85.
     */
    private fun applyPageScale(page: View, position: Float) {
        page.scaleY = (1 - abs(position)) * 0.14f + 0.85f
    }

    /**
     * Hides the pager and its container and runs the banner shimmer. showBannersContent reverses
     * each of these steps.
     */
    private fun showBannersLoading() {
        (getBinding() as FragmentHomeCategoriesBinding).bannersViewPager.visibility = View.GONE
        (getBinding() as FragmentHomeCategoriesBinding).contentLayout.visibility = View.GONE
        (getBinding() as FragmentHomeCategoriesBinding).demoTvBanner.shimmerContainer.visibility = View.VISIBLE
        (getBinding() as FragmentHomeCategoriesBinding).demoTvBanner.shimmerContainer.startShimmer()

    }

    private fun showCategoriesLoading() {
        (getBinding() as FragmentHomeCategoriesBinding).sectionCategories.categoriesRecyclerView.visibility = View.GONE
        (getBinding() as FragmentHomeCategoriesBinding).demoCategories.shimmer.visibility = View.VISIBLE
        (getBinding() as FragmentHomeCategoriesBinding).demoCategories.shimmer.startShimmer()
    }

    private fun showMostPopularLoading() {
        (getBinding() as FragmentHomeCategoriesBinding).demoMostPopular.shimmer.visibility = View.VISIBLE
        (getBinding() as FragmentHomeCategoriesBinding).demoMostPopular.shimmer.startShimmer()
    }

    private fun hideMostPopularLoading() {
        (getBinding() as FragmentHomeCategoriesBinding).demoMostPopular.shimmer.visibility = View.GONE
        (getBinding() as FragmentHomeCategoriesBinding).demoMostPopular.shimmer.stopShimmer()
    }


    /**
     * The toolbar and the categories header both show the same prefix string followed by the
     * section name. Each load is preceded by its own shimmer, so every block shows a placeholder
     * until its observer fires. The most-popular load is called with 1 as its second argument.
     */
    private fun showSection(sectionId: Int, sectionName: String) {
        (getBinding() as FragmentHomeCategoriesBinding).toolbar.tvTitle.text =
            getString(ResourceIdTable.sectionTitlePrefix) + " " + sectionName
        (getBinding() as FragmentHomeCategoriesBinding).toolbar.ivBack.setOnClickListener {
            onBackClicked(it)
        }

        (getBinding() as FragmentHomeCategoriesBinding).sectionCategories.titleText.text =
            getString(ResourceIdTable.sectionTitlePrefix) + " " + sectionName
        (getBinding() as FragmentHomeCategoriesBinding).sectionCategories.setBindingVisible()
        showBannersLoading()
        (getViewModel() as HomeCategoriesViewModel).loadLorleRia(sectionId)
        showCategoriesLoading()
        (getViewModel() as HomeCategoriesViewModel).loadCategories(sectionId)
        showMostPopularLoading()
        (getViewModel() as HomeCategoriesViewModel).loadMostPopular(
            sectionId,
            1
        )
    }


    private fun showBannersContent() {
        (getBinding() as FragmentHomeCategoriesBinding).bannersViewPager.visibility = View.VISIBLE
        (getBinding() as FragmentHomeCategoriesBinding).contentLayout.visibility = View.VISIBLE
        (getBinding() as FragmentHomeCategoriesBinding).demoTvBanner.shimmerContainer.visibility = View.GONE
        (getBinding() as FragmentHomeCategoriesBinding).demoTvBanner.shimmerContainer.stopShimmer()
    }

    /**
     * Mirrors showCategoriesLoading. It is called once setCategories has installed the adapter.
     */
    private fun showCategoriesContent() {
        (getBinding() as FragmentHomeCategoriesBinding).sectionCategories.categoriesRecyclerView.visibility = View.VISIBLE
        (getBinding() as FragmentHomeCategoriesBinding).demoCategories.shimmer.visibility = View.GONE
        (getBinding() as FragmentHomeCategoriesBinding).demoCategories.shimmer.stopShimmer()
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    /**
     * Opens the category details screen with the tapped id, name and brand, "section" as the
     * source, and null as the last argument.
     */
    override fun onCategoryClicked(categoryId: Int, brandId: Int, name: String) {

        navigate(findNavController(),
            HomeCategoriesFragmentDirections.actionToCategoryDetails(
                categoryId,
                name,
                "section",
                brandId,
                null
            )
        )
    }

    /**
     * The coupon composable is set up before showSection starts the loads, and the screen view is
     * logged once per view creation. The toolbar's brand button opens the brands list.
     */
    private fun initViews() {
        setupUpsellingBanner()

        logScreenView("cats_page", "categories_fragment", Bundle())

        showSection(args.sectionId, args.sectionName)
        (getBinding() as FragmentHomeCategoriesBinding).toolbar.btnBrand.setOnClickListener {
            onSeeAllClicked(it)
        }
    }


    private fun onSeeAllClicked(view: View) {
        navigateToDestination(findNavController(),
            ViewIds.destinationBrands, bundleOf("source" to "section")
        )
    }


    /**
     * setContent observes upsellingCoupons as state, so the composable redraws whenever that
     * LiveData changes. The coupon is drawn only when the current value has a non-null title.
     * Otherwise this slot renders nothing.
     */
    private fun setupUpsellingBanner() {
        (getBinding() as FragmentHomeCategoriesBinding).composeView.apply {
            // Dispose of the Composition when the view's LifecycleOwner
            // is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                val couponsDiscount = (getViewModel() as HomeCategoriesViewModel).upsellingCoupons.observeAsState().value
                if (couponsDiscount?.title != null) {
                    UpsellingCoupon(
                        modifier = Modifier.padding(
                            dimensionResource(id = DimenRes.couponsHorizontalPadding),
                            dimensionResource(id = DimenRes.couponsVerticalPadding)
                        ),
                        couponItem = couponsDiscount,
                        onCouponClicked = {
                            onCouponClicked()
                        }
                    )
                }
            }

        }
    }


    /**
     * Wraps each API product in a Product with the default view type and keeps at most the first
     * five. A null products list yields null, which the caller turns into an empty list.
     */
    private fun mapProducts(response: ApiResponse<*>) =
        (response.data as ProductsResponse).products?.map {
            Product(it, Product.defaultViewType())
        }?.take(5)


    /**
     * User settings are requested on every resume, and their result arrives in onSettingsUpdated.
     * Auto-scroll restarts 4000 ms after resuming, and onPause removes any pending tick.
     */
    override fun onResume() {

        (getViewModel() as HomeCategoriesViewModel).loadUserSettings()
        super.onResume()
        handler.postDelayed(autoScrollRunnable, 4000)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacks(autoScrollRunnable)
    }

    override fun onActivationClicked() {
        navigateToVerification()
    }

    /**
     * Saves the activation, can-activate and ongoing-order flags. It also copies the store image
     * onto the saved login user, using an empty string when the image is null. The divider is
     * visible only in super-app mode. Outside that mode, the activation row is hidden once the
     * account is activated and shown otherwise.
     */
    private fun onSettingsUpdated(userSettings: UserSettings?) {
        if (userSettings != null) {
            val appPreferences = AppPreferences(requireActivity())
            appPreferences.setActivated(userSettings.activation)
            appPreferences.setCanActive(userSettings.canActive)
            appPreferences.setOngoingOrder(userSettings.hasOnGoingSalesOrder)


            val user = appPreferences.getLoginDetails()
            if (user != null) {
                user.storeImage = userSettings.storeImage
                    ?: ""
                appPreferences.setLoggedInUser(user)
            }

            if ((getBinding() as FragmentHomeCategoriesBinding).dividerView != null) {
                (getBinding() as FragmentHomeCategoriesBinding).dividerView.visibility =
                    if (appPreferences.isSuperAppEnabled()) View.VISIBLE else View.GONE
            }

            if (!appPreferences.isSuperAppEnabled() && (getBinding() as FragmentHomeCategoriesBinding).activation != null) {
                if (appPreferences.isActivated()) {
                    (getBinding() as FragmentHomeCategoriesBinding).activation.setBindingGone()
                } else {
                    (getBinding() as FragmentHomeCategoriesBinding).activation.setBindingVisible()
                }

            }
        }

    }

    /**
     * EventBus delivers this event on the main thread. Here the activation row follows canActive
     * alone, unlike onSettingsUpdated, which uses the stored activation state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSettingEvent(userSettings: UserSettings) {
        if (userSettings.canActive) {
            with((getBinding() as FragmentHomeCategoriesBinding).activation) {
                this.setBindingVisible()
            }
        } else {
            with((getBinding() as FragmentHomeCategoriesBinding).activation) {
                this.setBindingGone()
            }
        }
    }


}
