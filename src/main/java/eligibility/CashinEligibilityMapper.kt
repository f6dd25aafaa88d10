/*
 * Converts a nullable network eligibility response, with one section per cash-in payment option,
 * into non-null domain eligibility objects. toCashinEligibility is the only public entry point; it
 * hands each section to its own private converter. Every converter accepts null and still builds a
 * full object, so callers never null-check a payment option. Missing amount bounds fall back to 1
 * and Int.MAX_VALUE, and each converter stamps its own fixed PaymentMethodType. Error sections
 * pass through one shared converter that drops errors carrying no text, and the class holds no
 * state.
 */
package eligibility

import extensions.orDefault
import extensions.orFalse
import com.velrerel.basemodule.models.emoney.TransferMode
import com.velrerel.basemodule.models.emoney.response.BankTransferEligibilityEntity
import com.velrerel.basemodule.models.emoney.response.CMIEligibilityEntity
import com.velrerel.basemodule.models.emoney.response.CashPlusEligibilityEntity
import com.velrerel.basemodule.models.emoney.response.CashinEligibilityResponseEntity
import com.velrerel.basemodule.models.emoney.response.ChaabiCashEntity
import com.velrerel.basemodule.models.emoney.response.CollectionEligibilityEntity
import com.velrerel.basemodule.models.emoney.response.DefaultCollectionDateEntity
import com.velrerel.basemodule.models.emoney.response.DigitalWalletConfigurationsEntity
import com.velrerel.basemodule.models.emoney.response.DigitalWalletEligibilityEntity
import com.velrerel.basemodule.models.emoney.response.EligibilityErrorEntity
import com.velrerel.emoneymodule.core.domain.cashrequest.model.BankTransferEligibility
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CMIEligibility
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashPlusEligibility
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibilityError
import com.velrerel.emoneymodule.core.domain.cashrequest.model.ChaabiCashEligibility
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CollectionEligibility
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CollectionVersion
import com.velrerel.emoneymodule.core.domain.cashrequest.model.DefaultCollectionDate
import com.velrerel.emoneymodule.core.domain.cashrequest.model.DigitalWalletEligibility
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodConfigurations
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType

/**
 * mapper which maps the network [CashinEligibilityResponseEntity] to the domain [CashinEligibility]
 */
class CashinEligibilityMapper {

    /**
     * A null section yields a bank transfer that is neither availed nor eligible, with amounts
     * from 1 to Int.MAX_VALUE and an empty identifier, name and icon. kycRequirement and
     * kycVertical stay null rather than taking a default. Unlike most converters here, the amount
     * fallbacks use the elvis operator instead of orDefault.
     */
    private fun toBankTransferEligibility(bankTransfer: BankTransferEligibilityEntity?): BankTransferEligibility {
        return BankTransferEligibility(
            isAvailed = bankTransfer?.isAvailed.orFalse(),
            isEligible = bankTransfer?.isEligible.orFalse(),
            error = bankTransfer?.error?.toCashinEligibilityError(),
            minAmount = bankTransfer?.minAmount ?: 1,
            maxAmount = bankTransfer?.maxAmount ?: Int.MAX_VALUE,
            kycRequirement = bankTransfer?.kycRequirement,
            isNew = bankTransfer?.isNew.orFalse(),
            paymentMethod = PaymentMethod(
                identifier = bankTransfer?.paymentMethodIdentifier.orEmpty(),
                type = PaymentMethodType.BANK_TRANSFER,
                displayName = bankTransfer?.displayName.orEmpty(),
                iconUrl = bankTransfer?.iconUrl.orEmpty(),
            ),
            showPolicy = bankTransfer?.showPolicy.orFalse(),
            isPaymentExcludingFees = bankTransfer?.isPaymentExcludingFees.orFalse(),
            kycVertical = bankTransfer?.kycVertical,
        )
    }

