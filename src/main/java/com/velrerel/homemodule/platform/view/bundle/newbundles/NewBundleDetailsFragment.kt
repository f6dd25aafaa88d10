/*
 * Shows one bundle's details, lets the user change how many of it are in the cart, and lists
 * recommended bundles. A bundle either arrives as the "bundleItem" argument or is loaded by id
 * through the shared BundlesViewModel. Either way, the bundleDetails or updatedBundle observer
 * stores it in selectedBundle and calls bindBundle. The add button, plus/minus stepper and
 * quantity dialog all change selectedBundle.quantity in place, then report the change through
 * onProductQuantityChanged from BaseProductFragment.
 */
package com.velrerel.homemodule.platform.view.bundle.newbundles

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.velrerel.homemodule.databinding.FragmentNewBundleDetailsBinding
import com.velrerel.homemodule.platform.view.bundle.newbundles.adapters.BundleProductsAdapter
import com.velrerel.homemodule.platform.view.bundle.newbundles.adapters.RecommendedBundlesAdapter
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.bundle.BundleProduct
import com.velrerel.talabatbase.core.models.bundle.NewBundleVersion
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment
import com.velrerel.talabatbase.platform.view.AddMoreQuantityListener
import com.velrerel.talabatbase.platform.view.AddingMoreQuantityBottomSheetDialog
import home.R as CommonR
import app.settings3.EventType
import app.settings3.StockStatus
import home.R
import app.util.FormatUtils
import app.util.ToastUtil
import app.util.gone
import app.util.visible

