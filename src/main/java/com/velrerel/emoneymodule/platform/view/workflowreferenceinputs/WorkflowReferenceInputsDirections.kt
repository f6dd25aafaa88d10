/*
 * Builds the navigation requests that leave the workflow reference inputs screen, one private
 * NavDirections class per destination: review, bill amount input, top-up input and transfer amount
 * input. Callers use the companion factories, which hide the concrete classes and return only
 * NavDirections. Each class stores the chosen service, group, scheme and workflow, plus a card id
 * or a SelnoRel where that destination needs one. It exposes a fixed action id and packs those
 * values into a fresh Bundle each time its arguments are read. Equality, hashing and the text form
 * all come from the same stored fields, so two requests with equal values are interchangeable.
 */
package com.velrerel.emoneymodule.platform.view.workflowreferenceinputs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.core.data.repo.selnorel.models.SelnoRel
import java.io.Serializable

/**
 * The private constructor means no code outside this class's body can instantiate or subclass it,
 * so it only groups the nested classes and the companion factories.
 */
abstract class WorkflowReferenceInputsDirections private constructor() {
    /**
     * Request for the review destination; of the four requests it is the only one that carries an
     * electricity card id, and that id may be null.
     */
    private class ToReviewDirections(
        private val service: EMoneyService,
        private val group: ServiceGroup,
        private val scheme: DalreRo,
        private val workflow: ApplicableWorkFlow,
        private val electricityCardId: String?
    ) : NavDirections {
        /**
         * The navigation graph must define this action for the current destination, or the
         * navigator cannot resolve it.
         */
        override val actionId = ResourceIds.actionToReview

        /**
         * Computed on every read: each access builds a new Bundle from the stored fields, so
         * changing a returned Bundle affects neither this object nor later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The test runs on the declared type EMoneyService, not on the runtime object, so
                // it gives the same answer for every instance. When it passes, the cast cannot
                // fail, because any instance of a subtype also implements Parcelable. Parcelable
                // is tried first, so a type that implements both interfaces is stored as a
                // Parcelable.
                if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    result.putParcelable("service", service as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    // Enum classes implement Serializable, so an enum type lands in this branch,
                    // matching the error text that allows enums.
                    result.putSerializable("service", service as Serializable)
                } else {
                    // Thrown only when arguments is read, for example while navigating, not when
                    // the factory builds the object, so a type that fits neither interface fails
                    // late.
                    throw UnsupportedOperationException(
                        EMoneyService::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The same three-way choice is applied to the group under the key "group"; no
                // partial Bundle is ever returned, because any throw aborts the whole getter.
                if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    result.putParcelable("group", group as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    result.putSerializable("group", group as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ServiceGroup::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The scheme is stored as a whole object under "scheme"; nothing inside DalreRo is
                // read here.
                if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    result.putParcelable("scheme", scheme as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    result.putSerializable("scheme", scheme as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        DalreRo::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The key is "workflow" in lowercase here, while the other three requests write
                // "workFlow"; the review destination must read this exact spelling, because Bundle
                // keys are case-sensitive.
                if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    result.putParcelable("workflow", workflow as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    result.putSerializable("workflow", workflow as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ApplicableWorkFlow::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // putString accepts null, so with no card id the key is still present and mapped
                // to null; getString returns null for it either way.
                result.putString("electricity_card_id", electricityCardId)
                // The Bundle holds five entries: service, group, scheme, workflow and
                // electricity_card_id.
                return result
            }

        /**
         * Two review requests are equal only when all five fields are equal by their own equals;
         * two null card ids compare equal because Kotlin's != handles null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToReviewDirections) return false
            if (service != other.service) return false
            if (group != other.group) return false
            if (scheme != other.scheme) return false
            if (workflow != other.workflow) return false
            if (electricityCardId != other.electricityCardId) return false
            return true
        }

        /**
         * 31-based combination over the same fields that equals compares, so equal objects get
         * equal hashes; a null card id contributes 0. For example, field hashes 1, 2, 3 and 4 with
         * no card id give ((1·31+2)·31+3)·31+4 = 31810, then 31810·31+0 = 986110. Int arithmetic
         * wraps on overflow without error.
         */
        override fun hashCode(): Int {
            var result = service.hashCode()
            result = 31 * result + group.hashCode()
            result = 31 * result + scheme.hashCode()
            result = 31 * result + workflow.hashCode()
            result = 31 * result + (electricityCardId?.hashCode() ?: 0)
            return result
        }

        /**
         * Lists every field through its own toString; the label starts with an action name that
         * differs from the class name, so searching this text for the class name finds nothing.
         */
        override fun toString(): String {
            return "ActionWorkflowReferenceInputsFragmentToReviewFragment(service=" + service + ", group=" + group + ", scheme=" + scheme + ", workflow=" + workflow + ", electricityCardId=" + electricityCardId + ")"
        }
    }

