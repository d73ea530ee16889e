/*
 * Lets the user type an IPv4 address into four segment fields, checks it, and asks the view model
 * to look up its location; it can also look up the device's own current IP and open a history
 * list. Text watchers, key listeners and focus listeners tidy each segment as it is typed or
 * pasted. submitIpInput joins the four segments and passes the address to the view model. The view
 * model's LiveData then fills the fields and the result card. The current IP is refreshed on every
 * resume and from a location-events callback.
 */
package com.jaltatia.lib.networktoolsbox.ui.ipLookUp.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Checkable
import android.widget.EditText

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.common.utils.extend.hideKeyboard
import com.jaltatia.lib.networktoolsbox.common.utils.extend.lastClickTime
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setTextWithCursorAtEnd
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.viewModel.PublicIpLookUpViewModel

import databinding.PublicIpLookupBinding

import tracker.Tracker

import listener.IpSegmentKeyListener

@Route(path = "/publicIpLookup/Main")
class PublicIpLookUpActivity : BaseActivity<PublicIpLookupBinding>() {

  private val viewBinding get() = mViewBinding

  private val viewModel: PublicIpLookUpViewModel by lazy {
    ViewModelProvider(this).get(PublicIpLookUpViewModel::class.java)
  }

  /**
   * Created once on first use, so every history request reuses the same fragment instance.
   */
  private val historyListFragment: PublicIpLookUpHistoryFragment by lazy {
    PublicIpLookUpHistoryFragment.newInstance()
  }

  override fun createViewBinding(savedInstanceState: Bundle?): PublicIpLookupBinding {
    return PublicIpLookupBinding.inflate(layoutInflater)
  }

  /**
   * Listeners are attached before the LiveData subscriptions, so text pushed in by editTextIp
   * already passes through the segment watchers.
   */
  override fun initViews(savedInstanceState: Bundle?) {
    setUpViews()
    bindClickListeners()
    subscribeToViewModel()
    observeUiEvents(viewModel)
    observeWiFiChange()
  }

