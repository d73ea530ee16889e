/*
 * Base fragment that inflates a data-bound layout, binds a view model and itself as the click
 * handler, then runs the subclass hooks and subscribes to the view model's UI events. Loading,
 * dialog and snackbar events come through LiveData tied to the view lifecycle and are turned into
 * loading dialogs, error dialogs, toasts and snackbars by ToolsDialogHelper, ToastUtil and
 * TPSnackbar. The location permission flow posts a dialog event whose actions open the system
 * location settings, request the runtime permission, or send the user to the app settings. Clicks
 * reach subclasses only through an 800 ms per-view debounce.
 */
package com.jaltatia.lib.networktoolsbox.common.base

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.jaltatia.base.util.DisplayUtils
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.common.utils.extend.lastClickTime
import com.jaltatia.lib.networktoolsbox.common.utils.extend.askPermission
import com.jaltatia.lib.networktoolsbox.common.utils.ui.DeleteMenu
import com.jaltatia.lib.networktoolsbox.common.utils.ui.tpsnackbar.TPSnackbar
import databinding.BR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import android.view.View.OnClickListener as ClickListener
import resources.R
import event.Event

/**
 * Implements the click listener bound into the layout and acts as a coroutine scope by delegating
 * to MainScope, which is cancelled in onDestroy.
 */