    /**
     * Navigates to the bill amount input, carrying the SelnoRel result alongside the workflow
     * selection.
     */
    private class ToBillAmountInputDirections(
        private val service: EMoneyService,
        private val group: ServiceGroup,
        private val scheme: DalreRo,
        private val workFlow: ApplicableWorkFlow,
        private val selnoRel: SelnoRel
    ) : NavDirections {
        /**
         * Action id for the bill amount input destination, read from ResourceIds when the object
         * is built.
         */
        override val actionId = ResourceIds.actionToBillAmountInput

        /**
         * Same packing rules as the review request, but with five required values and no nullable
         * entry; the workflow goes under "workFlow" and the SelnoRel result under "selnoRel".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // As in every getter here, Parcelable wins over Serializable when a type
                // implements both.
                if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    result.putParcelable("service", service as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    result.putSerializable("service", service as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        EMoneyService::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    result.putParcelable("group", group as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    result.putSerializable("group", group as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ServiceGroup::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    result.putParcelable("scheme", scheme as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    result.putSerializable("scheme", scheme as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        DalreRo::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    result.putParcelable("workFlow", workFlow as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    result.putSerializable("workFlow", workFlow as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ApplicableWorkFlow::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // SelnoRel goes through the same Parcelable-then-Serializable test as the workflow
                // values, so its type must implement one of them or this getter throws.
                if (Parcelable::class.java.isAssignableFrom(SelnoRel::class.java)) {
                    result.putParcelable("selnoRel", selnoRel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SelnoRel::class.java)) {
                    result.putSerializable("selnoRel", selnoRel as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        SelnoRel::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Reached only if all five values were stored, so a returned Bundle always holds
                // every key.
                return result
            }

        /**
         * Equality includes the SelnoRel value, so two bill requests for the same workflow but
         * different SelnoRel results are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToBillAmountInputDirections) return false
            if (service != other.service) return false
            if (group != other.group) return false
            if (scheme != other.scheme) return false
            if (workFlow != other.workFlow) return false
            if (selnoRel != other.selnoRel) return false
            return true
        }

        /**
         * Combines the five field hashes with the multiplier 31 in declaration order; swapping two
         * fields' values changes the hash, even though equality would still compare them field by
         * field.
         */
        override fun hashCode(): Int {
            var result = service.hashCode()
            result = 31 * result + group.hashCode()
            result = 31 * result + scheme.hashCode()
            result = 31 * result + workFlow.hashCode()
            result = 31 * result + selnoRel.hashCode()
            return result
        }

        /**
         * Text form lists all five fields, including the SelnoRel value through its own toString.
         */
        override fun toString(): String {
            return "ActionWorkflowReferenceInputsFragmentToWorkflowBillAmountInputFragment(service=" + service + ", group=" + group + ", scheme=" + scheme + ", workFlow=" + workFlow + ", selnoRel=" + selnoRel + ")"
        }
    }

    /**
     * Request for the top-up input destination; it carries only the four workflow values, with no
     * card id and no SelnoRel.
     */
    private class ToTopUpInputDirections(
        private val service: EMoneyService,
        private val group: ServiceGroup,
        private val scheme: DalreRo,
        private val workFlow: ApplicableWorkFlow
    ) : NavDirections {
        override val actionId = ResourceIds.actionToTopUpInput

        /**
         * Packs the four values under "service", "group", "scheme" and "workFlow"; the first value
         * whose type fits neither Parcelable nor Serializable makes the getter throw.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    result.putParcelable("service", service as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    result.putSerializable("service", service as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        EMoneyService::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    result.putParcelable("group", group as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    result.putSerializable("group", group as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ServiceGroup::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    result.putParcelable("scheme", scheme as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    result.putSerializable("scheme", scheme as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        DalreRo::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    result.putParcelable("workFlow", workFlow as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    result.putSerializable("workFlow", workFlow as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ApplicableWorkFlow::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Holds exactly four entries; no key for a card id or SelnoRel is written, so a
                // reader of those keys gets nothing.
                return result
            }

        /**
         * Equality over the four fields only; a top-up request never equals a transfer request
         * with the same values, because the class check rejects any other type.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToTopUpInputDirections) return false
            if (service != other.service) return false
            if (group != other.group) return false
            if (scheme != other.scheme) return false
            if (workFlow != other.workFlow) return false
            return true
        }

        /**
         * Example: field hashes 5, 6, 7 and 8 give ((5·31+6)·31+7)·31+8 = 154946.
         */
        override fun hashCode(): Int {
            var result = service.hashCode()
            result = 31 * result + group.hashCode()
            result = 31 * result + scheme.hashCode()
            result = 31 * result + workFlow.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionWorkflowReferenceInputsFragmentToWorkflowTopUpInputFragment(service=" + service + ", group=" + group + ", scheme=" + scheme + ", workFlow=" + workFlow + ")"
        }
    }

