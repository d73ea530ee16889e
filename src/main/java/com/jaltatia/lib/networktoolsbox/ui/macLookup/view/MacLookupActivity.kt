/*
 * Screen for looking up a MAC prefix typed as three two-hex-digit segments in three fields. Text
 * watchers split and pad typed or pasted text across the fields. The search button validates all
 * segments before handing a dash-joined, upper-case string to MacLookupViewModel. Results come
 * back through LiveData: showResult reveals the result panels, and macVendorData fills the MAC,
 * manufacturer and location texts. The toolbar menu opens the history sheet or closes the screen,
 * and both paths clear focus and hide the keyboard first.
 */
package com.jaltatia.lib.networktoolsbox.ui.macLookup.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ReplacementTransformationMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Checkable
import android.widget.EditText
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.common.utils.extend.hideKeyboard
import com.jaltatia.lib.networktoolsbox.common.utils.extend.lastClickTime
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setTextWithCursorAtEnd
import com.jaltatia.lib.networktoolsbox.ui.macLookup.viewModel.MacLookupViewModel
import databinding.MacLookupBinding
import listener.IpSegmentKeyListener
import networktoolsbox.R
import networktoolsbox.ToolsColors
import res.ToolsMenus

@Route(path = "/macLookup/Main")
class MacLookupActivity : BaseActivity<MacLookupBinding>() {

    /**
     * Created on first use and scoped to this activity, so the same instance survives
     * configuration changes.
     */
    private val viewModel: MacLookupViewModel by lazy {
        ViewModelProvider(this)[MacLookupViewModel::class.java]
    }

    override fun initViews(savedInstanceState: Bundle?) {
        initUi()
        initClickListeners()
        observeViewModel()
        observeUiEvents(viewModel)
    }

    override fun createViewBinding(savedInstanceState: Bundle?) =
        MacLookupBinding.inflate(layoutInflater)


    /**
     * Validate MAC address part (2 hex digits)
     */
    private fun isValidMacPart(part: String?): Boolean =
        part?.matches(Regex("[A-Fa-f0-9]{2}")) == true

    /**
     * Clear focus from all input fields
     */
    private fun clearInputFocus() {
        mViewBinding.etMacAddress1.clearFocus()
        mViewBinding.etMacAddress2.clearFocus()
        mViewBinding.etMacAddress3.clearFocus()
    }

    // ========== UI Initialization ==========

    /**
     * Initialize input fields with text watchers and key listeners
     */
    private fun initInputFields() = with(mViewBinding) {
        // Apply uppercase transformation to all fields
        val transformation = UpperCaseTransformation()
        // One transformation instance is shared by all three fields; it changes only how text is
        // shown, not the stored text.
        listOf(etMacAddress1, etMacAddress2, etMacAddress3).forEach {
            it.transformationMethod = transformation
        }

        // Setup text watchers for auto-advance
        etMacAddress1.addTextChangedListener(MacTextWatcher(etMacAddress1, etMacAddress2))
        etMacAddress2.addTextChangedListener(MacTextWatcher(etMacAddress2, etMacAddress3))
        // The last field has no next field, so its watcher drops anything past two characters.
        etMacAddress3.addTextChangedListener(MacTextWatcher(etMacAddress3))

        // Key listeners linking each field to the previous one
        etMacAddress2.setOnKeyListener(IpSegmentKeyListener(etMacAddress2, etMacAddress1))
        etMacAddress3.setOnKeyListener(IpSegmentKeyListener(etMacAddress3, etMacAddress2))
    }

