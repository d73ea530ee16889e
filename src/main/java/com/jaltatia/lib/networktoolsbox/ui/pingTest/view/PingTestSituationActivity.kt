/*
 * Shows a live ping test against a host passed in the intent, plotting IPv4 and IPv6 round-trip
 * times and showing average RTT, packet loss and address tags from PingTestViewModel. Setup runs
 * adapters and toolbar first, then view-model observers, then the intent arguments. onResume
 * starts the test and onPause stops both families. While a visible section is still testing, the
 * back action becomes a confirmation dialog that stops the tests, logs the elapsed time and closes
 * the screen.
 */
package com.jaltatia.lib.networktoolsbox.ui.pingTest.view

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.jaltatia.base.entity.ping.PingResult
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.ui.pingTest.viewModel.PingTestViewModel
import databinding.PingTestSituationBinding
import adapter.TagAdapter
import tracker.Tracker
import com.jaltatia.lib.networktoolsbox.common.base.ToolsDialogHelper as DialogHelper

@Route(path = "/pingTest/Situation")
class PingTestSituationActivity : BaseActivity<PingTestSituationBinding>() {
    /**
     * Read from the "targetHost" extra; while it is null, onResume never starts a test.
     */
    private var targetHost: String? = null

    /**
     * Created lazily through ViewModelProvider, so the view model and its test state survive
     * configuration changes.
     */
    private val mViewModel: PingTestViewModel by lazy {
        ViewModelProvider(this).get(PingTestViewModel::class.java)
    }

    private val ipv4TagAdapter: TagAdapter by lazy {
        TagAdapter(this)
    }
    private val ipv6TagAdapter: TagAdapter by lazy {
        TagAdapter(this)
    }

    private var ipv4ListCallback: PingResultListCallback? = null
    private var ipv6ListCallback: PingResultListCallback? = null


    companion object {
        private const val CATEGORY_TOOL_BOX_PING_TEST = "CategoryToolBoxPingTest"
        private const val ACTION_STOP = "ActionStop"
        private const val ACTION_ENTER = "ActionEnter"
    }


    /**
     * Adapters come first because the observers set up next write tags into them; the intent is
     * read last, after initPingModule has run.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        initAdapters()
        subscribeToViewModel()
        readIntentArgs()
    }

    override fun createViewBinding(savedInstanceState: Bundle?): PingTestSituationBinding {
        return PingTestSituationBinding.inflate(layoutInflater)
    }

    /**
     * The lambda given to the error message stops both tests, logs the elapsed time and finishes.
     * For example, startTime 1000 and now 6000 give the event label {"time":5000}.
     */
    override fun onCustomBack() {
        val errorMsg = TpToolsErrMsg.create(
            this,
            TpToolsErrorCode.ERROR_CODE_PING_TEST_QUIT,
            {
                mViewModel.stopPingTest()
                mViewModel.stopIPv6PingTest()
                Tracker.getInstance().trackEvent(
                    CATEGORY_TOOL_BOX_PING_TEST,
                    ACTION_STOP,
                    Gson().toJson(
                        ArrayMap<String, Long>().apply {
                            put(
                                "time",
                                System.currentTimeMillis() - mViewModel.startTime
                            )
                        }
                    )
                )
                finish()
            }
        )
        DialogHelper.showDialog(
            this, errorMsg.title,
            errorMsg.errMsg,
            errorMsg.negtiveStr,
            errorMsg.positiveStr,
            errorMsg.positiveAction,
            errorMsg.negtiveAction,
        )
    }

    /**
     * Back is intercepted only while a family is still testing and its section is on screen. A
     * section hidden by pingError does not count.
     */
    override fun hasCustomBackAction(): Boolean {
        return (mViewModel.isTesting && getViewBinding().ipv4Layout.visibility == View.VISIBLE)
                || (mViewModel.isIPv6Testing && getViewBinding().ipv6Layout.visibility == View.VISIBLE)
    }

