/*
 * Shows one app-wide loading toast as a non-cancelable transparent dialog, with optional text and
 * either an image with a spinning animation or a PAG animation. show reads defaults from the
 * toastDialogStyle theme attribute and hands off to showLoading or showPagLoading. Those rebind
 * the views of the stored dialog when it is showing. Otherwise they dismiss and build a new
 * dialog, whose views are bound in its ready callback. Every path shares the companion's dialog
 * field and main-thread handler, and dismiss clears pending handler callbacks, drops the field and
 * releases the PAG view.
 */
package toast

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.AttrIds
import app.res.DimenIds
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringIds
import app.res.StyleIds
import app.res.StyleableIndices
import app.res.ViewIds
import com.jaltatia.design.extentions.DialogListener
import com.jaltatia.design.extentions.applyToDialog
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogBuilder
import org.libpag.PAGFile
import org.libpag.PAGView
import pag.PagUtils
import accessibility.AccessibilityUtils

class ToastDialogHelper {

    companion object {

        /**
         * The one dialog shared by every call. It is set on each create, but dismiss clears it
         * only while that dialog is showing, so a dialog that stopped showing can stay here until
         * the next create replaces it.
         */
        private var dialog: AlertDialog? = null

        /**
         * Main-looper handler used only for the delayed auto-dismiss; dismiss removes all of its
         * pending callbacks.
         */
        private val handler: Handler = Handler(Looper.getMainLooper())

        /**
         * Fills the image-style toast and sets the standard toast minimum size. The image is shown
         * only when imageRes is given, and the PAG view is hidden. Any earlier animation on the
         * image is stopped before a new one may be started.
         */
        private fun bindLoadingView(
            dialog: AlertDialog,
            @StringRes contentRes: Int?,
            content: CharSequence?,
            @DrawableRes imageRes: Int?,
            imageAnimation: Animation?
        ) {
            val text = dialog.findViewById<TextView>(ViewIds.text)
            val image = dialog.findViewById<ImageView>(ViewIds.image)
            val loadingPagView = dialog.findViewById<PAGView>(ViewIds.loading_pag)
            val contentCl = dialog.findViewById<ConstraintLayout>(ViewIds.content_cl)
            contentCl?.setMinWidth(dialog.context.resources.getDimensionPixelOffset(DimenIds.tpds_toast_min_width))
            contentCl?.setMinHeight(dialog.context.resources.getDimensionPixelOffset(DimenIds.tpds_toast_min_height))

            if (image != null) {
                image.visibility = if (imageRes != null) View.VISIBLE else View.GONE
            }
            if (loadingPagView != null) {
                loadingPagView.visibility = View.GONE
            }
            image?.clearAnimation()

            // preserve previous text before it is replaced
            val previousText = text?.text

            // contentRes wins over content. If both are null, the text already in the view is
            // kept, so an update without text leaves the old message showing.
            if (text != null) {
                if (contentRes != null) {
                    text.setText(contentRes)
                } else if (content != null) {
                    text.text = content
                }

                // The new text is announced only with accessibility on, a non-empty previous text
                // and a change. For example, "Loading" to "Saving" is announced, but a first show
                // from empty text or an unchanged update is not.
                if (AccessibilityUtils.isAccessibilityEnabled(dialog.context) && !previousText.isNullOrEmpty() && previousText != text.text) {
                    text.announceForAccessibility(text.text)
                }
                val textValue = text.text
                // GONE rather than INVISIBLE, so an empty text takes no space and an icon-only
                // toast stays compact.
                text.visibility = if (textValue.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            if (image != null) {
                if (imageRes != null) {
                    image.setImageResource(imageRes)
                }
                if (imageAnimation != null) {
                    image.startAnimation(imageAnimation)
                }
            }

            val animationTextValue = text?.text
            // A spinner without text gets the common loading string as its content description, so
            // screen readers still have something to read.
            if (animationTextValue.isNullOrEmpty() && imageAnimation != null) {
                image?.contentDescription = dialog.context.getString(StringIds.tpds_common_loading)
            }

            // Without an animation the toast closes itself after 2000 ms. A dismiss that runs
            // first removes this callback.
            if (imageAnimation == null) {
                handler.postDelayed({
                    dismissDelayed()
                }, 2000)
            }
        }

        /**
         * Fills the PAG-style toast using the larger PAG minimum size and the same text rules as
         * bindLoadingView, but without the accessibility announcement. The image is hidden and its
         * drawable cleared.
         */
        private fun bindPagLoadingView(
            dialog: AlertDialog,
            @StringRes contentRes: Int?,
            content: CharSequence?,
            pagFile: PAGFile?
        ) {
            val text = dialog.findViewById<TextView>(ViewIds.text)
            val image = dialog.findViewById<ImageView>(ViewIds.image)
            val contentCl = dialog.findViewById<ConstraintLayout>(ViewIds.content_cl)
            contentCl?.setMinWidth(dialog.context.resources.getDimensionPixelOffset(DimenIds.tpds_toast_loading_min_width_pag))
            contentCl?.setMinHeight(dialog.context.resources.getDimensionPixelOffset(DimenIds.tpds_toast_loading_min_height_pag))

            if (text != null) {
                if (contentRes != null) {
                    text.setText(contentRes)
                } else if (content != null) {
                    text.text = content
                }
                val textValue = text.text
                text.visibility = if (textValue.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            if (image != null) {
                image.visibility = View.GONE
            }

            image?.setImageResource(0)

            val loadingPagView = dialog.findViewById<PAGView>(ViewIds.loading_pag)
            // Without a PAG file or PAG view there is nothing to animate, so the view is hidden
            // and the whole toast is dismissed.
            if (pagFile != null && loadingPagView != null) {
                loadingPagView.visibility = View.VISIBLE
                PagUtils.bind(pagFile, loadingPagView)
            } else {
                loadingPagView?.visibility = View.GONE
                dismiss()
            }
        }

        private fun dismissDelayed() {
            dismiss()
        }

        private fun showLoading(
            context: Context,
            @StringRes contentRes: Int?,
            content: CharSequence?,
            @DrawableRes imageRes: Int?,
            imageAnimation: Animation?
        ): AlertDialog? {
            // A destroyed or finishing activity gets no new dialog: any current toast is closed
            // and null is returned.
            if (context is Activity) {
                if (context.isDestroyed || context.isFinishing) {
                    dismiss()
                    return null
                }
            }

            val currentDialog = dialog
            // A showing dialog is updated in place, so repeated show calls change the text or icon
            // without closing and reopening it. Otherwise any stale dialog and pending
            // auto-dismiss are cleared before a new dialog is built.
            if (currentDialog != null && currentDialog.isShowing) {
                bindLoadingView(
                    currentDialog,
                    contentRes,
                    content,
                    imageRes,
                    imageAnimation
                )
            } else {
                dismiss()
                createLoadingDialog(
                    context = context,
                    contentRes = contentRes,
                    content = content,
                    imageRes = imageRes,
                    imageAnimation = imageAnimation
                )
            }
            // Returns the shared field rather than a local, so the caller gets whichever dialog
            // was just reused or stored by create.
            return dialog
        }

        private fun showPagLoading(
            context: Context,
            @StringRes contentRes: Int?,
            content: CharSequence?,
            pagFile: PAGFile?
        ): AlertDialog? {
            if (context is Activity) {
                if (context.isDestroyed || context.isFinishing) {
                    dismiss()
                    return null
                }
            }

            val currentDialog = dialog
            // Same reuse rule as showLoading, rebinding with the PAG variant instead.
            if (currentDialog != null && currentDialog.isShowing) {
                bindPagLoadingView(currentDialog, contentRes, content, pagFile)
            } else {
                dismiss()
                createPagLoadingDialog(context, contentRes, content, pagFile)
            }
            return dialog
        }

        private fun createLoadingDialog(
            context: Context,
            @StringRes contentRes: Int?,
            content: CharSequence?,
            @DrawableRes imageRes: Int?,
            imageAnimation: Animation?
        ) {
            // Transparent theme overlay. Because of setCancelable(false), back presses and outside
            // touches do not close the toast.
            val builder = DialogBuilder(context, StyleIds.ThemeOverlay_TPDesign_Dialog_Transparent)
                .setView(LayoutIds.tpds_toast_view)
                .setCancelable(false)
            // Views are bound inside the onDialogReady callback rather than right after building,
            // and the dialog returned here becomes the shared one.
            dialog = builder.applyToDialog(object : DialogListener {
                override fun onDialogReady(dialog: AlertDialog) {
                    bindLoadingView(dialog, contentRes, content, imageRes, imageAnimation)
                }
            })
        }

        private fun createPagLoadingDialog(
            context: Context,
            @StringRes contentRes: Int?,
            content: CharSequence?,
            pagFile: PAGFile?
        ) {
            val builder = DialogBuilder(context, StyleIds.ThemeOverlay_TPDesign_Dialog_Transparent)
                .setView(LayoutIds.tpds_toast_view)
                .setCancelable(false)
            // Same as createLoadingDialog except that the views are bound with the PAG variant.
            dialog = builder.applyToDialog(object : DialogListener {
                override fun onDialogReady(dialog: AlertDialog) {
                    bindPagLoadingView(dialog, contentRes, content, pagFile)
                }
            })
        }

        /**
         * Cancels any pending auto-dismiss, then closes the shared dialog if it is showing. The
         * field is cleared before dismissing, so a later show builds a new dialog even if
         * dismissal throws. The finally block releases the PAG view either way. Any Exception
         * along the way is caught and dropped.
         */
        @JvmStatic
        fun dismiss() {
            try {
                handler.removeCallbacksAndMessages(null)
                dialog?.let {
                    if (it.isShowing) {
                        dialog = null
                        try {
                            it.dismiss()
                        } finally {
                            val pagView = it.findViewById<PAGView>(ViewIds.loading_pag)
                            if (pagView != null) {
                                PagUtils.release(pagView)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Shows the loading toast dialog, or updates the one that is already showing.
         *
         * @param contentRes The text resource ID for the Toast message.
         */
        @JvmOverloads
        @JvmStatic
        fun show(
            context: Context,
            @StringRes contentRes: Int? = null,
            content: CharSequence? = null,
            @DrawableRes imageRes: Int? = DrawableIds.tpds_ic_toast_loading
        ): AlertDialog? {
            // Defaults come from the style referenced by the toastDialogStyle theme attribute: a
            // PAG asset path, a mode, an icon and a text. The array is recycled right after these
            // four reads.
            val typedArray = context.obtainStyledAttributes(
                null,
                StyleableIndices.TPToastDialog,
                AttrIds.toastDialogStyle,
                0
            )
            val loadingPagFile = typedArray.getString(StyleableIndices.TPToastDialog_loadingPagFile)
            val loadingMode = typedArray.getInt(StyleableIndices.TPToastDialog_loadingMode, 0)
            val loadingIcon = typedArray.getResourceId(StyleableIndices.TPToastDialog_loadingIcon, 0)
            val loadingText = typedArray.getText(StyleableIndices.TPToastDialog_loadingText)
            typedArray.recycle()

            // Explicit arguments win over styled defaults. With content null and an empty
            // loadingText, resolvedContent is null. imageRes falls back to loadingIcon only when
            // the caller passes null, and an icon id of 0 counts as none.
            val resolvedContent = content ?: loadingText.takeIf { !it.isNullOrEmpty() }
            val resolvedImageRes = imageRes ?: if (loadingIcon != 0) loadingIcon else null

            // PAG loading mode: the animation file is loaded from assets
            if (loadingMode == 1 && !TextUtils.isEmpty(loadingPagFile)) {
                // Mode 1 with a non-empty path selects the PAG toast; any other mode, or an empty
                // path, falls through to the spinning image.
                val pagFile = PAGFile.Load(context.assets, loadingPagFile)!!
                return showPagLoading(context, contentRes, resolvedContent, pagFile)
            }

            // One full clockwise turn around the image's center every 1000 ms, repeated forever at
            // constant speed. Because this animation is never null, the image toast started from
            // show does not auto-dismiss.
            val imageAnimation = RotateAnimation(
                0.0f,
                360.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            ).apply {
                duration = 1000
                repeatCount = Animation.INFINITE
                repeatMode = Animation.RESTART
                interpolator = LinearInterpolator()
            }
            return showLoading(context, contentRes, resolvedContent, resolvedImageRes, imageAnimation)
        }
    }
}
