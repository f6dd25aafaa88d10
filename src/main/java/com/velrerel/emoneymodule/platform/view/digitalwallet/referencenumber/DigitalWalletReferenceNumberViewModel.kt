/*
 * Holds the state of the reference-number input screen. That state is one UI entry per reference
 * number of the chosen scheme, an empty-input flag, and a stream of analytics events.
 * loadReferenceNumbers must run first, because it stores the scheme that trackEvent adds to every
 * event and fills the list. Each edit replaces an entry, clears its error, emits an input event
 * and recomputes the flag. Selecting an entry hides its contacts hint and records the onboarding
 * as viewed.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.referencenumber

import android.os.Bundle
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.core.os.bundleOf
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.ReferenceNumber
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.core.domain.onboarding.pickcontactonboarding.PickContactsOnboardingUseCase
import com.velrerel.utility.SingleLiveEvent
import app.countries2.CurrentCountryProvider
import app.country.settings.GetAppCurrencyUseCase
import digitalwallet2.DigitalWalletAnalyticsEvent
import digitalwallet2.DigitalWalletReferenceNumberUiState
import features.FeatureFlag
import app.result2.CoroutinesHelpers

@StabilityInferred(parameters = 0)
class DigitalWalletReferenceNumberViewModel(
  private val getAppCurrencyUseCase: GetAppCurrencyUseCase,
  private val pickContactsOnboardingUseCase: PickContactsOnboardingUseCase,
  private val getCurrentCountryUseCase: CurrentCountryProvider
) : BaseViewModel() {
  /**
   * Set by loadReferenceNumbers and read by trackEvent to tag events with the scheme's id and
   * name.
   */
  private var selectedDalreRo: DalreRo? = null

  /**
   * The snapshot list makes Compose recompose when an element is replaced. Indices follow the
   * order of dalreRo.referenceNumbers.
   */
  val referenceNumbers: SnapshotStateList<DigitalWalletReferenceNumberUiState> = mutableStateListOf()

  /**
   * Starts false and is recomputed only in onReferenceNumberChanged, so loading alone does not
   * change it.
   */
  var isEmptyState: Boolean by mutableStateOf(false)

  val events: SingleLiveEvent<DigitalWalletAnalyticsEvent> = SingleLiveEvent()

  private val appCurrency: String = getAppCurrencyUseCase.getAppCurrency()

  // Empty when no reference number has non-blank text.
  private fun updateEmptyState() {
    // For example, texts "" and "  " give true, while "" and "12" give false.
    isEmptyState = referenceNumbers.firstOrNull { !it.value.text.isBlank() } == null
  }

  private fun markOnboardingViewed() {
    pickContactsOnboardingUseCase.markPickContactOnboardingViewed(::onPickContactComplete)
  }

  private fun onPickContactComplete(it: CoroutinesHelpers) {
    // The result is not used.
  }

  internal fun getCurrentCountry() : String {
    return getCurrentCountryUseCase.getCurrentAppCountry()
  }

  fun trackEvent(eventName: String, bundle: Bundle) {
    // These keys are written into the caller's Bundle itself, overwriting any values it already
    // had under the same names.
    bundle.putString("module", "transactions")
    bundle.putString("selling_scheme_id", selectedDalreRo?.id.toString())
    bundle.putString("selling_scheme_name", selectedDalreRo?.arabicName)
    events.setValue(DigitalWalletAnalyticsEvent(eventName, bundle))
  }

  fun loadReferenceNumbers(
    dalreRo: DalreRo,
    contactsListOnboardingViewed: Boolean
  ) {
    selectedDalreRo = dalreRo
    // At most one entry gets the hint: the first that allows picking a contact. For numbers A (no
    // contacts), B (allows) and C (allows), only B shows it. No entry gets it when the feature
    // flag is on or the onboarding was already viewed.
    val referenceNumberToShowContactsOnboarding: ReferenceNumber? = if (FeatureFlag.checkoutTestingFeatureOn || contactsListOnboardingViewed) {
      null
    } else {
      dalreRo.referenceNumbers
        .firstOrNull {
          it.allowPickContact()
        }
    }
    // New entries are appended to whatever the list already holds.
    referenceNumbers.addAll(
      dalreRo.referenceNumbers.map { referenceNumber: ReferenceNumber ->
        DigitalWalletReferenceNumberUiState(
          referenceNumber = referenceNumber,
          showContactsOnboarding = (referenceNumberToShowContactsOnboarding == referenceNumber)
        )
      }
    )
  }

  fun selectItem(index: Int) {
    // The index must lie within the list. Replacing the element with a copy, rather than mutating
    // it, is what triggers recomposition.
    referenceNumbers[index] =
      referenceNumbers[index].copy(showContactsOnboarding = false)
    // Runs on every selection, whether or not that entry was showing the hint.
    markOnboardingViewed()
  }

  fun onReferenceNumberChanged(
    index: Int,
    newState: DigitalWalletReferenceNumberUiState
  ) {
    // Any error message is dropped as soon as the text changes. The stored state and the analytics
    // event both come from newState.
    referenceNumbers[index] = newState.copy(errorMessage = null)
    trackEvent(
      eventName = "reference_number_input",
      bundleOf(
        "input" to newState.value.text,
        "key" to newState.referenceNumber.key
      )
    )
    // Runs after the replacement so the flag reflects the new text.
    updateEmptyState()
  }
}
