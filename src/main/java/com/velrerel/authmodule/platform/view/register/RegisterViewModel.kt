/*
 * Holds the registration inputs that several screens share and turns them into server calls.
 * Setters store the mobile number, sent code and pin coordinates, and observable fields take the
 * typed names and address lines. Validators trim a field and put a localized message into its
 * paired error field. createMarket and updateShopLocation both build the address through
 * storeAddress, so the pin and address lines must be filled before either runs. Each call's
 * callback clears the shared loading flag and fills a LiveData or the failure stream.
 */
package com.velrerel.authmodule.platform.view.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.authmodule.core.data.models.AssignSectionsParams
import com.velrerel.authmodule.core.data.models.auth.District
import com.velrerel.authmodule.core.domain.firebasenotification.FirebaseNotificationUseCase
import com.velrerel.authmodule.core.domain.markettype.MarketTypeUseCase
import com.velrerel.authmodule.core.domain.register.RegisterUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.Address
import com.velrerel.basemodule.models.RegisterParams
import com.velrerel.basemodule.models.User
import com.velrerel.cartandcheckout.core.data.messages.MessageProvider
import com.velrerel.talabatbase.core.models.FirebaseToken
import com.velrerel.talabatbase.core.models.MarketType
import com.velrerel.talabatbase.core.models.Section
import com.velrerel.utility.NotNullObservableField
import com.velrerel.utility.SingleLiveEvent

/**
 * State of the registration steps (name, shop name, store location, market type, sections): each
 * screen fills in its part from its arguments and input, and the last one registers the retailer
 * with the code the sign-in sent.
 */
