/*
 * Hosts a WebView page whose address and optional toolbar title arrive as intent extras, along
 * with a retry view and a progress bar. It also turns the page's file-upload requests into a
 * choice between camera and album pickers. WebErrorClient and WebChromeHandler drive the shared
 * binding's views. onShowFileChooser stores the page's ValueCallback in filePathCallback and shows
 * a choice dialog. Each outcome (photo, album pick or cancel) answers that callback and clears it.
 * Subclasses may override initViews and setupData, which run in that order once the binding
 * exists.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings.view

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jaltatia.lib.networktoolsbox.common.base.BaseActivity
import com.jaltatia.lib.networktoolsbox.ui.settings.WebPageUrl
import com.jaltatia.lib.networktoolsbox.ui.settings.viewModel.SettingsViewModel
import com.jaltatia.libtputility.platform.PlatformUtils
import picker.AlbumPicker
import picker.CameraPicker
import databinding.FeedbackActivityBinding
import resources.ClassUtil
import resources.ToolsLayouts
import dialogs.OnDialogShowListener
import dialogs.showDialog
import permission.CameraPermissionHandler
import files.FileUriHelper
import java.io.File
import java.io.FileNotFoundException

@Route(path = "/about/CommonWeb")
open class CommonWebActivity : BaseActivity<FeedbackActivityBinding>() {

    /**
     * The ViewModel is fetched lazily and scoped to this activity. It is used only to read the
     * camera first-permission flag in openCamera.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this).get(SettingsViewModel::class.java)
    }

    val viewModel: SettingsViewModel
        get() = viewModelLazy.value

    /**
     * Assigned in createViewBinding and returned to the base class, so both refer to the same
     * binding. Because it is lateinit, onDestroy checks isInitialized before touching it.
     */
    private lateinit var mBinding: FeedbackActivityBinding
    private var photoFile: File? = null
    /**
     * Becomes true once a photo or album URI has been delivered to the page, and is reported by
     * isFileSelected.
     */
    private var fileSelected = false
    /**
     * Holds the WebView's pending upload callback. It is non-null only between onShowFileChooser
     * and the result or cancel that answers it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>?>? = null
    private var url = ""

    /**
     * The web view and listeners are set up before the subclass hook setupData runs.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        initViews()
        setupData()
    }

    override fun createViewBinding(savedInstanceState: Bundle?): FeedbackActivityBinding {
        mBinding = FeedbackActivityBinding.inflate(layoutInflater)
        return mBinding
    }

    /**
     * 子类实现，传递参数设置数据
     */
    open fun setupData() {}

    open fun initViews() {
        initWebView()
        bindClickListeners()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        intent?.run {
            // A missing "url" extra leaves url as an empty string, which is then loaded and reused
            // by retry.
            url = WebPageUrl.resolve(this@CommonWebActivity, getStringExtra("url") ?: "")
        }
        val toolBarTitle = intent.getStringExtra("toolbar_title")
        // The extra replaces the layout's title only when it is non-empty. onReceivedTitle may
        // later overwrite it with the page's own title.
        if (!TextUtils.isEmpty(toolBarTitle)) {
            mBinding.toolbar.title = toolBarTitle
        }
        setSupportActionBar(mBinding.toolbar)
        // JavaScript is enabled for the page, while file access and zoom are turned off.
        mBinding.webView.settings.javaScriptEnabled = true
        mBinding.webView.settings.allowFileAccess = false
        mBinding.webView.settings.setSupportZoom(false)
        mBinding.webView.settings.builtInZoomControls = false
        mBinding.webView.loadUrl(url)
        mBinding.webView.webViewClient = WebErrorClient()
        mBinding.webView.webChromeClient = WebChromeHandler()
    }

    private fun bindClickListeners() {
        // Retry happens only when the network is available; otherwise the tap does nothing. A
        // retry shows the web view again, resets the progress bar to 0 and reloads the same url.
        mBinding.errorView.setOnClickListener {
            if (PlatformUtils.isConnected(this)) {
                mBinding.webView.visibility = View.VISIBLE
                mBinding.errorView.visibility = View.GONE
                mBinding.progressBar.visibility = View.VISIBLE
                mBinding.progressBar.progress = 0
                mBinding.webView.loadUrl(url)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release the WebView only if the binding was created
        if (::mBinding.isInitialized) {
            // The WebView is emptied and removed from its parent before destroy(), so it no longer
            // holds the page or sits in the view tree when released.
            mBinding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            mBinding.webView.clearHistory()
            (mBinding.webView.parent as ViewGroup).removeView(mBinding.webView)
            mBinding.webView.destroy()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first steps through the page history. Other keys get default handling. Back with no
        // history finishes the activity and returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
            return true
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event)
        }
        finish()
        return false
    }

    inner class WebErrorClient : WebViewClient() {

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            // A load error hides the page and progress bar and shows errorView, whose click
            // listener performs the retry.
            mBinding.webView.visibility = View.GONE
            mBinding.errorView.visibility = View.VISIBLE
            mBinding.progressBar.visibility = View.GONE
            mBinding.progressBar.progress = 0
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    inner class WebChromeHandler : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // At 100 the bar is only hidden, not updated. The retry listener makes it visible
            // again and resets it to 0.
            if (newProgress == 100) {
                mBinding.progressBar.visibility = View.GONE
            } else {
                mBinding.progressBar.progress = newProgress
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            // A non-empty page title overrides the toolbar title, and the toolbar is set as the
            // action bar again after the change.
            if (!TextUtils.isEmpty(title)) {
                mBinding.toolbar.title = title
            }
            setSupportActionBar(mBinding.toolbar)
            super.onReceivedTitle(view, title)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>?>,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Returning true tells the WebView this activity will answer the callback. The
            // dialog's outcome must therefore call onReceiveValue.
            setFilePathCallback(filePathCallback)
            return true
        }
    }


    private fun setFilePathCallback(filePathCallback: ValueCallback<Array<Uri>?>?) {
        this.filePathCallback = filePathCallback
        showChangeIconDialog()
    }

    /**
     * Listeners are attached only when both option views exist in the dialog layout. Dismissing
     * the dialog without a choice answers the page through cancelFileChooser.
     */
    private fun showChangeIconDialog() {
        MaterialAlertDialogBuilder(this)
            .setView(ToolsLayouts.tools_layout_change_icon_dlg)
            .showDialog(object : OnDialogShowListener {
                override fun onShow(dialog: AlertDialog) {
                    val takePhotoTv = dialog.findViewById<View>(
                        ClassUtil.dlg_take_photo
                    )
                    val chooseAlbumTv = dialog.findViewById<View>(
                        ClassUtil.dlg_chose_album
                    )
                    if (null != takePhotoTv && null != chooseAlbumTv) {
                        takePhotoTv.setOnClickListener {
                            dialog.dismiss()
                            openCamera()
                        }
                        chooseAlbumTv.setOnClickListener {
                            dialog.dismiss()
                            openAlbum()
                        }
                    }
                }
            })
            .setOnCancelListener { cancelFileChooser() }
    }

    private fun cancelFileChooser() {
        if (filePathCallback != null) {
            // Passing null tells the page nothing was chosen. Clearing the field afterwards keeps
            // the callback from being answered twice.
            filePathCallback!!.onReceiveValue(null)
        }
        filePathCallback = null
    }

    private fun openCamera() {
        // Uses the ViewModel's first-time permission flag. A taken photo goes to handlePhotoResult
        // and a cancel goes to cancelFileChooser.
        CameraPicker.Builder(this)
            .setFirstTimeApplyPermission(viewModel.isFirstTimeApplyCameraPermission())
            .onPhotoTaken { photo ->
                handlePhotoResult(photo)
            }
            .onCancel { cancelFileChooser() }
            .setPermissionHandler(CameraPermissionHandler(this))
            .start()
    }

    private fun handlePhotoResult(photoFile: File?) {
        // insertImage returns a content URI string or null. A FileNotFoundException also yields
        // null, which leaves uri null.
        val result: String? = try {
            MediaStore.Images.Media.insertImage(contentResolver, photoFile?.absolutePath, "", "")
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            null
        }
        var uri: Uri? = if (result != null) Uri.parse(result) else null
        // On release "4.4.4", the URI is replaced with a file URI built from the taken photo.
        if (osVersion.equals("android4.4.4", ignoreCase = true)) {
            uri = Uri.fromFile(photoFile)
        }
        // When no URI was produced, the callback is not answered here and fileSelected stays
        // unchanged.
        if (uri != null) {
            if (filePathCallback != null) {
                filePathCallback!!.onReceiveValue(arrayOf(uri))
            }
            filePathCallback = null
            fileSelected = true
        }
    }

    private fun openAlbum() {
        AlbumPicker.Builder(this)
            .onImageSelected { albumUri: Uri? -> handleAlbumResult(albumUri) }
            .onCancel { cancelFileChooser() }
            .open()
    }

    private fun handleAlbumResult(albumUri: Uri?) {
        var resultUri = albumUri
        if (resultUri != null) {
            if (osVersion.equals("android4.4.4", ignoreCase = true)) {
                val path = FileUriHelper.getPath(this, resultUri)
                if (path != null) {
                    resultUri = Uri.parse(if (path.startsWith("file://")) path else "file://$path")
                }
            }
        }
        if (resultUri != null) {
            if (filePathCallback != null) {
                filePathCallback!!.onReceiveValue(arrayOf(resultUri))
            }
            filePathCallback = null
            fileSelected = true
        }
    }

    /**
     * Reports whether any picker result has reached the page during this activity's life.
     */
    fun isFileSelected(): Boolean {
        return fileSelected
    }

    companion object {
        /**
         * Built once per process. For example, release "4.4.4" gives "android4.4.4", the value the
         * case-insensitive checks compare against.
         */
        private val osVersion = "android" + Build.VERSION.RELEASE
    }
}
