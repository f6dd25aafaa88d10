package com.velrerel.emoneymodule.platform.view.onboardingExtraDevices.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.velrerel.basemodule.base.platform.view.BaseViewHolder
import com.velrerel.emoneymodule.core.entity.extradeviceonboarding.OnBoardingStep
import com.velrerel.emoneymodule.databinding.ItemOnboardingStepBinding

import app.res.DimenRes

/**
 * Shows a fixed list of onboarding steps in a RecyclerView, one row per step. onCreateViewHolder
 * inflates a row binding without attaching it to the parent, and onBindViewHolder hands the step
 * at that position to the holder's bind. The item count is the list size, so position is always a
 * valid index.
 */
internal class OnBoardingStepAdapter(
    private var onBoardingList: List<OnBoardingStep>
) : RecyclerView.Adapter<OnBoardingStepAdapter.OnBoardingIntroductionViewHolder>() {

    class OnBoardingIntroductionViewHolder(
        private val binding: ItemOnboardingStepBinding
    ) : BaseViewHolder<OnBoardingStep>(binding.root) {
        /**
         * The step's title is resolved against the view's context and parsed as legacy-mode HTML
         * into subtitle, while the plain description goes into title.
         */
        override fun bind(model: OnBoardingStep): Unit = with(binding) {
            this.subtitle.text = HtmlCompat.fromHtml(
                model.title.resolve(this.subtitle.context),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            // Text size and visibility are set in both branches because holders are recycled:
            // without this, a row that once showed a description would keep its size and
            // visibility for a step with an empty one.
            if (model.description.isNotEmpty()) {
                this.title.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this.title.context.resources.getDimension(DimenRes.descriptionTextSize)
                )
                this.title.isVisible = true
                this.title.text = model.description
            } else {
                this.title.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this.title.context.resources.getDimension(DimenRes.emptyDescriptionTextSize)
                )
                this.title.isVisible = false
            }

            // How the image is loaded is left to the step's image object.
            model.image.loadInto(this.ivOnBoarding)
        }
    }

    override fun onBindViewHolder(holder: OnBoardingIntroductionViewHolder, position: Int) {
        holder.bind(onBoardingList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnBoardingIntroductionViewHolder =
        OnBoardingIntroductionViewHolder(
            ItemOnboardingStepBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = onBoardingList.size
}