    /**
     * Follows the same shape as the bank-transfer mapping and adds isFreeOfCharge and
     * isTermsConditionsChecked. The amount bounds pass the same 1 and Int.MAX_VALUE fallbacks to
     * orDefault.
     */
    private fun toCmiEligibility(cmi: CMIEligibilityEntity?): CMIEligibility {
        return CMIEligibility(
            isAvailed = cmi?.isAvailed.orFalse(),
            isEligible = cmi?.isEligible.orFalse(),
            error = cmi?.error?.toCashinEligibilityError(),
            isFreeOfCharge = cmi?.isFreeOfCharge.orFalse(),
            minAmount = cmi?.minAmount.orDefault(1),
            maxAmount = cmi?.maxAmount.orDefault(Int.MAX_VALUE),
            paymentMethod = PaymentMethod(
                identifier = cmi?.paymentMethodIdentifier.orEmpty(),
                type = PaymentMethodType.CMI,
                displayName = cmi?.displayName.orEmpty(),
                iconUrl = cmi?.iconUrl.orEmpty(),
            ),
            showPolicy = cmi?.showPolicy.orFalse(),
            isPaymentExcludingFees = cmi?.isPaymentExcludingFees.orFalse(),
            kycVertical = cmi?.kycVertical,
            kycRequirement = cmi?.kycRequirement,
            isTermsConditionsChecked = cmi?.isTermsConditionsChecked.orFalse()
        )
    }

    /**
     * Availability is not read from the response: isAvailed is true exactly when the section is
     * present, even if every field inside it is null. The payment method identifier is always
     * empty, and this option maps no amount bounds, eligibility or error.
     */
    private fun toCashPlusEligibility(cashPlus: CashPlusEligibilityEntity?): CashPlusEligibility {
        return CashPlusEligibility(
            accountNumber = cashPlus?.accountNumber.orEmpty(),
            isFreeOfCharge = cashPlus?.isFreeOfCharge == true,
            isAvailed = cashPlus != null,
            kycVertical = cashPlus?.kycVertical,
            kycRequirement = cashPlus?.kycRequirement,
            nationalId = cashPlus?.nationalId,
            paymentMethod = PaymentMethod(
                identifier = "",
                type = PaymentMethodType.CASH_PLUS,
                displayName = cashPlus?.displayName.orEmpty(),
                iconUrl = cashPlus?.iconUrl.orEmpty()
            )
        )
    }

    /**
     * As with CashPlus, the section's presence alone marks it availed, while the other flags go
     * through orFalse. hasActiveToken and showInstructions exist only on this option.
     */
    private fun toChaabiCashEligibility(chaabiCash: ChaabiCashEntity?): ChaabiCashEligibility {
        return ChaabiCashEligibility(
            isAvailed = chaabiCash != null,
            hasActiveToken = chaabiCash?.hasActiveToken.orFalse(),
            isFreeOfCharge = chaabiCash?.isFreeOfCharge.orFalse(),
            minAmount = chaabiCash?.minAmount.orDefault(1),
            maxAmount = chaabiCash?.maxAmount.orDefault(Int.MAX_VALUE),
            paymentMethod = PaymentMethod(
                identifier = chaabiCash?.paymentMethodIdentifier.orEmpty(),
                type = PaymentMethodType.CHAABI_CASH,
                displayName = chaabiCash?.displayName.orEmpty(),
                iconUrl = chaabiCash?.iconUrl.orEmpty(),
            ),
            showInstructions = chaabiCash?.showInstructions.orFalse(),
            showPolicy = chaabiCash?.showPolicy.orFalse(),
            isPaymentExcludingFees = chaabiCash?.isPaymentExcludingFees.orFalse()
        )
    }

    /**
     * The defaults here are permissive: a missing section or field counts as eligible and availed,
     * and the mode falls back to TransferMode.DEFERRED when fromValue returns null. The identifier
     * is always empty. The version is turned into text and compared, ignoring case, with each
     * CollectionVersion value. A null version becomes the text "null", so it ends as V1_0 unless
     * some entry has that value, and the same V1_0 fallback covers any unmatched text.
     */
    private fun toCollectionEligibility(collection: CollectionEligibilityEntity?): CollectionEligibility {
        return CollectionEligibility(
            isEligible = collection?.isEligible ?: true,
            isAvailed = collection?.isAvailed ?: true,
            minAmount = collection?.minAmount ?: 1,
            maxAmount = collection?.maxAmount ?: Int.MAX_VALUE,
            error = collection?.error?.toCashinEligibilityError(),
            cashinMode = TransferMode.fromValue(collection?.cashinMode)
                ?: TransferMode.DEFERRED,
            defaultCollectionDate = collection?.defaultCollectionDate.toDefaultCollectionDate(),
            collectionVersion = CollectionVersion.entries.find { it.value.equals("${collection?.version}", true) }
                ?: CollectionVersion.V1_0,
            paymentMethod = PaymentMethod(
                identifier = "",
                type = PaymentMethodType.COLLECTION,
                displayName = collection?.displayName.orEmpty(),
                iconUrl = collection?.iconUrl.orEmpty(),
            ),
        )
    }

