/*
 * Shows the user's loyalty profile: a points total, a banner for newly earned points, a two-page
 * pager switched by tab buttons or swipes, and a button that plays or stops the voice
 * instructions. The view model is built with the "source" argument, and the screen reacts to three
 * of its streams. The loading flag shows or hides a spinner. Each profile event rebuilds the whole
 * screen and restarts the guide chain. Each redeem event either closes the screen, when the stored
 * loyalty flag is off, or asks for a fresh profile, which comes back through the profile stream.
 */
package com.velrerel.loyalty.platform.view

import app.guide.StyleRes
import app.guide.ViewIds
import app.layout.LayoutIds
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import app.res.ColorRes2
import app.res.DrawableIds
import app.res.ResourceIdTable
import app.util.BalloonFactory
import app.util.FormatUtils
import com.velrerel.basemodule.base.platform.view.BaseAudioPlayerFragment
import com.velrerel.basemodule.models.LoyaltyProfile
import com.velrerel.loyalty.databinding.FragmentLoyaltyBinding
import com.velrerel.loyalty.platform.view.brinevik.BrinevikListener
import com.skydoves.balloon.Balloon

/**
 * Hosts a two-page pager (page 0 challenges, page 1 brinevik) and chains the onboarding
 * balloons: challenges, points, redeem, voice.
 */
class LoyaltyFragment : BaseAudioPlayerFragment<LoyaltyViewModel, FragmentLoyaltyBinding>() {

    override fun getLayoutId(): Int {
        return LayoutIds.c
    }