class NewBundleDetailsFragment : BaseProductFragment<FragmentNewBundleDetailsBinding,
        BundlesViewModel>() {

    /**
     * Created once in onViewCreated and again on every bindBundle call, so the recycler always
     * holds the newest instance.
     */
    private lateinit var bundleProductsAdapter: BundleProductsAdapter
    private lateinit var similarBundlesAdapter: RecommendedBundlesAdapter

    /**
     * The bundle currently on screen; its quantity field is mutated directly by the cart controls,
     * and each observer emission replaces the whole object.
     */
    private var selectedBundle: NewBundleVersion? = null
    /**
     * Set only when no bundle object was passed in arguments; stays null if the "bundleId"
     * argument is also missing, and then nothing is loaded.
     */
    private var requestedBundleId: Int? = null

    companion object {}

    override fun getLayoutId() = R.layout.fragment_new_bundle_details

    override fun initViewModel() {
        // Scoped to the activity rather than the fragment, so other fragments of the same activity
        // share this model instance and its LiveData values.
        viewModel = ViewModelProviders.of(requireActivity(), BundlesViewModelFactory(requireContext()))
                .get(BundlesViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get the bundle from arguments
        selectedBundle = arguments?.getParcelable("bundleItem")
        // Observers are registered before either load request is issued below.
        observeViewModel()

        if (selectedBundle != null) {
            viewModel.updateBundleQuantity(selectedBundle!!)
        } else {
            // The id arrives as a string; toInt() throws NumberFormatException if it is not
            // numeric.
            requestedBundleId = arguments?.getString("bundleId")?.toInt()
            // Load bundle details
            requestedBundleId?.let {
                viewModel.loadBundleDetails(it)
            }
        }

        // Setup similar bundles adapter
        setupSimilarBundlesAdapter()
        setClickListeners()
        // Pads the content by the bottom bar height so the last views are not covered by the bar.
        applyBottomPadding(binding.parentLayout, resources.getDimension(CommonR.dimen.bottom_bar_height))
    }

    private fun setClickListeners() {
        // This listener replaces the one observeViewModel set on btnBack, because
        // setClickListeners runs later, so the back button pops the nav back stack.
        binding.btnBack.setOnClickListener { navigateUp() }
        binding.firstAddButton.setOnClickListener { addToCart() }
        binding.include.btnPlus.setOnClickListener { incrementQuantity() }
        binding.include.btnMinus.setOnClickListener { decrementQuantity() }
    }

    private fun incrementQuantity() {
        if (selectedBundle == null) return
        // Disabled first so rapid taps cannot stack increments; every branch except the dialog
        // branch re-enables it, and the dialog re-enables it when its view is destroyed.
        binding.include.btnPlus.isEnabled = false
        // Direct steps stop at 10; for example, quantity 9 with stock 20 goes to 10 here, while
        // quantity 10 with stock 20 opens the dialog instead.
        if (selectedBundle!!.quantity < selectedBundle!!.stock && selectedBundle!!.quantity < 10) {
            selectedBundle!!.quantity += 1
            binding.include.etNumber.text = selectedBundle!!.quantity.toString()
            onProductQuantityChanged(Product(selectedBundle!!), true, "bundle_details_page")
            binding.include.btnPlus.isEnabled = true
        } else if (selectedBundle!!.quantity < selectedBundle!!.stock && selectedBundle!!.quantity >= 10) {
            showAddMoreQuantityDialog(selectedBundle!!)
        } else {
            binding.include.btnPlus.isEnabled = true
            ToastUtil.showShort(requireContext(), requireContext().getString(CommonR.string.outOfStock))
        }
    }

    private fun decrementQuantity() {
        if (selectedBundle == null) return
        if (selectedBundle!!.quantity > 1) {
            selectedBundle!!.quantity -= 1
            binding.include.etNumber.text = selectedBundle!!.quantity.toString()
        } else {
            binding.firstAddButton.visibility = View.VISIBLE
            binding.include.addToCartLayout.visibility = View.GONE
            selectedBundle!!.quantity = 0
        }
        // Reported as a decrease on both paths, including the drop to zero.
        onProductQuantityChanged(Product(selectedBundle!!), false, "bundle_details_page")
    }

    private fun showAddMoreQuantityDialog(bundle: NewBundleVersion) {
        val input = AddingMoreQuantityBottomSheetDialog(object : AddMoreQuantityListener{
            override fun onDialogViewDestroyed() {
                binding.include.btnPlus.isEnabled = true
            }

            override fun onProductQuantityChanged(newQuantity: Int, oldQuantity: Int, isIncrease: Boolean, sourceName: String) {
                // Example: old 10, new 14, stock 20 gives difference 4 with addQuantity true; old
                // 14, new 11 gives difference 3 with addQuantity false.
                if (newQuantity <= bundle.stock) {
                    val oldQty = bundle.quantity
                    bundle.quantity = newQuantity
                    var difference = 0
                    var addQuantity: Boolean
                    if (oldQty > newQuantity) {
                        difference = oldQty - newQuantity
                        addQuantity = false
                    } else {
                        difference = newQuantity - oldQty
                        addQuantity = true
                    }
                    binding.include.etNumber.setText(bundle.quantity.toString())
                    this@NewBundleDetailsFragment.onProductQuantityChanged(Product(bundle), addQuantity, sourceName, difference)
                } else {
                    // A request above stock is clamped to stock. Example: old 10, request 25,
                    // stock 20 sets 20 and reports an increase of 10.
                    ToastUtil.showShort(requireContext(), requireContext().getString(CommonR.string.quantityExceedsStock))
                    //current quantity exceed the stock qty
                    val oldQty = bundle.quantity
                    bundle.quantity = bundle.stock
                    var difference = 0
                    var addQuantity: Boolean

                    if (oldQty > bundle.quantity) {
                        difference = oldQty - bundle.quantity
                        addQuantity = false
                    } else {
                        difference = bundle.quantity - oldQty
                        addQuantity = true
                    }
                    binding.include.etNumber.setText(bundle.quantity.toString())

                    this@NewBundleDetailsFragment.onProductQuantityChanged(Product(bundle), addQuantity, sourceName, difference)
                    // After the clamped change is reported, the bundle is also passed to the base
                    // class's out-of-stock handling.
                    isProductOutOfStock(Product(bundle), false, sourceName)
                }
            }
        }, "bundle_details_page")
        val args = Bundle()
        // The dialog is seeded with the current quantity under "product_quantity".
        args.putInt("product_quantity", bundle.quantity)
        input.arguments = args
        // The cast requires the fragment's context to be an AppCompatActivity; any other context
        // throws ClassCastException.
        input.show((requireContext() as AppCompatActivity).supportFragmentManager, input.tag)
    }

    private fun addToCart() {
        if (selectedBundle == null) return
        // The first add counts as one unit and shows the stepper; if no stock remains, the bundle
        // is marked unavailable locally and the add button is disabled instead.
        if (selectedBundle!!.quantity < selectedBundle!!.stock) {
            binding.firstAddButton.gone()
            binding.include.addToCartLayout.visible()
            selectedBundle!!.quantity += 1
            binding.include.etNumber.setText(selectedBundle?.quantity.toString())
            onProductQuantityChanged(Product(selectedBundle!!), true, "bundle_details_page")
        } else {
            selectedBundle?.outOfStockStatusId = StockStatus.NOT_AVAILABLE_BUNDLE.value
            binding.bundleDiscountValueTxt.gone()
            binding.outOfStockTv.visible()
            binding.firstAddButton.isEnabled = false
        }
    }

    private fun navigateUp() {
        findNavController().popBackStack()
    }

    private fun observeViewModel() {
        binding.btnBack.setOnClickListener {
            goBack()
        }
        // Observe loading
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        // A true value shows a confirmation message, then leaves the screen through the activity's
        // back handling.
        viewModel.quantityUpdated.observe(viewLifecycleOwner) { isUpdated ->
            if (isUpdated) {
                showMessage(getString(CommonR.string.quantityUpdatedMessage))
                requireActivity().onBackPressed()
            }
        }

        // Observe selected bundle
        viewModel.bundleDetails.observe(viewLifecycleOwner) { bundle ->
            bundle?.let {
                selectedBundle = it
                bindBundle()
            }
        }

        // Result of updateBundleQuantity; it goes through the same rebind path as a fresh load.
        viewModel.updatedBundle.observe(viewLifecycleOwner) { bundle ->
            bundle?.let {
                selectedBundle = bundle
                bindBundle()
            }
        }
        viewModel.recommendedBundles.observe(viewLifecycleOwner) { apiResponse ->
            val bundles = apiResponse.data
            // An empty recommendation list hides the whole similar-bundles section.
            if (bundles.isEmpty()) {
                binding.similarBundlesLayout.gone()
            } else {
                binding.similarBundlesLayout.visible()
                similarBundlesAdapter.setItems(bundles.toMutableList())
            }
        }
    }

    private fun setupSimilarBundlesAdapter() {
        // Each call builds a new adapter and attaches it, replacing any earlier one; it runs from
        // onViewCreated and again on every bindBundle.
        similarBundlesAdapter = RecommendedBundlesAdapter(
            this,
            sourceName = "recommended_bundles",
            outOfStockListener = { position -> onRecommendedBundleOutOfStock(position) },
            onItemClickListener = { item, position ->
                onRecommendedBundleClicked(item, position)
            }
        )
        binding.rvSimilarBundles.adapter = similarBundlesAdapter
    }

    private fun onRecommendedBundleOutOfStock(position: Int) {
        // Uses the model's latest list, so this is null if recommendations have not arrived yet.
        val recommendedBundles = viewModel.recommendedBundles.value?.data
        updateOutOfStockItem(position, recommendedBundles, similarBundlesAdapter)
    }

    private fun onRecommendedBundleClicked(item: NewBundleVersion, position: Int) {
        // Track click event
        trackItemClick(
            item.bundleId,
            position,
            "recommended_bundles"
        )
    }
    /** Logs a tap on a listed bundle: which one, at which position, in which list. */
    private fun trackItemClick(bundleId: Int, position: Int, source: String) {
        // Uses the same eventType, productsId ("bundle-<id>") and position keys as the
        // open_bundle_page event.
        val payload = Bundle()
        payload.putString("eventType", EventType.CLICKED_EVENT.value)
        payload.putString("productsId", "bundle-$bundleId")
        payload.putInt("position", position)
        payload.putString("source", source)
        trackEvent("bundle_clicked", payload)
    }

    private fun trackOpenBundlePage() {
        val payload = Bundle()
        // The source is added only when it is non-empty; otherwise the key is left out.
        arguments?.let { args ->
            val source=args.getString("source")
            if (source != null && !TextUtils.isEmpty(source)){
                payload.putString("source", source)
            }
        }
        // The position arrives as a string; it falls back to -1 when missing and throws if it is
        // not numeric.
        val position = arguments?.getString("bundlePosition")?.toInt() ?: -1
        payload.putInt("position", position)
        // Add event-specific parameters
        payload.putString("eventType", EventType.CLICKED_EVENT.value)
        payload.putString("productsId", "bundle-${selectedBundle?.bundleId}")
        // When the argument is absent, toString() on the null result stores the literal text
        // "null".
        payload.putString("component_id", arguments?.getString("eventComponentId").toString())

        // Track the event
        trackEvent("open_bundle_page", payload)
    }

    private fun goBack() {
        activity?.onBackPressed()
    }

    private fun bindBundle() {
        // Does nothing until a bundle has been set.
        val bundle = selectedBundle ?: return
        // Bind bundle details
        binding.parentLayout.visible()
        binding.tvBundleName.text = bundle.bundleName
        // Without a price, the bundle cannot be added, and all price, old-price and discount views
        // are hidden.
        binding.firstAddButton.isEnabled = bundle.bundlePrice != null
        if (bundle.bundlePrice == null) {
            binding.tvBundlePrice.apply {
                text = requireContext().getString(CommonR.string.priceUnavailable)
                setTextColor(
                    ContextCompat.getColor(requireContext(), CommonR.color.colorDisabled)
                )
            }
            binding.bundlePriceCurrency.gone()
            binding.bundleInsteadOfTxt.gone()
            binding.bundleOldPriceTextView.gone()
            binding.bundleDiscountValueTxt.gone()
        } else {
            binding.bundlePriceCurrency.visible()
            binding.bundleInsteadOfTxt.gone()
            binding.bundleOldPriceTextView.visible()
            binding.bundleDiscountValueTxt.visible()

            binding.tvBundlePrice.setTextColor(
                ContextCompat.getColor(requireContext(), CommonR.color.colorPrice)
            )
            binding.tvBundlePrice.text = FormatUtils.formatPrice(bundle.bundlePrice ?: 0.0)
            // Falls back to a fixed currency label when preferences are unavailable or return
            // null.
            binding.bundlePriceCurrency.text = appPreferences?.getCurrency() ?: "ج.م"
            // Set original price with strike-through if available
            binding.bundleOldPriceTextView.paintFlags =
                binding.bundleOldPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.bundleOldPriceTextView.text = FormatUtils.formatPrice(bundle.originalPrice ?: 0.0)
            // Visible only when originalPrice exists, but the discount check below can hide it
            // again.
            binding.bundleOldPriceTextView.visibility =
                if (bundle.originalPrice != null) View.VISIBLE else View.GONE

            //set discount badge status
            if (bundle.discount > 0) {
                binding.bundleDiscountValueTxt.text =
                    "${requireContext().getString(CommonR.string.discountLabel)} ${
                        FormatUtils.formatPrice(bundle.discount)
                    } ${appPreferences?.getCurrency() ?: "ج.م"}"
            } else {
                binding.bundleOldPriceTextView.gone()
                binding.bundleDiscountValueTxt.gone()
            }
            binding.include.etNumber.text = bundle.quantity.toString()
            // A bundle already in the cart (quantity > 0) opens with the stepper; otherwise it
            // shows the single add button.
            if (bundle.quantity > 0) {
                binding.firstAddButton.visibility = View.GONE
                binding.include.addToCartLayout.visibility = View.VISIBLE

            } else {
                binding.firstAddButton.visibility = View.VISIBLE
                binding.include.addToCartLayout.visibility = View.GONE
            }
        }

        // Setup similar bundles adapter
        setupSimilarBundlesAdapter()
        // Load recommended bundles
        viewModel.loadRecommendedBundles(bundle.bundleId)

        // Bind bundle products
        bindBundleProducts(bundle.bundleProducts)
        // track open bundle page

        trackOpenBundlePage()
    }

    /**
     * Each bind builds a new products adapter, so the list always reflects the current bundle's
     * products.
     */
    private fun bindBundleProducts(products: List<BundleProduct>) {
        // Uses the same currency fallback as the price header.
        val currency = appPreferences?.getCurrency() ?: "ج.م"

        // Create and set up adapter
        bundleProductsAdapter = BundleProductsAdapter(currency)

        binding.rvBundleProducts.apply {
            adapter = bundleProductsAdapter

        }
        // Submit list
        bundleProductsAdapter.setList(products)
    }

}
