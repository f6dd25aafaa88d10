/*
 * Base list entry that wraps one Challenge for a multi-type adapter. Subclasses report their item
 * type and implement bindView, reusing two protected helpers that hand the wrapped challenge to
 * ChallengeImageBinder for the image view and the description text.
 */
package com.velrerel.loyalty.platform.view.challenges.adapter

import android.content.Context
import android.widget.TextView
import app.loyalty.challenge.ChallengeImageBinder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.loyalty.core.data.model.Challenge
import com.velrerel.loyalty.platform.view.customChallengeImage.CustomChallengeImage

abstract class BaseChallengesMultiItemEntity(val data: Challenge) :
    MultiItemEntity {

    /**
     * Implementations fill the holder's views from data, passing currency and isArabic through to
     * the description and unit text.
     */
    abstract fun bindView(holder: DataBindBaseViewHolder, context: Context, currency: String, isArabic: Boolean, onChallengeClicked: ((challenge: Challenge) -> Unit)?)

    protected fun loadImage(imgChallenge: CustomChallengeImage) {
        ChallengeImageBinder.bindChallengeImage(data, imgChallenge)
    }

    protected fun bindDescription(
        loyaltyDescTv: TextView,
        context: Context,
        currency: String,
        isArabic: Boolean,
    ) {
        loyaltyDescTv.text =
            ChallengeImageBinder.buildChallengeDescription(data, context, currency, isArabic)
    }
}
