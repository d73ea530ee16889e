/*
 * Shows the switch for the user experience improvement program and a tip line with a tappable
 * link. initViews first fills the switch from SettingsViewModel.initPrivacySetting and builds the
 * styled tip text, then installs the toolbar and the switch listener. Each later toggle writes the
 * choice through SPStore and sends a tracker event with the new state as JSON. Tapping the link
 * routes to the common web page with a title and a URL.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAUEImprovementProgramState
import com.jaltatia.lib.networktoolsbox.ui.settings.viewModel.SettingsViewModel
import databinding.PrivacySettingsActivityBinding
import androidx.lifecycle.ViewModelProvider
import res.Color
import res.Layout
import res.Strings
import store.SPStore
import tracker.Tracker

@Route(path = "/about/PrivacySettings", group = "TpTools")
class PrivacySettingsActivity : BaseActivity<PrivacySettingsActivityBinding>() {
    private val viewModel by lazy { createViewModel() }

    @SuppressLint("StringFormatInvalid")
    fun initData() {
        mViewBinding.switchView.isChecked = viewModel.initPrivacySetting(this)
        val origin = getString(Strings.tools_join_user_experience_tips1)
        val param = getString(Strings.tools_join_user_experience_tips2)
        // The placeholder in tips1 is replaced by tips2. For example, "Join %s" (7 chars) with
        // "the program" (11) gives "Join the program" (16 chars).
        val result = String.format(origin, param)
        val spannableStringBuilder = SpannableStringBuilder(result)
        // Leading text is greyed. Inserted text is colored as a link and made clickable.
        val span1 = ForegroundColorSpan(resources.getColor(Color.tools_textColorSecondary))
        val span2 = ForegroundColorSpan(resources.getColor(Color.tools_clickable_text_color))
        val span3 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Navigation goes through ARouter by path and group, passing the page title and
                // URL as string extras.
                ARouter.getInstance().build("/about/CommonWeb", "TpTools")
                    .withString("toolbar_title", getString(Strings.tools_user_experience_improvement_program))
                    .withString("url", "https://www.vendor.example/app/page/user-improvement-plan/wifi-toolkit/en/?app=wifi-toolkit")
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Keeps the default link paint but drops the underline, so only the color marks
                // the link.
                ds.isUnderlineText = false
            }
        }
        // The inserted text starts where the two-character placeholder stood in the format string
        spannableStringBuilder.setSpan(span1, 0, origin.length - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // In the example, span2 covers 5 to 16. Because it runs to result.length, any text after
        // the placeholder is also colored.
        spannableStringBuilder.setSpan(span2, origin.length - 2, result.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // The click span covers the same range as the link color, so a tap anywhere in the
        // inserted text opens the page.
        spannableStringBuilder.setSpan(span3, origin.length - 2, result.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        mViewBinding.tips.text = spannableStringBuilder
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod. Without
        // it, onClick never runs.
        mViewBinding.tips.movementMethod = LinkMovementMethod.getInstance()
        // Removes the colored background the TextView would draw behind the pressed link.
        mViewBinding.tips.highlightColor = android.graphics.Color.TRANSPARENT
    }

    fun getLayoutId(): Int {
        return Layout.tools_activity_privacy_settings
    }

    override fun createViewBinding(savedInstanceState: Bundle?): PrivacySettingsActivityBinding {
        return PrivacySettingsActivityBinding.bind(layoutInflater.inflate(getLayoutId(), null))
    }

    /** The stored choice is shown before the switch listens, so showing it saves nothing. */
    override fun initViews(savedInstanceState: Bundle?) {
        initData()
        initView()
    }

    fun createViewModel(): SettingsViewModel {
        return ViewModelProvider(this).get(SettingsViewModel::class.java)
    }

    private fun initToolbar() {
        setSupportActionBar(mViewBinding.toolbar)
    }

    fun initView() {
        initToolbar()
        mViewBinding.switchView.setOnCheckedChangeListener { _, isChecked ->
            savePrivacySetting(isChecked)
            // The event is sent after the save, once per toggle, with the state serialized by
            // Gson.
            Tracker.getInstance().trackEvent(
                "CategoryToolBoxPrivacy",
                "ActionEnableUEImprovementProgram",
                Gson().toJson(GAUEImprovementProgramState(isChecked))
            )
        }

    }

    /**
     * Writes straight to SPStore rather than through the view model that supplied the initial
     * value.
     */
    fun savePrivacySetting(isChecked: Boolean) {
        SPStore.saveUEIPrivacy(this, isChecked)
    }

    fun setOnClick(v: View) {
    }

    /**
     * Every menu item is treated as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