    /**
     * Always returns an object, even for a null receiver. id and displayName then become empty,
     * while the default option key, its display name and tenurePrice stay null.
     */
    private fun DefaultCollectionDateEntity?.toDefaultCollectionDate(): DefaultCollectionDate =
        DefaultCollectionDate(
            id = this?.id.orEmpty(),
            displayName = this?.displayName.orEmpty(),
            defaultOptionKey = this?.defaultOption?.id,
            defaultOptionDisplayName = this?.defaultOption?.displayName,
            tenurePrice = this?.tenurePrice,
        )

    /**
     * A missing configuration gives amounts from 1 to Int.MAX_VALUE, all display flags false, at
     * most 2 allowed numbers and the built-in wallet number pattern. walletNumberErrorMsg has no
     * fallback and may stay null.
     */
    private fun toPaymentMethodConfigurations(configurations: DigitalWalletConfigurationsEntity?): PaymentMethodConfigurations {
        return PaymentMethodConfigurations(
            minAmount = configurations?.minAmount ?: 1,
            maxAmount = configurations?.maxAmount ?: Int.MAX_VALUE,
            newDisplay = configurations?.displayNew ?: false,
            noFeesDisplay = configurations?.displayNoFees ?: false,
            showPolicy = configurations?.showPolicy ?: false,
            isPaymentExcludingFees = configurations?.isPaymentExcludingFees ?: false,
            maxAllowedNumbers = configurations?.maxAllowedNumbers ?: 2,
            walletNumberRegex = configurations?.walletNumberRegex ?: "^01[0125][0-9]{8}",
            walletNumberErrorMsg = configurations?.walletNumberErrorMsg
        )
    }

    /**
     * As with collection, absence means eligible and availed. The configuration object is always
     * built, so a missing one yields the defaults from toPaymentMethodConfigurations. The
     * identifier comes from the response field paymentMethod.
     */
    private fun toDigitalWalletEligibility(digitalWallet: DigitalWalletEligibilityEntity?): DigitalWalletEligibility {
        return DigitalWalletEligibility(
            isEligible = digitalWallet?.isEligible ?: true,
            isAvailed = digitalWallet?.isAvailed ?: true,
            error = digitalWallet?.error?.toCashinEligibilityError(),
            configuration = toPaymentMethodConfigurations(digitalWallet?.configuration),
            paymentMethod = PaymentMethod(
                identifier = digitalWallet?.paymentMethod.orEmpty(),
                type = PaymentMethodType.DIGITAL_WALLET,
                displayName = digitalWallet?.displayName.orEmpty(),
                iconUrl = digitalWallet?.iconUrl.orEmpty(),
            )
        )
    }

    /**
     * Keeps an error only when at least one of message, details or hint has text; errorType alone
     * does not count, so an entity carrying only errorType maps to null. For example, message "",
     * details null and hint "retry" give an error with empty message and details and hint "retry".
     */
    private fun EligibilityErrorEntity?.toCashinEligibilityError(): CashinEligibilityError? =
        if (this == null || (this.message.isNullOrEmpty() && this.details.isNullOrEmpty() && this.hint.isNullOrEmpty()))
            null
        else
            CashinEligibilityError(message.orEmpty(), details.orEmpty(), hint.orEmpty(), this.errorType)


    /**
     * Calls each section converter exactly once and copies showMiteDexOptInCard and
     * isMiteDexBefore across unchanged, without any fallback.
     */
    fun toCashinEligibility(eligibilityEntity: CashinEligibilityResponseEntity): CashinEligibility {
        return CashinEligibility(
            collection = toCollectionEligibility(eligibilityEntity.collection),
            digitalWallet = toDigitalWalletEligibility(eligibilityEntity.digitalWallet),
            cashPlus = toCashPlusEligibility(eligibilityEntity.cashPlus),
            chaabiCash = toChaabiCashEligibility(eligibilityEntity.chaabiCash),
            cmi = toCmiEligibility(eligibilityEntity.cmi),
            showMiteDexOptinCard = eligibilityEntity.showMiteDexOptInCard,
            isMiteDexBefore = eligibilityEntity.isMiteDexBefore,
            bankTransfer = toBankTransferEligibility(eligibilityEntity.bankTransfer)
        )
    }
}