    /**
     * Request for the transfer amount input destination; its fields, keys, equality and hash
     * follow the top-up request, and only the action id and the text label differ.
     */
    private class ToTransferAmountInputDirections(
        private val service: EMoneyService,
        private val group: ServiceGroup,
        private val scheme: DalreRo,
        private val workFlow: ApplicableWorkFlow
    ) : NavDirections {
        /**
         * This action id is the only thing that sends an otherwise identical four-value request to
         * the transfer screen instead of the top-up screen.
         */
        override val actionId = ResourceIds.actionToTransferAmountInput

        /**
         * Writes the same four keys as the top-up request, so the receiving screen can read them
         * under identical names.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    result.putParcelable("service", service as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EMoneyService::class.java)) {
                    result.putSerializable("service", service as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        EMoneyService::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    result.putParcelable("group", group as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ServiceGroup::class.java)) {
                    result.putSerializable("group", group as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ServiceGroup::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    result.putParcelable("scheme", scheme as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
                    result.putSerializable("scheme", scheme as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        DalreRo::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    result.putParcelable("workFlow", workFlow as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
                    result.putSerializable("workFlow", workFlow as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        ApplicableWorkFlow::class.java.getName() +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        /**
         * Same four-field equality as the top-up request, limited to instances of this class.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToTransferAmountInputDirections) return false
            if (service != other.service) return false
            if (group != other.group) return false
            if (scheme != other.scheme) return false
            if (workFlow != other.workFlow) return false
            return true
        }

        /**
         * Produces the same number as the top-up hash for equal field values; the two stay apart
         * in hashed collections only because equals rejects the other class.
         */
        override fun hashCode(): Int {
            var result = service.hashCode()
            result = 31 * result + group.hashCode()
            result = 31 * result + scheme.hashCode()
            result = 31 * result + workFlow.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionWorkflowReferenceInputsFragmentToWorkflowTransferAmountInputFragment(service=" + service + ", group=" + group + ", scheme=" + scheme + ", workFlow=" + workFlow + ")"
        }
    }

    /**
     * The factories are the only way to build these requests from outside, since every concrete
     * class is private; each returns the plain NavDirections interface.
     */
    companion object {
        /**
         * electricityCardId defaults to null, so callers without a card can leave it out; the
         * value is stored as given and reaches the Bundle only when arguments is read.
         */
        fun toReviewDirections(
            service: EMoneyService,
            group: ServiceGroup,
            scheme: DalreRo,
            workflow: ApplicableWorkFlow,
            electricityCardId: String? = null
        ): NavDirections {
            return ToReviewDirections(
                service,
                group,
                scheme,
                workflow,
                electricityCardId
            )
        }

        /**
         * All five arguments are required and non-null; nothing is checked here, so a type that
         * fits neither Parcelable nor Serializable shows up only when the Bundle is built.
         */
        fun toBillAmountInputDirections(
            service: EMoneyService,
            group: ServiceGroup,
            scheme: DalreRo,
            workFlow: ApplicableWorkFlow,
            selnoRel: SelnoRel
        ): NavDirections {
            return ToBillAmountInputDirections(
                service,
                group,
                scheme,
                workFlow,
                selnoRel
            )
        }

        /**
         * Builds the top-up request from the four workflow values, storing the given references
         * without validation.
         */
        fun toTopUpInputDirections(
            service: EMoneyService,
            group: ServiceGroup,
            scheme: DalreRo,
            workFlow: ApplicableWorkFlow
        ): NavDirections {
            return ToTopUpInputDirections(
                service,
                group,
                scheme,
                workFlow
            )
        }

        /**
         * Takes the same four values as the top-up factory; the two differ only in which request
         * class, and so which action id, they produce.
         */
        fun toTransferAmountInputDirections(
            service: EMoneyService,
            group: ServiceGroup,
            scheme: DalreRo,
            workFlow: ApplicableWorkFlow
        ): NavDirections {
            return ToTransferAmountInputDirections(
                service,
                group,
                scheme,
                workFlow
            )
        }
    }
}