    private fun initToolbar() {
        setSupportActionBar(mViewBinding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun initUi() {
        initToolbar()
        initInputFields()
    }

    // ========== MAC Address Lookup ==========

    /**
     * Set up all click listeners
     */
    private fun initClickListeners() {
        // Focus clearing
        mViewBinding.macInputLayout.setOnClickListener {
            // Clicks on the same view less than 800 ms after its last recorded click are ignored
            // unless the view is Checkable; the time is recorded only when a click is accepted.
            val currentTime = System.currentTimeMillis()
            // Allow rapid clicks for checkable views
            if (currentTime - it.lastClickTime > 800 || it is Checkable) {
                it.lastClickTime = currentTime
                clearInputFocus()
                mViewBinding.etMacAddress1.hideKeyboard()
            }
        }

        // Search button
        mViewBinding.btnSearch.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            // Allow rapid clicks for checkable views
            if (currentTime - it.lastClickTime > 800 || it is Checkable) {
                it.lastClickTime = currentTime
                clearInputFocus()
                lookupMacAddress()
            }
        }
    }


    /**
     * Each segment must be exactly two hex digits. An empty or one-character segment fails, and
     * then only the error text is shown, with no view-model call. For example "0a", "1B" and "cc"
     * pass and become "0A-1B-CC".
     */
    private fun lookupMacAddress() {
        val part1 = mViewBinding.etMacAddress1.text.toString()
        val part2 = mViewBinding.etMacAddress2.text.toString()
        val part3 = mViewBinding.etMacAddress3.text.toString()

        if (isValidMacPart(part1) && isValidMacPart(part2) && isValidMacPart(part3)) {
            mViewBinding.tvError.visibility = View.GONE
            mViewBinding.etMacAddress1.hideKeyboard()
            // Upper-casing is needed here because UpperCaseTransformation only alters display, so
            // the field text may still hold lower-case letters.
            val mac = "$part1-$part2-$part3".uppercase()

            // Call ViewModel to fetch data
            viewModel.lookupMacInfo(mac)
        } else {
            mViewBinding.tvError.visibility = View.VISIBLE
        }
    }
    // ========== History ==========

    /**
     * Show MAC address lookup history
     */
    private fun showHistory() {
        MacLookupHistoryFragment.newInstance().show(
            supportFragmentManager,
            "history"
        )
    }

    /**
     * showResult only ever makes the result panels visible; a false value leaves them as they
     * were.
     */
    private fun observeViewModel() {
        // Observe showResult
        viewModel.showResult.observe(this) { show ->
            if (show) {
                mViewBinding.layoutResult.visibility = View.VISIBLE
                mViewBinding.layoutResultDetail.visibility = View.VISIBLE
            }
        }

        // Observe macVendorData
        viewModel.macVendorData.observe(this) { result ->
            mViewBinding.tvMacResult.text = result.mac
            mViewBinding.tvManufacture.text = result.manufacture
            mViewBinding.tvManufactureLocation.text = result.manufactureLocation
        }
    }


    /**
     * The history icon is tinted with the primary text colour, and the lookup is skipped for a
     * null menu. Returning true keeps the menu shown.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(ToolsMenus.tools_menu_history, menu)

        val menuItem = menu?.findItem(R.id.menu_history)
        menuItem?.let {
            MenuItemCompat.setIconTintList(
                it,
                AppCompatResources.getColorStateList(this, ToolsColors.tools_textColorPrimary)
            )
        }

        return true
    }

    /**
     * Any item other than history, including the toolbar's home button, finishes the activity;
     * focus and keyboard are cleared first in both cases.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        clearInputFocus()
        mViewBinding.etMacAddress1.hideKeyboard()

        if (item.itemId == R.id.menu_history) {
            showHistory()
        } else {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * TextWatcher for MAC address segments
     * Handles auto-advance to next field when max length is reached
     */
    private class MacTextWatcher(
        private val editText: EditText,
        private val nextEditText: EditText? = null
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Splits the field's text into a segment of at most two characters that stays here and a
         * remainder pushed to the next field, where that field's own watcher repeats the split.
         * Pasting "aabbcc" into the first field leaves "aa", "bb" and "cc".
         */
        override fun afterTextChanged(editable: Editable?) {
            val text = editable.toString()
            // Plain input of up to two characters with no dash needs no work. A segment this
            // watcher writes back is always at most two dash-free characters, so if writing it
            // re-enters the watcher, the pass ends here.
            if (!text.contains("-") && text.length <= 2) return

            var part = ""
            var idx = 0
            // Collects up to two non-dash characters, and a dash ends the segment early and is
            // consumed. For example "abcd" gives part "ab", idx 2 and remainder "cd".
            while (idx < text.length && part.length < 2) {
                val ch = text[idx].toString()
                if ("-" != ch) {
                    part += text[idx]
                    idx++
                    if (part.length == 2 && idx < text.length && text[idx] == '-') idx++
                    continue
                }
                // A dash reached before two characters pads the segment. "a-bb" yields "0a" with
                // "bb" moved on, and "-bb" yields "00". Only zero or one character can precede the
                // dash here, since the loop stops at two.
                part = when {
                    part.isEmpty() -> "00"           // 输入以 '-' 开始或紧跟 '-'：补 "00"
                    else -> "0$part"                 // 只有 1 个字符：补成 2 位 0x
                }
                idx++
                break
            }

            // 当前段落
            editText.setTextWithCursorAtEnd(part)

            // 剩余部分移到下一段落
            if (nextEditText != null && idx < text.length) {
                // Focus moves before the remainder is written, so further typing lands in the next
                // field.
                nextEditText.requestFocus()
                val next = text.substring(idx)
                nextEditText.setTextWithCursorAtEnd(next)
            }
        }
    }


    /**
     * Maps only a–z to A–Z for display; digits and other characters are shown unchanged.
     */
    class UpperCaseTransformation : ReplacementTransformationMethod() {
        override fun getOriginal(): CharArray =
            charArrayOf('a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z')
        override fun getReplacement(): CharArray =
            charArrayOf('A','B','C','D','E','F','G','H','I','J','K','L','M','N','O','P','Q','R','S','T','U','V','W','X','Y','Z')
    }
}
