/*
 * Runs a network speed test alongside a mini game on one screen, then shows the game score and the
 * measured speeds in two dialogs shown one after the other. Views and a SpeedTestViewModel are
 * joined mostly through LiveData observers: speeds, scores, ping, Wi-Fi state and a numeric
 * server-layout status flow into views, while the game view reports its score and coin count back.
 * A run starts from the start button: the first entry goes through a privacy dialog, and resetUi
 * plays a one-time intro animation before the test begins. When the view model raises
 * showGameResult, the game result dialog opens, and dismissing it opens the speed result dialog,
 * which can retry or leave. Pausing, quitting mid-test or a Wi-Fi change stops the test and puts
 * the screen back into its ready state.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest.view

import com.jaltatia.lib.networktoolsbox.common.base.ToolsDialogHelper as DialogHelper
import tracker.Tracker
import android.animation.Animator
import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.ArrayMap
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Checkable
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.common.utils.extend.lastClickTime
import com.jaltatia.lib.networktoolsbox.ui.speedTest.SpeedDashboardHelper
import com.jaltatia.lib.networktoolsbox.ui.speedTest.view.game.view.GameView
import com.jaltatia.lib.networktoolsbox.ui.speedTest.viewModel.SpeedTestViewModel
import databinding.ActivitySpeedTestBinding
import dialog.SpeedResultDialog
import java.math.BigDecimal
import java.math.RoundingMode
import logging.Logger
import res.ToolsColors
import res.ToolsDimens
import res.ToolsDrawables
import res.ToolsIds
import res.ToolsMenus
import res.ToolsStrings
import res.ToolsStyles
import com.jaltatia.lib.networktoolsbox.common.base.ToastUtil

/**
 * Screen reachable through the ARouter path below; every view update goes through the view model's
 * observable state or the binding inherited from BaseActivity.
 */
@Route(path = "/speedTest/Main")
class SpeedTestActivity : BaseActivity<ActivitySpeedTestBinding>() {

    /**
     * Obtained through ViewModelProvider with this activity as owner, so the same instance
     * survives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[SpeedTestViewModel::class.java]
    }

    /**
     * Filled only in onCreateOptionsMenu and null before the menu is inflated, which is why
     * updateMenuItems uses safe calls.
     */
    private var muteMenuItem: MenuItem? = null
    private var unmuteMenuItem: MenuItem? = null

    private val speedListCallback = SpeedListChangedCallback()

    /**
     * Created once on first use and reused each time the server list bottom sheet is shown.
     */
    private val serverListFragment by lazy {
        SpeedTestSelectServerFragment()
    }

    private val historyFragment by lazy {
        SpeedTestHistoryFragment()
    }