    override fun initViewModel() {
        // The factory gets the same "source" argument that bindProfile later hands to the pager
        // adapter, so the view model and both pages see one value.
        viewModel = ViewModelProviders.of(
            this,
            LoyaltyViewModelFactory(requireContext(), arguments?.getString("source") ?: "")
        )
            .get(LoyaltyViewModel::class.java)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private fun setupViews() {

        setupToolbar(getString(ResourceIdTable.D5), binding.toolbarLayout)
        // Observers are bound to viewLifecycleOwner, which only exists once the view is created,
        // so this must stay reachable only from onViewCreated.
        observeViewModel()

        binding.guidesLayout.setOnClickListener { onVoiceButtonClick(it) }

        binding.challengesButton.setOnClickListener { onChallengesTabClick(it) }
        binding.redeemButton.setOnClickListener { onRedeemTabClick(it) }

    }

    private fun onVoiceButtonClick(it: View?) {
        val params = Bundle()

        // The button acts as a toggle. Only an existing player that is not playing starts audio. A
        // null player or one already playing falls to the stop branch, which still logs "stop".
        if (mediaPlayer != null && !mediaPlayer!!.isPlaying) {
            showAudioPlayingUi()
            playVoice()

            // The listener is set after each start, so playback that ends on its own returns the
            // UI to its idle state without another click.
            mediaPlayer?.setOnCompletionListener { onPlaybackCompleted(it) }

            params.putString("status", "play")
        } else {
            resetAudioControls()
            stopVoice()
            params.putString("status", "stop")
        }


        logEvent("ly_voice", params)
    }

    private fun onPlaybackCompleted(it: MediaPlayer?) {
        resetAudioControls()
    }

    /**
     * Idle state: the guide text and sound icon are shown and the animation is hidden.
     * showAudioPlayingUi sets the exact opposite, so only one of the two looks is ever visible.
     */
    private fun resetAudioControls() {
        binding.guidesText.visibility = View.VISIBLE
        binding.soundIcon.visibility = View.VISIBLE
        binding.animationAudio.visibility = View.GONE
    }

    private fun showAudioPlayingUi() {
        binding.guidesText.visibility = View.GONE
        binding.soundIcon.visibility = View.GONE
        binding.animationAudio.visibility = View.VISIBLE
    }





    private fun onRedeemTabClick(it: View?) {
        selectRedeemTab()
        // Index 1 must match the brinevik position in LoyaltyPagerAdapter.
        binding.vpLoyaltyFragments.currentItem = 1
    }

    private fun onChallengesTabClick(it: View?) {
        selectChallengesTab()
        // Index 0 is the challenges page in LoyaltyPagerAdapter.
        binding.vpLoyaltyFragments.currentItem = 0
    }

    /**
     * The selected tab gets drawable R2 and text colour c, and the other tab gets flat colour h1
     * and text colour P0. selectChallengesTab mirrors this, so changing one style means changing
     * both methods.
     */
    private fun selectRedeemTab() {
        binding.challengesButton.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorRes2.h1))
        binding.redeemButton.setBackgroundResource(DrawableIds.R2)
        binding.challengesButton.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.P0))
        binding.redeemButton.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.c))
        binding.labelCurrentTab.text = getString(ResourceIdTable.M3)
    }

    private fun selectChallengesTab() {
        binding.challengesButton.setBackgroundResource(DrawableIds.R2)
        binding.redeemButton.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorRes2.h1))
        binding.challengesButton.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.c))
        binding.redeemButton.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.P0))
        binding.labelCurrentTab.text = getString(ResourceIdTable.M4)
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(viewLifecycleOwner,
            Observer { if (it) showLoading() else hideLoading() })

        viewModel.getProfileEvent().observe(viewLifecycleOwner, Observer { bindProfile(it) })
        // Redeem events lead to onRedeemStateChanged, which either closes the screen or triggers a
        // refresh that comes back through the profile stream above.
        viewModel.getRedeemEvent().observe(viewLifecycleOwner, Observer { onRedeemStateChanged(it) })
    }

    private fun bindProfile(profile: LoyaltyProfile) {
        // A disabled profile closes the screen before audio, labels or the pager are touched.
        if (!profile.isEnabled) {
            onCloseClick()
            return
        }

        playVoiceUrl(profile.instructionsAudioUrl)


        // The label is the raw count, a space and a unit word. FormatUtils.pluralize picks the
        // word from the count, an Arabic-language flag and the two string resources v8 and w8. For
        // a count of 12 the label reads "12" followed by whichever form pluralize returns.
        binding.labelPoints.text =
            profile.pointsCount.toString() + FormatUtils.getSpace() + FormatUtils.pluralize(
                profile.pointsCount,
                isLanguage("ar"),
                    getString(ResourceIdTable.v8),
                   getString(ResourceIdTable.w8)
            )


        appPrefs().setLastVisitTime(profile.serverTime)

        // The banner is visible only for newPoints > 0, and its text is set only in that case, so
        // any old text stays hidden when there are no new points.
        binding.winningLayout.visibility = if (profile.newPoints > 0) View.VISIBLE else View.GONE

        if (profile.newPoints > 0) {
            binding.labelWinningPoints.text = getPointsMessage(profile.newPoints)
        }

        // Every profile event starts the guide chain again at the challenges step. Each balloon's
        // preference name lets Balloon track whether that guide has already been shown.
        showChallengesGuide()


        // The adapter is replaced on every profile event, so the brinevik page is built with the
        // latest pointsCount. Its listener calls refreshProfile, which brings a new profile back
        // into this method.
        binding.vpLoyaltyFragments.adapter =
            LoyaltyPagerAdapter(
                this,
                arguments?.getString("source") ?: "",
                profile.pointsCount,
                object : BrinevikListener {
                    override fun refresh() {
                        viewModel.refreshProfile()
                    }
                })

        binding.vpLoyaltyFragments.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // This keeps the tab buttons in step with swipes. Positions other than 0 and 1 leave
            // the buttons unchanged.
            override fun onPageSelected(position: Int) {
                when(position){
                    0 -> selectChallengesTab()
                    1 -> selectRedeemTab()
                }

                super.onPageSelected(position)
            }
        })
    }

    private fun onCloseClick() {
        // Closing is left to the host activity. When the fragment is detached, activity is null
        // and nothing happens.
        activity?.onBackPressed()
    }

    private fun onRedeemStateChanged(it: Boolean?) {
        // The decision rests on the stored preference, not on the event's value.
        if (!appPrefs().isLoyaltyEnabled()) {
            onCloseClick()
            return
        }
        viewModel.refreshProfile()
    }



    private fun showPointsGuide() {
        showGuideBalloon(
            ResourceIdTable.F5,
            ResourceIdTable.m6,
            binding.pointsValueLayout,
            "loyalty_onboarding_guide_points"
        ) {
            pointsOnboardingDone()
        }
    }

    private fun pointsOnboardingDone() {
        logEvent("ly_points_ob")
        showRedeemGuide()
    }

    private fun showRedeemGuide() {
        // Clicking the tab first switches the pager to page 1, so the redeem balloon points at the
        // page it describes.
        binding.redeemButton.performClick()
        showGuideBalloon(
            ResourceIdTable.G5,
            ResourceIdTable.m6,
            binding.redeemButton,
            "loyalty_onboarding_guide_brinevik"
        ) {
            redeemOnboardingDone()
        }
    }

    private fun redeemOnboardingDone() {
        logEvent("ly_brinevik_ob")
        showVoiceGuide()
    }

    private fun showVoiceGuide() {
        showGuideBalloon(
            ResourceIdTable.H5,
            ResourceIdTable.y5,
            binding.guidesLayout,
            "loyalty_onboarding_guide_voice"
        ) {
            voiceOnboardingDone()
        }
    }

    private fun voiceOnboardingDone() {
        logEvent("ly_voice_ob")
        // The synthetic click goes through onVoiceButtonClick, so the end of onboarding starts the
        // voice instructions when a player is ready.
        binding.guidesLayout.performClick()
    }

    private fun showChallengesGuide() {
        showGuideBalloon(
            ResourceIdTable.E5,
            ResourceIdTable.m6,
            binding.challengesButton,
            "loyalty_onboarding_guide_chellenges"
        ) {
            challengesOnboardingDone()
        }
    }

    private fun challengesOnboardingDone() {
        logEvent("ly_challenges_ob")
        showPointsGuide()
    }


    private fun showGuideBalloon(
        textMessageResId: Int,
        textConfirmButtonResId: Int,
        alignmentView: View,
        preferenceName: String,
        confirmBtnClickListener: () -> Unit
    ) {
        // Guides are skipped when the build type contains "sage"
        if ("release".contains("sage")) return

        val builder = BalloonFactory.createBalloon(
            StyleRes.g,
            requireContext(),
            viewLifecycleOwner
        ).setPreferenceName(preferenceName)
            .setArrowSize(16)
            .build()

        // If the content view lacks the text view or the button, that step is skipped. Without the
        // button no confirm listener is attached, and the chain stops at this balloon.
        val guideTextView = builder.getContentView().findViewById<TextView>(ViewIds.x)

        guideTextView?.setText(getString(textMessageResId))
        builder.getContentView().findViewById<Button>(ViewIds.b)?.apply {
            setText(getString(textConfirmButtonResId))
            setOnClickListener {
                onGuideConfirmClick(builder, confirmBtnClickListener, it)
            }
        }
        builder.showAlignTop(alignmentView)
    }

    private fun onGuideConfirmClick(
        builder: Balloon,
        confirmBtnClickListener: () -> Unit,
        it: View?
    ) {

        // The current balloon is dismissed before the next step runs, so the chained guides never
        // overlap.
        builder.dismiss()
        confirmBtnClickListener()

    }

    override fun onPause() {
        // Leaving the screen stops any playback and restores the idle button, so a resumed screen
        // never shows the playing animation without audio.
        resetAudioControls()
        stopVoice()
        super.onPause()
    }

    /**
     * For newPoints = 3, points is the formatted "3", a space and the unit word. That string is
     * inserted into resource y1, and the span colours the first place where that text occurs in
     * the result.
     */
    fun getPointsMessage(newPoints: Int): Spannable {
        val points = FormatUtils.formatInt(newPoints) + FormatUtils.getSpace() + FormatUtils.pluralize(
            newPoints,
            isLanguage("ar"),
            getString(ResourceIdTable.v8),
            getString(ResourceIdTable.w8)
        )
        val fullText = getString(ResourceIdTable.y1, points)
        val sb = SpannableStringBuilder(fullText)
        val startIndex = fullText.indexOf(points)
        sb.setSpan(
            ForegroundColorSpan(Color.parseColor("#000000")),
            startIndex, startIndex + points.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return sb
    }
}