class RegisterViewModel(
    private val registerUseCase: RegisterUseCase,
    private val marketTypeUseCase: MarketTypeUseCase,
    private val firebaseNotificationUseCase: FirebaseNotificationUseCase,
    private val messageProvider: MessageProvider,
) : BaseViewModel() {

    /**
     * The JvmName annotations rename the generated property setters, because setMobile(String) and
     * the other explicit setters below have the same JVM signatures and would otherwise clash.
     */
    @set:JvmName("assignMobile") var mobile = ""
    @set:JvmName("assignSentCode") var sentCode = ""
    @set:JvmName("assignLatitude") var latitude = 0.0
    @set:JvmName("assignLongitude") var longitude = 0.0

    fun setMobile(value: String) { mobile = value }
    fun setSentCode(value: String) { sentCode = value }
    fun setLatitude(value: Double) { latitude = value }
    fun setLongitude(value: Double) { longitude = value }

    /** The input of the name screens (the owner's name, then the shop's) and its error. */
    val name = NotNullObservableField("")
    /**
     * Shared by isNameValid and isShopNameValid, so the two name screens show their errors in the
     * same field.
     */
    val nameError = NotNullObservableField("")
    val shopName = NotNullObservableField("")

    /** What the map's geocoder found at the pin. */
    val area = NotNullObservableField("")
    val city = NotNullObservableField("")
    val address = NotNullObservableField("")

    /** The address lines of the location confirmation: main street, side street, building. */
    val mainStreet = NotNullObservableField("")
    val sideStreet = NotNullObservableField("")
    val buildingNumber = NotNullObservableField("")
    /**
     * Error texts for the three address lines, filled by isLocationConfirmationValid; an empty
     * string means the line passed.
     */
    val firstInputError = NotNullObservableField("")
    val secondInputError = NotNullObservableField("")
    val thirdInputError = NotNullObservableField("")
    /**
     * These aliases return the same field objects as mainStreet, sideStreet and buildingNumber, so
     * input bound through either name reaches storeAddress.
     */
    val firstInputText get() = mainStreet
    val secondInputText get() = sideStreet
    val thirdInputText get() = buildingNumber

    /**
     * All three flags start true, and each setter below changes only its own flag.
     */
    var mobileStepActive = true
    var codeStepActive = true
    var detailsStepActive = true

    fun setRegistering(active: Boolean) { mobileStepActive = active }
    fun setVerifying(active: Boolean) { codeStepActive = active }
    fun setSubmitting(active: Boolean) { detailsStepActive = active }

    /** The confirmation screen's names for the fields: owner's name, shop name and the address lines. */
    fun marketName() = name
    /**
     * Like marketName, these return the live field instances, so the confirmation screen reads and
     * edits the same state that createMarket sends.
     */
    fun marketShopName() = shopName
    fun getMarketAddressNumber() = buildingNumber
    fun getMarketAddress() = mainStreet
    fun getMarketAddressExtra() = sideStreet

    /** The chosen market type's id. */
    var userTypeId: Int? = null
        /**
         * Stays null until selectMarketType runs, and createMarket passes it on as is, so
         * registering without a choice sends a null market type.
         */
        private set

    val registeredUser = MutableLiveData<User>()
    val marketTypes = MutableLiveData<List<MarketType>>()
    /**
     * Fired once at the start of each createMarket.
     */
    val hideKeyboardEvent = SingleLiveEvent<Any?>()
    /**
     * The non-null values of districts and sections act as caches: a non-null value means an
     * earlier request succeeded.
     */
    private val districts = MutableLiveData<List<District>>()
    private val sections = MutableLiveData<List<Section>>()
    private val sectionsRequest = MutableLiveData<Boolean>()

    fun user(): LiveData<User> = registeredUser

    fun isNameValid(): Boolean = validate(name, nameError, "ENTER_VALID_NAME") {
        // The field is trimmed in validate before this rule runs. For example, "Al" passes, "A1"
        // fails on the digit, and "  A " trims to "A" and fails on length.
        it.length >= 2 && it.all { char -> char.isLetter() || char == ' ' }
    }

    fun isShopNameValid(): Boolean = validate(name, nameError, "ENTER_VALID_SHOP_NAME") { it.isNotEmpty() }

    fun isLocationConfirmationValid(): Boolean {
        // Each result goes into its own val before the && chain. If the calls were chained
        // directly, && would stop at the first failure and leave the later error fields stale.
        val street = validate(mainStreet, firstInputError, "ENTER_VALID_STREET_NAME") { it.isNotEmpty() }
        val side = validate(sideStreet, secondInputError, "ENTER_VALID_SIDE_STREET_NAME") { it.isNotEmpty() }
        val building = validate(buildingNumber, thirdInputError, "ENTER_VALID_BUILDING_NUMBER") { it.isNotEmpty() }
        return street && side && building
    }

    /** Shows the message of [key] under the field when the trimmed input breaks [rule]; clears it otherwise. */
    private fun validate(
        field: NotNullObservableField<String>,
        error: NotNullObservableField<String>,
        key: String,
        rule: (String) -> Boolean,
    ): Boolean {
        // Trimming first means input made only of spaces counts as empty under the isNotEmpty
        // rules.
        val valid = rule(field.get().trim())
        error.set(if (valid) "" else messageProvider.getMessage(key))
        return valid
    }

    fun selectMarketType(id: Int) {
        userTypeId = id
    }

    fun loadMarketTypes() {
        // The flag is set before the request and cleared in the callback on both outcomes. The
        // cast assumes the success data is a List<MarketType>.
        loading().value = true
        marketTypeUseCase.getMarketType { result: CoroutinesHelpers ->
            loading().value = false
            @Suppress("UNCHECKED_CAST")
            when (result) {
                is Success -> marketTypes.value = result.data as List<MarketType>
                is ErrorResult -> failure().value = result.exception
            }
        }
    }

    /** The districts served; asks the server the first time. */
    fun districts(): LiveData<List<District>> = districts

    fun checkForLocationDistricts() {
        // A success stops later requests. A failure leaves the value null, so the next call asks
        // again. Calls made before the first answer arrives each send a request.
        if (districts.value != null) return
        registerUseCase.districts { result: CoroutinesHelpers ->
            @Suppress("UNCHECKED_CAST")
            when (result) {
                is Success -> districts.value = ArrayList((result.data as com.velrerel.basemodule.models.ApiResponse<List<District>>).data)
                is ErrorResult -> failure().value = result.exception
            }
        }
    }

    /** Registers the retailer at the pin with the chosen market type and district. */
    fun register(deviceId: String, districtId: Int) = createMarket(deviceId, districtId)

    fun createMarket(deviceId: String, districtId: Int) {
        // mobile and sentCode must have been set by the earlier steps; an unset one is sent as the
        // empty string it starts as.
        val params = RegisterParams(
            name = name.get().trim(),
            mobile = mobile,
            code = sentCode,
            marketName = shopName.get().trim(),
            marketTypeId = userTypeId,
            address = storeAddress(districtId),
        )
        hideKeyboardEvent.value = Unit
        loading().value = true
        registerUseCase.register(params, deviceId) { result: CoroutinesHelpers ->
            loading().value = false
            when (result) {
                is Success -> registeredUser.value = result.data as User
                is ErrorResult -> failure().value = result.exception
            }
        }
    }

    /** Moves the signed-in retailer's pick-up point to the pin (an inaccurate location corrected). */
    fun updateShopLocation(districtId: Int) {
        loading().value = true
        // A success only clears the loading flag, and only an error is published.
        registerUseCase.updateLocation(storeAddress(districtId)) { result: CoroutinesHelpers ->
            loading().value = false
            if (result is ErrorResult) failure().value = result.exception
        }
    }

    /**
     * Coordinates are sent as Double.toString text, so 30.05 becomes "30.05". A districtId of 0
     * becomes null.
     */
    private fun storeAddress(districtId: Int) = Address(
        latitude = latitude.toString(),
        longitude = longitude.toString(),
        mainStreet = mainStreet.get().trim(),
        sideStreet = sideStreet.get().trim(),
        building_number = buildingNumber.get().trim(),
        selectedDistrictId = districtId.takeIf { it != 0 },
    )

    fun sendFirebaseToken(deviceId: String, token: FirebaseToken) {
        // The callback ignores the result, so a failed token post gives no sign.
        firebaseNotificationUseCase.postToken(deviceId, token) { _: CoroutinesHelpers -> }
    }

    /** The sections offered, with the retailer's choice; asks the server the first time. */
    fun getSectionsLiveData(): LiveData<List<Section>> {
        // Returns the LiveData at once. The list arrives later through the callback, and the
        // request is skipped once a list is loaded.
        if (sections.value == null) {
            registerUseCase.sections("") { result: CoroutinesHelpers ->
                @Suppress("UNCHECKED_CAST")
                when (result) {
                    is Success -> sections.value = result.data as List<Section>
                    is ErrorResult -> failure().value = result.exception
                }
            }
        }
        return sections
    }

    /** True once the chosen sections were saved, false when the server refused them. */
    fun getRequestLiveData(): LiveData<Boolean> = sectionsRequest

    /**
     * Before the sections load this gives an empty list. The result keeps the loaded list's order,
     * not the order of ids, and repeated ids add nothing.
     */
    fun getSectionsByIds(ids: List<Int>): List<Section> = sections.value.orEmpty().filter { it.id in ids }

    fun setSections(chosen: List<Section>, deviceId: String) {
        loading().value = true
        // Sections without an id are dropped from the request by mapNotNull.
        registerUseCase.assignSections(AssignSectionsParams(chosen.mapNotNull { it.id }), deviceId) { result: CoroutinesHelpers ->
            loading().value = false
            // True only for a Success whose data is a successful Response or not a Response at
            // all. A Success holding a 400 Response gives false, and an ErrorResult gives false
            // and also posts the failure.
            sectionsRequest.value = result is Success && (result.data as? retrofit2.Response<*>)?.isSuccessful != false
            if (result is ErrorResult) failure().value = result.exception
        }
    }
}