abstract class BaseChildFragment<VDB : ViewDataBinding, VM : BaseViewModel> : Fragment(),
    ClickListener, CoroutineScope by MainScope() {

    /**
     * Set in onCreateView, so reading binding or viewModel before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: VDB
    lateinit var viewModel: VM

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * Called on every onCreateView, and its result replaces viewModel each time.
     */
    abstract fun createViewModel(): VM

    /**
     * initView and initData run in this order, after binding and viewModel are set, so both hooks
     * can use them.
     */
    abstract fun initView()

    abstract fun initData()

    /**
     * Receives only the clicks that pass the debounce in onClick.
     */
    abstract fun onViewClick(view: View)

    /**
     * Opens this app's details screen in the system settings, built from a "package" URI of the
     * activity's package name.
     */
    private fun openAppSettings() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", activity?.packageName, null)
        intent.data = uri

        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        viewModel = createViewModel()

        // Assigns the view model and this listener to the layout's viewModel and onClick
        // variables.
        binding.setVariable(BR.viewModel, viewModel)
        binding.setVariable(BR.onClick, this@BaseChildFragment)

        initView()
        initData()
        observeUiEvents()

        return binding.root
    }

    private fun observeUiEvents() {
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // registered again by the next onCreateView.
        viewModel.uiEvent.loading.observe(viewLifecycleOwner) {
            handleLoadingEvent(it)
        }

        viewModel.uiEvent.showDialog.observe(viewLifecycleOwner) {
            handleErrorEvent(it)
        }

        viewModel.uiEvent.snackBarEvent.observe(viewLifecycleOwner) {
            handleSnackbarEvent(it)
        }
    }

    private fun handleLoadingEvent(event: Event<*>?) {
        event ?: return
        // The content must be a Boolean. A null content matches else, so no dialog is shown or
        // hidden.
        val loadingVisible = event.contentIfNotHandled as Boolean?
        when (loadingVisible) {
            true -> {
                ToolsDialogHelper.showLoading(requireActivity())
            }
            false -> {
                ToolsDialogHelper.hideLoading()
            }
            else -> {}
        }
    }

    private fun handleErrorEvent(event: Event<*>?) {
        event ?: return
        // A null content ends the handler here. While another dialog is showing, the event has
        // already been read, so it is dropped and not shown later.
        val tpToolsErrMsg = event.contentIfNotHandled as TpToolsErrMsg? ?: return
        if (ToolsDialogHelper.isDialogShowing()) {
            return
        }
        when (tpToolsErrMsg.code) {
            // This code produces no UI.
            TpToolsErrorCode.TYPE_CAST_EXCEPTION_NULL_TO_NONE_NULL -> {
            }
            // The dialog's buttons run the actions stored in the message, such as the ones built
            // in askLocationPermission.
            TpToolsErrorCode.ERROR_CODE_ASK_LOCATION_PERMISSION -> {
                ToolsDialogHelper.showPermissionDialog(
                    requireActivity(),
                    tpToolsErrMsg.positiveAction,
                    tpToolsErrMsg.negtiveAction
                )
            }
            TpToolsErrorCode.ERROR_CODE_NO_NETWORK -> {
                ToastUtil.show(requireActivity(), getString(R.string.tools_can_not_connect_to_internet))
            }
            TpToolsErrorCode.ERROR_CODE_TARGET_HOST_UNREACHABLE -> {
                ToastUtil.show(requireActivity(), getString(R.string.tools_target_host_unreachable))
            }
            TpToolsErrorCode.ERROR_CODE_SHOW_MSG -> {
                ToolsDialogHelper.showErrorMessage(
                    requireActivity(),
                    tpToolsErrMsg.errMsg,
                )
            }
            TpToolsErrorCode.ERROR_CODE_SHOW_CLEAR_HISTORY_DIALOG -> {
                // Uses no title and passes only a positive action, so cancel simply closes the
                // dialog.
                ToolsDialogHelper.showConfirmDialog(
                    requireActivity(),
                    null,
                    getString(R.string.tools_common_clear_history_tips),
                    getString(R.string.tools_action_clear),
                    getString(R.string.tools_common_cancel),
                    tpToolsErrMsg.positiveAction,
                    null,
                )
            }
            else -> {
                // Title and texts all come from the code, so the error message
                // carried by the event is not used on this path.
                ToolsDialogHelper.showDialog(
                    requireActivity(),
                    TpToolsErrMsg.create(requireContext(), tpToolsErrMsg.code).title,
                    TpToolsErrMsg.create(requireContext(), tpToolsErrMsg.code).errMsg,
                    TpToolsErrMsg.create(requireContext(), tpToolsErrMsg.code).negtiveStr,
                    TpToolsErrMsg.create(requireContext(), tpToolsErrMsg.code).positiveStr,
                    tpToolsErrMsg.positiveAction,
                    tpToolsErrMsg.negtiveAction
                )
            }
        }
    }

    private fun handleSnackbarEvent(event: Event<*>?) {
        event ?: return
        // Content that is not a ToastItem causes a ClassCastException. A null content stops the
        // handler, and null text is shown as an empty string.
        val snackbarMsg = event.contentIfNotHandled as BaseViewModel.ToastItem? ?: return

        TPSnackbar.make(
            binding.root,
            snackbarMsg.content ?: "",
            0,
        ).setAction(snackbarMsg.actionStr) {
            snackbarMsg.action?.invoke()
        }.setMarginBottom(DisplayUtils.dp2px(50f)).show()
    }

    fun askLocationPermission(
        successBlock: () -> Unit,
        errorBlock: (() -> Unit)? = null,
    ) {
        // When the fragment has no context, neither block runs and nothing is shown.
        context?.let { context ->
            if (!viewModel.locationPermissionGranted(context)) {
                // LiveData.setValue needs the main thread, so callers must call
                // askLocationPermission from it.
                viewModel.uiEvent.showDialog.setValue(
                    Event(
                        TpToolsErrMsg(
                            code = TpToolsErrorCode.ERROR_CODE_ASK_LOCATION_PERMISSION,
                            positiveAction = {
                                if (!viewModel.isLocationEnable(context)) {
                                    // 启动系统的定位开关界面
                                    val intent =
                                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                    @Suppress("DEPRECATION")
                                    this@BaseChildFragment.startActivityForResult(intent, 0)
                                } else {
                                    // This is the rationale flag before the request. Before API 23
                                    // it is always true, so the later check never opens the app
                                    // settings there.
                                    val hasPermissionChecked =
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                                        } else {
                                            true
                                        }
                                    this@BaseChildFragment.askPermission(
                                        arrayOf(
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION
                                        )
                                    ) { successBlock() }.onDenied {
                                        // Example: on a first request, rationale is false before;
                                        // if the user denies once, it becomes true after, and
                                        // errorBlock runs. If it is false both before and after,
                                        // the denial was final, and the app settings open.
                                        val hasPermissionStateChanged = !hasPermissionChecked
                                        val isPermanentDenied =
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION).not()
                                            } else {
                                                false
                                            }
                                        // No rationale before nor after the request: the system dialog is suppressed,
                                        // so send the user to the app settings instead
                                        if (isPermanentDenied && hasPermissionStateChanged) {
                                            openAppSettings()
                                        } else {
                                            // Runs in the fragment's lifecycleScope, not the
                                            // delegated MainScope, so errorBlock is skipped once
                                            // the fragment is destroyed.
                                            lifecycleScope.launch {
                                                errorBlock?.invoke()
                                            }
                                        }
                                    }
                                }
                            },
                            negtiveAction = {
                                lifecycleScope.launch {
                                    errorBlock?.invoke()
                                }
                            }
                        )
                    )
                )
            } else {
                // The permission is already granted, so successBlock runs at once without a
                // dialog.
                successBlock()
            }
        }
    }

    override fun onClick(v: View) {
        val curTime: Long = System.currentTimeMillis()
        // Each view keeps its own last click time. Clicks at 1000 and 1500 ms: the second is
        // ignored, since 500 is not over 800, and exactly 800 ms is ignored too. Checkable views
        // always pass through.
        if ((curTime - v.lastClickTime) > 800 || v is Checkable) {
            // Only accepted clicks update the stored time, so ignored taps do not extend the wait.
            v.lastClickTime = curTime
            onViewClick(v)
        }
    }

    /**
     * Only calls super. Observers tied to viewLifecycleOwner are removed by the lifecycle itself.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This cancels the MainScope the fragment delegates to. The scope cannot be reused after
        // this, so it is cancelled only once the fragment itself is destroyed.
        cancel()
    }

    /**
     * Shows a one-item popup whose delete entry runs deleteBlock.
     */
    fun showDeleteMenu(parentView: View, xOffset: Float, yOffset: Float, deleteBlock: () -> Unit) {
        val menu = DeleteMenu(requireActivity()).apply {
            addItem(getString(R.string.tools_action_delete)) {
                deleteBlock()
            }
        }
        // The offsets are truncated toward zero, so 12.9f becomes 12 pixels.
        menu.show(parentView, xOffset.toInt(), yOffset.toInt())
    }
}