  private fun subscribeToViewModel() {
    viewModel.editTextIp.observe(this) {
      val secs = it.split('.')
      viewBinding.etIpAddress1.setText(secs[0])
      viewBinding.etIpAddress2.setText(secs[1])
      viewBinding.etIpAddress3.setText(secs[2])
      viewBinding.etIpAddress4.setText(secs[3])
    }
    // Only a true value changes anything; false leaves the result views as they already are.
    viewModel.showResult.observe(this) {
      if (it) {
        viewBinding.resultHeader.visibility = View.VISIBLE
        viewBinding.resultContent.visibility = View.VISIBLE

        // VPN card is visible only when VPN is supported and the card was requested
        viewBinding.cardVpn.visibility =
          if (viewModel.isVPNSupported && viewModel.showVPNCard) View.VISIBLE
          else View.INVISIBLE
      }
    }
    viewModel.result.observe(this) {
      viewBinding.tvIp.text = it.ip
      viewBinding.tvLocation.text = it.location
      viewBinding.tvIsp.text = it.isp
    }
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.tools_menu_history, menu)
    menu?.findItem(R.id.menu_history)?.let {
      MenuItemCompat.setIconTintList(it, AppCompatResources.getColorStateList(this, R.color.tools_textColorPrimary))
    }
    return true
  }

  /**
   * Focus is cleared and the keyboard hidden for any menu item, not only history; the result of
   * super is always returned.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    clearInputFocus()
    viewBinding.etIpAddress4.hideKeyboard()
    if (item.itemId == R.id.menu_history) {
      showHistory()
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()
    refreshCurrentIp()
  }

  private fun setUpToolbar() {
    setSupportActionBar(viewBinding.toolbar)
    supportActionBar?.let {
      it.setDisplayShowTitleEnabled(false)
    }
  }

  private fun setUpViews() {
    setUpToolbar()
    bindIpInputWatchers()
  }

  private fun bindIpInputWatchers() {
    val ipEditText1 = viewBinding.etIpAddress1
    val ipEditText2 = viewBinding.etIpAddress2
    val ipEditText3 = viewBinding.etIpAddress3
    val ipEditText4 = viewBinding.etIpAddress4
    ipEditText1.addTextChangedListener(IpSegmentWatcher(ipEditText1, ipEditText2))
    ipEditText2.addTextChangedListener(IpSegmentWatcher(ipEditText2, ipEditText3))
    ipEditText3.addTextChangedListener(IpSegmentWatcher(ipEditText3, ipEditText4))
    // The last field has no successor, so characters pasted past its first segment are dropped.
    ipEditText4.addTextChangedListener(IpSegmentWatcher(ipEditText4))
    // Each key listener gets its own field and the one before it; the first field has no
    // predecessor and no key listener.
    ipEditText2.setOnKeyListener(IpSegmentKeyListener(ipEditText2, ipEditText1))
    ipEditText3.setOnKeyListener(IpSegmentKeyListener(ipEditText3, ipEditText2))
    ipEditText4.setOnKeyListener(IpSegmentKeyListener(ipEditText4, ipEditText3))
    
    // Add focus listeners to remove leading zeros when focus is lost
    val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
      if (!hasFocus) {
        // Focus lost, remove leading zeros
        val editText = view as EditText
        val text = editText.text.toString()
        var cleanText = text
        
        // Remove all leading zeros but keep at least one digit
        while (cleanText.length > 1 && cleanText.startsWith("0")) {
          cleanText = cleanText.substring(1)
        }
        
        // Update the text
        editText.setTextWithCursorAtEnd(cleanText)
      }
    }
    
    ipEditText1.onFocusChangeListener = focusChangeListener
    ipEditText2.onFocusChangeListener = focusChangeListener
    ipEditText3.onFocusChangeListener = focusChangeListener
    ipEditText4.onFocusChangeListener = focusChangeListener
  }

  /**
   * Watches one segment field and clamps typed values to 255. Pasted text that contains a dot or
   * is longer than three characters is split, and the remainder is pushed to the next field, whose
   * own watcher repeats the split.
   */
  class IpSegmentWatcher(
    private val editText: EditText,
    private val nextEditText: EditText? = null
  ) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
      val text = s.toString()
      // Once the split has run, the field holds at most three characters with no dot, so the
      // re-triggered callback falls through to the clamp check.
      if (text.contains(".") || text.length > 3) {
        distributePastedText(text)
        return
      }
      // Text that is not a number is left untouched; "300" becomes "255".
      text.toIntOrNull()?.let {
        if (it > 255) {
          editText.setTextWithCursorAtEnd("255")
        }
      }
    }

    private fun distributePastedText(text: String) {
      val firstPartBuilder = StringBuilder()
      var currentEditText = editText
      var index = 0
      while (index < text.length && firstPartBuilder.length < 3) {
        if (text[index] == '.') {
          // Leading dots are skipped, a dot after digits ends this segment
          if (firstPartBuilder.isNotEmpty()) {
            break
          }
        } else {
          firstPartBuilder.append(text[index])
        }
        index++
      }
      currentEditText.setTextWithCursorAtEnd(firstPartBuilder.toString())
      if (nextEditText != null && index < text.length) {
        nextEditText.requestFocus()
        currentEditText = nextEditText
        currentEditText.setTextWithCursorAtEnd(text.substring(index))
      }
    }
  }

  /**
   * A segment is valid when it is non-empty, and the first segment must also not be "0". The 255
   * cap and the leading-zero trim come from the listeners, not from here.
   */
  private fun submitIpInput() {
    val ip1 = viewBinding.etIpAddress1.text.toString()
    val ip2 = viewBinding.etIpAddress2.text.toString()
    val ip3 = viewBinding.etIpAddress3.text.toString()
    val ip4 = viewBinding.etIpAddress4.text.toString()
    val ips = arrayOf(ip1, ip2, ip3, ip4)

    // The && chain stops at the first failing segment, so the warning text always describes the
    // earliest bad segment.
    if (validateSegment(ips[0], true) &&
      validateSegment(ips[1]) &&
      validateSegment(ips[2]) &&
      validateSegment(ips[3])
    ) {
      viewBinding.etIpAddress1.hideKeyboard()
      viewBinding.tvWarning.visibility = View.GONE
      viewModel.getIPLocation("${ips[0]}.${ips[1]}.${ips[2]}.${ips[3]}")
    } else {
      viewBinding.tvWarning.visibility = View.VISIBLE
    }
  }

  /**
   * Only the second and third of the four callbacks do anything. The second re-fetches the current
   * IP, and the third clears the cached currentIP.
   */
  private fun observeWiFiChange() {
    super.observeLocationEvents(
      {},
      {
        refreshCurrentIp()
      },
      {
        viewModel.currentIP = null
      },
      {}
    )
  }

  /**
   * On failure this only sets the warning text; submitIpInput makes it visible.
   */
  private fun validateSegment(segment: String?, isFirstSegment: Boolean = false): Boolean {
    if (segment.isNullOrEmpty()) {

      viewBinding.tvWarning.text = getString(R.string.tools_ip_lookup_invalid_ip_warning)
      return false
    }
    if (isFirstSegment && segment == "0") {
        viewBinding.tvWarning.text = getString(R.string.tools_ip_lookup_ip_start_error)
        return false
    }
    return true
  }

  private fun refreshCurrentIp() {
    viewModel.getCurrentIP()
  }

  private fun bindClickListeners() {

    viewBinding.btnLookUp.setOnClickListener {
      val currentClickTime = System.currentTimeMillis()
      val lastClickTime = it.lastClickTime
      // Debounce
      if (currentClickTime - lastClickTime > 800 || it is Checkable) {
        it.lastClickTime = currentClickTime
        // Clearing focus first runs the focus listeners, so "00" is trimmed to "0" before
        // validation and then rejected as a first segment.
        clearInputFocus()
        submitIpInput()
      }
    }
    viewBinding.btnCurrentIp.setOnClickListener {
      val currentClickTime = System.currentTimeMillis()
      val lastClickTime = it.lastClickTime
      // Debounce
      if (currentClickTime - lastClickTime > 800 || it is Checkable) {
        it.lastClickTime = currentClickTime
        clearInputFocus()
        viewBinding.etIpAddress4.hideKeyboard()
        viewModel.getCurrentIPLocation()
        // Allow the VPN card to show with the current IP result
        viewModel.showVPNCard = true
      }
    }
    viewBinding.layoutContainer.setOnClickListener {
      clearInputFocus()
      viewBinding.etIpAddress4.hideKeyboard()
    }
    viewBinding.cardVpn.setOnClickListener {
      // Clicks do nothing unless VPN is supported; otherwise they open the VPN route and record a
      // tracking event.
      if (viewModel.isVPNSupported) {
        ARouter.getInstance().build("/vpn/Main").navigation()
        Tracker
          .getInstance()
          .trackEvent(
              "CategoryToolBoxLanding",
              "ActionFuncCardStart",
              "vpn",
          )
      }
    }
  }

  /**
   * Each field that loses focus here is trimmed of leading zeros by its focus listener.
   */
  private fun clearInputFocus() {
    viewBinding.etIpAddress1.clearFocus()
    viewBinding.etIpAddress2.clearFocus()
    viewBinding.etIpAddress3.clearFocus()
    viewBinding.etIpAddress4.clearFocus()
  }

  private fun showHistory() {
    historyListFragment.show(supportFragmentManager, "history")
  }
}