    /**
     * Back can cancel this dialog but a touch outside it cannot; its dismiss action is set again
     * each time a game result arrives.
     */
    private val gameResultDialog: GameResultDialog by lazy {
        GameResultDialog(this).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Moved down by the toolbar height through its window y offset, and not cancelable, so the
     * user has to choose retry or close.
     */
    private val resultDialog: SpeedResultDialog by lazy {
        SpeedResultDialog(this).apply {
            val lp: WindowManager.LayoutParams? = window?.attributes
            lp?.y = resources.getDimensionPixelSize(ToolsDimens.tools_toolbar_height)
            window?.attributes = lp
            window?.setWindowAnimations(ToolsStyles.Widget_NetworkTools_SpeedTestResultDialogAnim)
            setCallback(object : SpeedResultDialog.Callback {
                // Dismisses itself before resetUi starts a new game and test, so the dialog is
                // gone while the next run begins.
                override fun onRetry() {
                    this@apply.dismiss()
                    reportTestStart(true)
                    resetUi()
                }

                // Goes through onBackPressed rather than finishing directly, so the usual back
                // handling applies.
                override fun onClose() {
                    this@SpeedTestActivity.onBackPressed()
                }

            })
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Set once a game result has been shown; finishWithResult turns it into RESULT_OK, otherwise
     * RESULT_CANCELED.
     */
    private var resultShown = false

    /**
     * Back is taken over only while a test is running; otherwise the default back behaviour
     * applies.
     */
    override fun hasCustomBackAction(): Boolean {
        return viewModel.isTesting
    }

    /**
     * Asks before quitting a running test. The confirm action stops the test, tracks the elapsed
     * milliseconds since viewModel.startTime as a JSON map, and finishes with a result. For
     * example, quitting 12000 ms after the start sends {"time":12000}.
     */
    override fun onCustomBack() {
        val error = TpToolsErrMsg.create(
            this,
            TpToolsErrorCode.ERROR_CODE_SPEED_TEST_QUIT,
            {
                viewModel.stopTest()
                val map = ArrayMap<String?, Long?>()
                map["time"] = System.currentTimeMillis() - viewModel.startTime
                Tracker.getInstance().trackEvent("CategoryToolBoxSpeedTest", "ActionStop", Gson().toJson(map))
                finishWithResult()
            }
        )
        // Title, message, button labels and both actions all come from the error object built
        // above.
        DialogHelper.showDialog(
            this,
            error.title,
            error.errMsg,
            error.negtiveStr,
            error.positiveStr,
            error.positiveAction,
            error.negtiveAction
        )
    }

    /**
     * Dismisses the dialogs and restores the ready layout, stops any running test, then asks for
     * Wi-Fi info again; the listener flag goes straight to getWifiInfo, and the Wi-Fi disconnect
     * callback passes false.
     */
    fun restartTest(listener: Boolean = true) {
        resetTestState()
        viewModel.stopTest()
        viewModel.getWifiInfo(listener)

    }

    /**
     * The callback given to initData ends the game. Both result lists get a chart-redrawing
     * callback, and the dashboard pointer is bound to speedValue.
     */
    private fun initViewModel() {
        viewModel.initData {
            mViewBinding.gameView.endGame()
        }

        viewModel.downloadResultList.addOnListChangedCallback(speedListCallback)
        viewModel.uploadResultList.addOnListChangedCallback(speedListCallback)

        SpeedDashboardHelper.connectPointerWithData(
            mViewBinding.ivDashboardPointer,
            viewModel.speedValue,
            this
        )
    }

    private fun initGameView() {
        mViewBinding.gameView.apply {
            scoreBlock = {
                viewModel.currentScore.value = it
            }
            coinCountBlock = {
                viewModel.coinCount = it
            }
        }
    }

    /**
     * Only insertions are handled. Each insert copies the whole list to floats and hands it to the
     * chart, so the chart always receives the full series and not just the new items; for example
     * [12.5, 30.0] becomes [12.5f, 30.0f]. Removals and clears are ignored here, and resetUi
     * clears the chart itself.
     */
    private inner class SpeedListChangedCallback :
        ObservableList.OnListChangedCallback<ObservableArrayList<Double>>() {
        override fun onChanged(sender: ObservableArrayList<Double>?) {}

        override fun onItemRangeChanged(
            sender: ObservableArrayList<Double>?,
            positionStart: Int,
            itemCount: Int
        ) {
        }

        override fun onItemRangeInserted(
            sender: ObservableArrayList<Double>?,
            positionStart: Int,
            itemCount: Int
        ) {
            sender?.let {
                val list = ArrayList<Float>()
                it.forEach {
                    list.add(it.toFloat())
                }
                mViewBinding.speedChart.speedList = list
            }
        }

        override fun onItemRangeMoved(
            sender: ObservableArrayList<Double>?,
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
        }

        override fun onItemRangeRemoved(
            sender: ObservableArrayList<Double>?,
            positionStart: Int,
            itemCount: Int
        ) {
        }
    }

    /**
     * No up arrow is shown, and the status bar is not set to the light style.
     */
    private fun setupToolbar() {
        setSupportActionBar(mViewBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        this.setLightStatusBar(false)
    }

    /**
     * The toolbar is set up first so the options menu can attach to it, then game callbacks, Wi-Fi
     * observers and click handlers, the start button included.
     */
    private fun initViews() {
        setupToolbar()
        initGameView()
        observeWifiChange()
        setupServerClicks()
    }

    /**
     * On true, hides the game layout and loads the score into the game result dialog. Dismissing
     * that dialog hides the score group and opens the speed result dialog with the average ping,
     * upload and download speeds. currentScore, uploadSpeed and downloadSpeed must hold values by
     * then, or the !! operators throw.
     */
    private fun observeShowResult() {
        viewModel.showGameResult.observe(this) {
            if (it) {
                resultShown = true
                mViewBinding.layoutGame.visibility = View.GONE
                gameResultDialog.score = viewModel.currentScore.value!!
                gameResultDialog.onDismissAction = {
                    viewModel.showScoreTvGroup.value = false
                    showResultDialog(
                        viewModel.avgPing,
                        viewModel.uploadSpeed.value!!,
                        viewModel.downloadSpeed.value!!
                    )
                }
                // The guard keeps a repeated true value from showing the dialog a second time.
                if (!gameResultDialog.isShowing) {
                    gameResultDialog.show()
                }
            }
        }
    }

    /**
     * Each new speed goes to the game first and is then rounded to one decimal with HALF_UP.
     * Because BigDecimal(Double) keeps the exact binary value, 23.45f becomes 23.450000762939453
     * and shows as 23.5. The large value and the status label follow whichever phase last
     * reported.
     */
    private fun observeSpeedAndScore() {
        viewModel.downloadSpeed.observe(this) {
            mViewBinding.gameView.setDownloadSpeed(it)
            mViewBinding.tvSpeedValue.text = BigDecimal(it.toDouble()).setScale(1, RoundingMode.HALF_UP).toFloat().toString()
            mViewBinding.tvDownloadSpeed.text = BigDecimal(it.toDouble()).setScale(1, RoundingMode.HALF_UP).toFloat().toString()
            mViewBinding.tvStatusLabel.text = getString(ToolsStrings.tools_common_download)
        }
        viewModel.uploadSpeed.observe(this) {
            mViewBinding.gameView.setUploadSpeed(it)
            mViewBinding.tvSpeedValue.text = BigDecimal(it.toDouble()).setScale(1, RoundingMode.HALF_UP).toFloat().toString()
            mViewBinding.tvUploadSpeed.text = BigDecimal(it.toDouble()).setScale(1, RoundingMode.HALF_UP).toFloat().toString()
            mViewBinding.tvStatusLabel.text = getString(ToolsStrings.tools_common_upload)
        }
        viewModel.bestScore.observe(this) {
            mViewBinding.tvBestScore.text = "$it"
        }
        viewModel.currentScore.observe(this) {
            mViewBinding.tvCurrentScore.text = "$it"
        }

        // The score group is hidden when false and shown when true.
        viewModel.showScoreTvGroup.observe(this) {
            mViewBinding.groupScore.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    /**
     * observeLocationEvents comes from BaseActivity and takes four callbacks. The first does
     * nothing; the second and fourth restart with the listener flag on; the third logs a Wi-Fi
     * disconnect and restarts with it off.
     */
    private fun observeWifiChange() {
        observeLocationEvents(
            {
            },
            {
                restartTest(listener = true)
            },
            {
                Logger.d("dev", "wifi disconnect")
                restartTest(listener = false)
            },
            {
                restartTest(listener = true)
            }
        )
    }

    /**
     * Clears the chart, shows the game and sets status 0, which hides the server controls during
     * the run. playStartAnimation has to run before the animViewVisible check: on first entry it
     * sets that flag to true, so the test starts from the animation's end listener instead of
     * starting here as well.
     */
    private fun resetUi() {
        mViewBinding.speedChart.clearSpeedList()
        mViewBinding.layoutGame.visibility = View.VISIBLE
        viewModel.testServerLayoutStatus.value = 0

        playStartAnimation()

        mViewBinding.tvSpeedValue.text = "0.0"
        mViewBinding.tvDownloadSpeed.text = "0.0"
        mViewBinding.tvUploadSpeed.text = "0.0"
        mViewBinding.tvPingDelay.text = "-"
        mViewBinding.tvStatusLabel.text = getString(ToolsStrings.tools_common_download)

        mViewBinding.gameView.visibility = View.VISIBLE
        mViewBinding.gameView.start()

        if (!viewModel.animViewVisible.value!!) {
            startSpeedTest2()
        }
    }

    /**
     * The label tells apart a start from the result dialog's retry and a start from the main
     * button.
     */
    fun reportTestStart(isRetry: Boolean) {
        val label = if (isRetry) "fromRetryButton" else "fromStartButton"
        Tracker.getInstance().trackEvent("CategoryToolBoxSpeedTest", "ActionStart", label)
    }

    /**
     * Closes whichever dialogs are open, hides the game, zeroes the readings, hides the testing
     * background and score group, and sets status 1 so the server row and start button return to
     * their ready state.
     */
    private fun resetTestState() {
        if (gameResultDialog.isShowing) {
            gameResultDialog.dismiss()
        }
        if (resultDialog.isShowing) {
            resultDialog.dismiss()
        }
        mViewBinding.gameView.visibility = View.GONE
        mViewBinding.layoutGame.visibility = View.GONE
        mViewBinding.tvSpeedValue.text = "0.0"
        mViewBinding.tvDownloadSpeed.text = "0.0"
        mViewBinding.tvUploadSpeed.text = "0.0"
        mViewBinding.tvPingDelay.text = "-"
        mViewBinding.tvStatusLabel.text = getString(ToolsStrings.tools_common_download)

        viewModel.showTestingBg.value = false
        viewModel.showScoreTvGroup.value = false

        viewModel.testServerLayoutStatus.value = 1

    }

    /**
     * Clicks are debounced to 800 ms with a time kept on the view, and Checkable views skip the
     * check. Clicks at t=1000 and t=1500 give 500 ms, so the second is ignored; a click at t=1900
     * passes. Status 1 starts a run, going through the privacy dialog on first entry; any other
     * status, such as the failed "try again" state, calls restartTest.
     */
    private fun setupStartButton() {
        mViewBinding.btnStart.setOnClickListener { view ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.lastClickTime > 800L || view is Checkable) {
                view.lastClickTime = currentTime
                if (viewModel.testServerLayoutStatus.value == 1) {
                    if (viewModel.firstEnter) {
                        showPrivacyDialog()
                    } else {
                        reportTestStart(false)
                        resetUi()
                    }
                } else {
                    restartTest()
                }
            }
        }
    }

    /**
     * The server row and the server name each open the server list, with the same debounce, only
     * when the server is ready and the list is not already shown, so the bottom sheet is not added
     * twice.
     */
    private fun setupServerClicks() {
        mViewBinding.layoutServer.setOnClickListener { view ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.lastClickTime > 800L || view is Checkable) {
                view.lastClickTime = currentTime
                if (viewModel.testServerLayoutStatus.value == 1 && !serverListFragment.isServerListShown()) {
                    showBottomSheet(serverListFragment, "server_list")
                }
            }
        }

        mViewBinding.tvServerName.setOnClickListener { view ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - view.lastClickTime > 800L || view is Checkable) {
                view.lastClickTime = currentTime
                if (viewModel.testServerLayoutStatus.value == 1 && !serverListFragment.isServerListShown()) {
                    showBottomSheet(serverListFragment, "server_list")
                }
            }
        }

        setupStartButton()
    }

    /**
     * Runs once, because firstEnter is cleared straight away and later resets return early. The
     * game's auto speed is off while the intro animation plays; the end listener turns it back on,
     * hides the animation and starts the test.
     */
    private fun playStartAnimation() {
        if (!viewModel.firstEnter) return
        viewModel.firstEnter = false

        mViewBinding.gameView.setAutoSpeed(false)
        viewModel.showTestingBg.value = true
        viewModel.animViewVisible.value = true
        mViewBinding.animView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                viewModel.animViewVisible.value = false
                mViewBinding.gameView.setAutoSpeed(true)
                startSpeedTest2()
            }
            override fun onAnimationCancel(animation: Animator) {}
            // The progress is reset to 0 when the animation starts, so it always plays from the
            // beginning.
            override fun onAnimationStart(animation: Animator) {
                mViewBinding.animView.progress = 0F
            }
        })
        mViewBinding.animView.playAnimation()
    }

