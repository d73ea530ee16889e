/*
 * Shows the feedback web page inside a WebView and lets that page call back into the app.
 * setupWebView turns on JavaScript, registers the JavaScriptInject bridge under "uploadDeviceInfo"
 * and defines a JavaScript post helper. updateViewState then either calls loadFeedbackPage or
 * shows the error view. loadFeedbackPage calls that helper with the view model's post body. The
 * page later pulls the encrypted app log through the bridge and reports "submitted" or "closed"
 * through postMessage, which records an analytics event or closes the screen.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings.view

import tracker.Tracker
import android.annotation.SuppressLint
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.jaltatia.lib.networktoolsbox.common.utils.delayLaunch
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAFeedbackStatus
import com.jaltatia.lib.networktoolsbox.ui.settings.WebPageUrl
import com.jaltatia.libtputility.platform.PlatformUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

@Route(path = "/about/Feedback")
class FeedbackActivity : CommonWebActivity(), CoroutineScope {
    companion object {
        /**
         * Form target for the POST sent by loadFeedbackPage. The page is requested with POST, so
         * it is never loaded with a plain GET.
         */
        private const val FEEDBACK_PAGE = "https://www.vendor.example/app/wifi-toolkit/feedback/?app=wifi-toolkit"

        // Defines a JS helper that submits the given params to a URL as a form of hidden fields via POST.
        private const val POST_SCRIPT = "var post = function(path, params) {" +
                "   var method = \"post\";" +
                "   var form = document.createElement(\"form\");" +
                "   form.setAttribute(\"method\", method);" +
                "   form.setAttribute(\"action\", path);" +
                "        for(var key in params) {" +
                "            if(params.hasOwnProperty(key)) {" +
                "               var hiddenField = document.createElement(\"input\");" +
                "               hiddenField.setAttribute(\"type\", \"hidden\");" +
                "               hiddenField.setAttribute(\"name\", key);" +
                "               hiddenField.setAttribute(\"value\", params[key]);" +
                "               form.appendChild(hiddenField);" +
                "            }" +
                "        }" +
                "    document.body.appendChild(form);" +
                "    form.submit();" +
                "}"

    }

    /**
     * Gives the activity a main-thread context, so work launched on this scope runs on the UI
     * thread.
     */
    override val coroutineContext: CoroutineContext = MainScope().coroutineContext

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    override fun setupData() {
        updateViewState()
        // The log read here is what getAppEncryptLog later hands to the page, when app logging is
        // enabled.
        viewModel.readAppEncryptLog()
    }

    override fun initViews(){
        setSupportActionBar(mViewBinding.toolbar)
        setupWebView()
    }

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    fun setupWebView() {
        val setting = mViewBinding.webView.settings
        setting.javaScriptEnabled = true

        setting.defaultTextEncodingName = "UTF-8"
        setting.allowFileAccess = false
        setting.allowFileAccessFromFileURLs = false
        // File URLs are blocked while content URIs stay readable, and DOM storage is kept on for
        // the page's own scripts.
        setting.allowContentAccess = true
        setting.domStorageEnabled = true

        setting.cacheMode = WebSettings.LOAD_NO_CACHE

        setting.setSupportZoom(false)
        setting.builtInZoomControls = false

        mViewBinding.webView.webViewClient = WebErrorClient()
        mViewBinding.webView.webChromeClient = WebChromeHandler()

        // The page sees this object as window.uploadDeviceInfo, and only methods marked
        // @JavascriptInterface are callable from it.
        mViewBinding.webView.addJavascriptInterface(JavaScriptInject(), "uploadDeviceInfo")

        // Runs POST_SCRIPT in the current document so that post exists. loadFeedbackPage calls
        // post(...), so that call only works after this one.
        mViewBinding.webView.loadUrl("javascript:$POST_SCRIPT")
    }

    fun loadFeedbackPage() {
        // faqsPostBody is inserted as raw script text, so it must be a valid JavaScript object
        // literal such as a JSON object, or the post call fails with a script error.
        mViewBinding.webView.loadUrl(
            String.format(
                "javascript:post('%s', %s);",
                WebPageUrl.resolve(this, FEEDBACK_PAGE),
                viewModel.getFaqsPostBody()
            )
        )
    }

    /**
     * If there is no network, the error view is shown and nothing is requested. If there is a
     * network, the progress bar is reset to 0 so the page load starts from an empty bar.
     */
    fun updateViewState() {
        if (PlatformUtils.isConnected(this)) {
            mViewBinding.webView.visibility = View.VISIBLE
            mViewBinding.errorView.visibility = View.GONE
            mViewBinding.progressBar.progress = 0
            mViewBinding.progressBar.visibility = View.VISIBLE
            loadFeedbackPage()
        } else {
            mViewBinding.errorView.visibility = View.VISIBLE
            mViewBinding.webView.visibility = View.GONE
            mViewBinding.progressBar.visibility = View.GONE
        }
    }

    inner class JavaScriptInject() {

        @JavascriptInterface
        fun getAppEncryptLog(): String? {
            return if (viewModel.isAppLogEnable()) {
                viewModel.appEncryptLog
            } else {
                ""
            }
        }


        @JavascriptInterface
        fun getDutEncryptLog(): String {
            // Always empty, so the page never receives a device log from this bridge.
            return ""
        }

        @JavascriptInterface
        fun postMessage(message: String?) {
            Logger.log("postMessage")
            try {
                message?.let {
                    val json = JSONObject(it)
                    // getString throws JSONException when the "message" key is missing, and the
                    // catch below handles that the same way as malformed JSON.
                    val msg = json.getString("message")
                    if ("submitted" == msg) {
                        Logger.log("submitted")
                        // Records whether a file was attached and whether app logging was on,
                        // serialized as JSON in the event's label.
                        Tracker.getInstance().trackEvent(
                            "CategoryToolBoxFeedback", "ActionFeedbackComplete",
                            Gson().toJson(
                                GAFeedbackStatus(
                                    isFileSelected(),
                                    viewModel.isAppLogEnable()
                                )
                            )
                        )
                    } else if ("closed" == msg) {
                        Logger.log("closed")
                        // The finish is scheduled 500 ms later rather than made directly from the
                        // bridge thread.
                        this@FeedbackActivity.delayLaunch(500L) {
                            finish()
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }
}