    private fun readIntentArgs() {
        targetHost = intent.getStringExtra("targetHost")
        val type = intent.getStringExtra("targetType")
        // A missing or empty "targetType" falls back to "custom".
        mViewModel.targetType = type.takeIf { !it.isNullOrEmpty() } ?: "custom"
        // Only these two "from" values log an enter event; any other value or a missing extra logs
        // nothing.
        when (intent.getStringExtra("from")) {
            "camera detect" ->
                Tracker.getInstance().trackEvent(
                    CATEGORY_TOOL_BOX_PING_TEST,
                    ACTION_ENTER,
                    "fromDetectCamera"
                )
            "device scan" ->
                Tracker.getInstance().trackEvent(
                    CATEGORY_TOOL_BOX_PING_TEST,
                    ACTION_ENTER,
                    "fromScanDevices"
                )
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(getViewBinding().toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * Both tests are stopped whenever the screen leaves the foreground, so no pinging runs in the
     * background.
     */
    override fun onPause() {
        super.onPause()
        mViewModel.stopPingTest()
        mViewModel.stopIPv6PingTest()
    }

    override fun onDestroy() {
        ipv4ListCallback?.let { mViewModel.pingResultArray.removeOnListChangedCallback(it) }
        ipv6ListCallback?.let { mViewModel.ipv6PingResultArray.removeOnListChangedCallback(it) }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The IPv4 test restarts on every resume until the view model reports finishTest. Only
        // startPingTest is called here; the IPv6 test is not started from this screen.
        targetHost?.takeIf {
            !mViewModel.finishTest
        }?.let {
            mViewModel.startPingTest(it)
        }
    }

    private fun initAdapters() {
        getViewBinding().ipv4TagList.adapter = ipv4TagAdapter
        getViewBinding().ipv6TagList.adapter = ipv6TagAdapter
        setupToolbar()
    }

    private fun subscribeToViewModel() {
        mViewModel.apply {
            initPingModule(this@PingTestSituationActivity)
            // These locals are captured by the observer lambdas below and hold the first tag each
            // source delivered for the life of this subscription.
            var ipV4IP: String? = null
            var ipV6IP: String? = null
            var pingIsp: String? = null
            var pingLocation: String? = null
            // Each list gets its own callback bound to its chart, so IPv4 and IPv6 results are
            // drawn separately.
            pingResultArray.addOnListChangedCallback(
                PingResultListCallback(getViewBinding().showView).also { ipv4ListCallback = it }
            )
            ipv6PingResultArray.addOnListChangedCallback(
                PingResultListCallback(getViewBinding().showIPv6View).also { ipv6ListCallback = it }
            )
            // A null value shows both sections, true hides only IPv4 and false hides only IPv6.
            // This also changes whether back is intercepted.
            pingError.observe(this@PingTestSituationActivity) {
                when (it) {
                    null -> {
                        getViewBinding().ipv4Layout.visibility = View.VISIBLE
                        getViewBinding().ipv6Layout.visibility = View.VISIBLE
                    }
                    true -> {
                        getViewBinding().ipv4Layout.visibility = View.GONE
                        getViewBinding().ipv6Layout.visibility = View.VISIBLE
                    }
                    false -> {
                        getViewBinding().ipv4Layout.visibility = View.VISIBLE
                        getViewBinding().ipv6Layout.visibility = View.GONE
                    }
                }
            }

            averageRTT.observe(this@PingTestSituationActivity) {
                getViewBinding().averageRttText.text = it
            }

            ipv6AverageRTT.observe(this@PingTestSituationActivity) {
                getViewBinding().ipv6AverageRttText.text = it
            }

            packetLoss.observe(this@PingTestSituationActivity) {
                getViewBinding().packetLossText.text = it
            }

            ipv6PacketLoss.observe(this@PingTestSituationActivity) {
                getViewBinding().ipv6PacketLossText.text = it
            }

            // Tags are only taken from the first value each source delivers
            pingIP.observe(this@PingTestSituationActivity) {
                if (ipV4IP == null) {
                    ipV4IP = it
                    ipv4TagAdapter.updateTagAndNotify(ipV4IP)
                }
            }

            ipv6PingIP.observe(this@PingTestSituationActivity) {
                if (ipV6IP == null) {
                    ipV6IP = it
                    ipv6TagAdapter.updateTagAndNotify(ipV6IP)
                }
            }

            // ISP and location are shared by both families, so each first value is added to both
            // adapters.
            ipIsp.observe(this@PingTestSituationActivity) {
                if (pingIsp == null) {
                    pingIsp = it
                    ipv4TagAdapter.updateTagAndNotify(pingIsp)
                    ipv6TagAdapter.updateTagAndNotify(pingIsp)
                }
            }
            ipLocation.observe(this@PingTestSituationActivity) {
                if (pingLocation == null) {
                    pingLocation = it
                    ipv4TagAdapter.updateTagAndNotify(pingLocation)
                    ipv6TagAdapter.updateTagAndNotify(pingLocation)
                }
            }
        }
    }

    /**
     * A null tag is stored as an empty string, and the adapter is refreshed right after each
     * update.
     */
    private fun TagAdapter.updateTagAndNotify(str: String?) {
        updateTag(str ?: "")
        notifyChanged()
    }

    /**
     * Only insertions redraw the chart; the other list events are ignored.
     */
    private class PingResultListCallback(private val showView: PingTestShowView) :
        ObservableList.OnListChangedCallback<ObservableArrayList<PingResult>>() {
        override fun onChanged(sender: ObservableArrayList<PingResult>?) {
        }

        override fun onItemRangeChanged(
            sender: ObservableArrayList<PingResult>?,
            positionStart: Int,
            itemCount: Int
        ) {
        }

        override fun onItemRangeInserted(
            sender: ObservableArrayList<PingResult>?,
            positionStart: Int,
            itemCount: Int
        ) {
            // The whole list is rebuilt from every entry on each insert, not just the inserted
            // range, so the chart always matches the full result list.
            sender?.run {
                val list = ArrayList<Float>()
                for (index in indices) {
                    // A failed ping is plotted as 0 and an entry with a null success flag is
                    // skipped, so the chart can have fewer points than the list. For example, ok
                    // 12ms, failed, ok 8ms gives [12.0, 0.0, 8.0].
                    when (get(index).success) {
                        true -> {
                            list.add(get(index).rtt)
                        }
                        false -> {
                            list.add(0f)
                        }
                        else -> {}
                    }
                }
                showView.setRTTList(list)
            }
        }

        override fun onItemRangeMoved(
            sender: ObservableArrayList<PingResult>?,
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
        }

        override fun onItemRangeRemoved(
            sender: ObservableArrayList<PingResult>?,
            positionStart: Int,
            itemCount: Int
        ) {
        }
    }
}