    /**
     * The tag names the fragment inside the support fragment manager.
     */
    private fun showBottomSheet(fragment: TPModalBottomSheet, tag: String) {
        fragment.show(supportFragmentManager, tag)

    }

    /**
     * Scores are updated before the visibility check, so a dialog that is already open only
     * refreshes its values.
     */
    private fun showResultDialog(ping: Float, upload: Float, download: Float) {
        resultDialog.showScores(ping, upload, download)

        if (!resultDialog.isShowing) {
            resultDialog.show()
        }
    }

    /**
     * Builds the privacy message with the policy name inserted and coloured as a clickable link
     * that opens a web page through the "/about/CommonWeb" route, with a title and a url as
     * extras.
     */
    private fun showPrivacyDialog() {
        val privacyPolicy = getString(ToolsStrings.tools_privacy_policy)
        val originContent = String.format(
            getString(ToolsStrings.tools_privacy_content),
            privacyPolicy
        )

        val privacyDesc = SpannableStringBuilder(originContent)
        val privacySpan = ForegroundColorSpan(
            resources.getColor(ToolsColors.tools_textColorSecondary)
        )
        val privacyEndSpan = ForegroundColorSpan(
            resources.getColor(ToolsColors.tools_textColorSecondary)
        )
        val privacyPolicySpan = ForegroundColorSpan(
            resources.getColor(ToolsColors.tools_clickable_text_color)
        )

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance()
                    .build("/about/CommonWeb")
                    .withString(
                        "toolbar_title",
                        getString(ToolsStrings.tools_privacy_privacy_web_title)
                    )
                    .withString("url", "https://www.measurementlab.net/privacy/")
                    .navigation()
            }

            // Removes the underline; the link colour comes from privacyPolicySpan instead.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }

        // Locate the policy text by formatting the content with a placeholder
        val originContentWithReplacement =
            getString(ToolsStrings.tools_privacy_content, "span-symbol")
        // The placeholder starts where the policy name would start in the formatted text, and the
        // end adds the name's length. With content "Read %s now", the placeholder is found at 5
        // and a 14-character name ends at 19.
        val startSpanSymbolPos = originContentWithReplacement.indexOf("span-symbol")
        val endSpanSymbolPos = startSpanSymbolPos + privacyPolicy.length
        // Three colour spans split the message around the policy name, and the clickable span
        // covers the name.
        privacyDesc.setSpan(privacySpan, 0, startSpanSymbolPos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        privacyDesc.setSpan(privacyPolicySpan, startSpanSymbolPos, endSpanSymbolPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        privacyDesc.setSpan(privacyEndSpan, endSpanSymbolPos, originContent.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        privacyDesc.setSpan(clickableSpan, startSpanSymbolPos, endSpanSymbolPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // Not cancelable. Agreeing reports the start, runs resetUi and calls setEnterSpeedTest;
        // Cancel has no listener and only closes the dialog.
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle(ToolsStrings.tools_privacy_privacy_title)
            .setMessage(privacyDesc)
            .setPositiveButton(ToolsStrings.tools_agree_and_continue) { dialog, _ ->
                reportTestStart(false)
                resetUi()
                viewModel.setEnterSpeedTest()
                dialog.dismiss()
            }
            .setNegativeButton(ToolsStrings.tools_common_cancel, null)
            .setCancelable(false)
            .create()
        // The dialog must be shown before its message and buttons can be looked up, because
        // AlertDialog builds those views at that point. LinkMovementMethod lets taps reach the
        // ClickableSpan.
        dialog.show()
        val dialogMessage = dialog.findViewById<TextView>(android.R.id.message)
        val dialogConfirm = dialog.findViewById<Button>(android.R.id.button1)
        val dialogCancel = dialog.findViewById<Button>(android.R.id.button2)
        if (dialogConfirm != null && dialogCancel != null) {
            dialogConfirm.setTextColor(resources.getColor(ToolsColors.tools_colorAccent))
            dialogCancel.setTextColor(resources.getColor(ToolsColors.tools_colorAccent))
        }
        dialogMessage?.movementMethod = LinkMovementMethod.getInstance()
        mViewBinding.gameView
    }

    /**
     * Single entry point to the test, used by resetUi and by the intro animation's end listener.
     */
    private fun startSpeedTest2() {
        viewModel.startSpeedTest()
    }

    /**
     * Every observer uses this activity as lifecycle owner, so each one receives the current value
     * again when the activity is recreated.
     */
    private fun subscribeToViewModel() {
        observeSpeedAndScore()
        observeShowResult()

        viewModel.animViewVisible.observe(this) { visible ->
            mViewBinding.animView.visibility = if (visible) View.VISIBLE else View.GONE
        }

        viewModel.showTestingBg.observe(this) { visible ->
            mViewBinding.groupTesting.visibility = if (visible) View.VISIBLE else View.GONE
        }

        // setCompoundDrawables draws nothing without bounds, so the icon's minimum size is applied
        // first. The Wi-Fi name is read from the view model each time the connection state
        // changes.
        viewModel.wifiConnect.observe(this) { wifiConnect ->
            val drawable = AppCompatResources.getDrawable(
                this,
                if (wifiConnect) ToolsDrawables.tools_connected else ToolsDrawables.tools_not_connected
            )

            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mViewBinding.tvWifiName.text = viewModel.wifiName
            mViewBinding.tvWifiName.setCompoundDrawables(drawable, null, null, null)
            mViewBinding.viewWifiWarning.visibility = if (wifiConnect) View.GONE else View.VISIBLE
        }

        viewModel.avgPingStr.observe(this) { ping ->
            mViewBinding.tvPingDelay.text = ping
        }

        // 0: testing, 1: server ready, 2: finding server, 3: failed
        viewModel.testServerLayoutStatus.observe(this) {
            when (it) {
                0 -> {
                    mViewBinding.ivServerIcon.visibility = View.INVISIBLE
                    mViewBinding.tvServerName.visibility = View.INVISIBLE
                    mViewBinding.tvServerDetail.visibility = View.INVISIBLE
                    mViewBinding.btnStart.visibility = View.INVISIBLE
                    mViewBinding.pbFindingServer.visibility = View.INVISIBLE

                    mViewBinding.ivServerArrow.visibility = View.INVISIBLE
                    mViewBinding.layoutServer.visibility = View.INVISIBLE
                }
                1 -> {
                    // While a test is running, the ready state is not drawn, so the start button
                    // and server row stay hidden.
                    if (viewModel.isTesting) return@observe
                    mViewBinding.ivServerIcon.visibility = View.VISIBLE
                    mViewBinding.tvServerName.text = viewModel.serverName
                    mViewBinding.tvServerName.visibility = View.VISIBLE
                    mViewBinding.tvServerDetail.text = viewModel.serverDetail
                    mViewBinding.tvServerDetail.visibility = View.VISIBLE
                    mViewBinding.btnStart.visibility = View.VISIBLE
                    mViewBinding.pbFindingServer.visibility = View.GONE

                    mViewBinding.ivServerArrow.visibility = View.VISIBLE
                    mViewBinding.layoutServer.visibility = View.VISIBLE

                    mViewBinding.btnStart.isEnabled = true
                    mViewBinding.btnStart.text = getText(ToolsStrings.tools_speed_test_go)
                }
                2 -> {
                    mViewBinding.ivServerIcon.visibility = View.INVISIBLE
                    mViewBinding.tvServerName.text = getString(ToolsStrings.tools_speed_test_finding_server)
                    mViewBinding.tvServerName.visibility = View.VISIBLE
                    mViewBinding.tvServerDetail.visibility = View.INVISIBLE
                    mViewBinding.btnStart.visibility = View.VISIBLE
                    mViewBinding.pbFindingServer.visibility = View.VISIBLE

                    mViewBinding.ivServerArrow.visibility = View.INVISIBLE
                    mViewBinding.layoutServer.visibility = View.GONE

                    mViewBinding.btnStart.isEnabled = false
                    mViewBinding.btnStart.text = null
                }
                // On failure, "try again" is offered only when no test is running, and a toast
                // appears each time status 3 is delivered.
                3 -> {
                    mViewBinding.ivServerIcon.visibility = View.INVISIBLE
                    mViewBinding.tvServerName.visibility = View.INVISIBLE
                    mViewBinding.tvServerDetail.visibility = View.INVISIBLE
                    mViewBinding.pbFindingServer.visibility = View.GONE
                    mViewBinding.ivServerArrow.visibility = View.INVISIBLE
                    mViewBinding.layoutServer.visibility = View.GONE
                    if (!viewModel.isTesting) {
                        mViewBinding.btnStart.visibility = View.VISIBLE
                        mViewBinding.btnStart.isEnabled = true
                        mViewBinding.btnStart.text = getString(ToolsStrings.tools_billing_try_again)
                    }
                    ToastUtil.showToast(this, ToolsStrings.tools_common_failed, null)
                }
            }
        }
    }


    /**
     * Applies the stored mute setting to the game and shows only the menu item that switches it
     * the other way.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(ToolsMenus.tools_menu_speed_test_bar, menu)
        muteMenuItem = menu?.findItem(ToolsIds.menu_mute)
        unmuteMenuItem = menu?.findItem(ToolsIds.menu_unmute)
        mViewBinding.gameView.setMuted(viewModel.isMuted)
        updateMenuItems(viewModel.isMuted)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Mute choices are applied to the game, the menu and the stored setting. Any other item, the
     * home button included, is treated as back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ToolsIds.menu_history -> {
                showBottomSheet(historyFragment, "history")
            }
            ToolsIds.menu_mute -> {
                mViewBinding.gameView.setMuted(true)
                updateMenuItems(true)
                viewModel.setSpeedTestMuteSetting(true)
            }
            ToolsIds.menu_unmute -> {
                mViewBinding.gameView.setMuted(false)
                updateMenuItems(false)
                viewModel.setSpeedTestMuteSetting(false)
            }
            else -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Exactly one of the two items is visible at a time.
     */
    private fun updateMenuItems(isMuted: Boolean) {
        muteMenuItem?.isVisible = !isMuted
        unmuteMenuItem?.isVisible = isMuted
    }

    /**
     * A running test is stopped when the screen loses the foreground, and the ready layout is
     * restored for when the user comes back.
     */
    override fun onPause() {
        super.onPause()
        if (viewModel.isTesting) {
            viewModel.stopTest()
            resetTestState()
        }
    }

    override fun onDestroy() {
        viewModel.downloadResultList.removeOnListChangedCallback(speedListCallback)
        viewModel.uploadResultList.removeOnListChangedCallback(speedListCallback)
        super.onDestroy()
    }

    override fun createViewBinding(savedInstanceState: Bundle?): ActivitySpeedTestBinding {
        return ActivitySpeedTestBinding.inflate(layoutInflater)
    }

    /**
     * getIsFirstEnter runs before the views and observers are set up, so firstEnter is loaded
     * before the start button can be used.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        viewModel.getIsFirstEnter()
        initViews()
        initViewModel()
        subscribeToViewModel()
    }

    /**
     * Reports whether a game result was shown, then leaves through the superclass back handling.
     */
    private fun finishWithResult() {
        setResult(if (resultShown) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

}
