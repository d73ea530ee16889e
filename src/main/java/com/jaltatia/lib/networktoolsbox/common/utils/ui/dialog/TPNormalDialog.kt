/*
 * A two-button message dialog whose title, text, labels and callbacks are set as public properties
 * and copied into its views in onCreate. The Builder fills those properties on one lazily created
 * dialog. In build it measures both button labels with the OK button's paint to pick the SHORT
 * style (horizontal button group) or the LONG style (vertical group). Each of the four buttons
 * posts its callback and then dismisses the dialog straight away.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setOnceClickListener as onSafeClick
import res.Dimen
import res.Id
import res.Layout
import res.StyleRes

class TPNormalDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = StyleRes.Widget_NetworkTools_Dialog
) :
    Dialog(context, themeResId) {

    init {
        // The layout is set at construction so findViewById already works before onCreate, which
        // measureTextWidth needs when Builder.build runs before the dialog is shown.
        setContentView(Layout.tools_dialog_normal)
    }

    var title: String? = null
    var content: String? = null
    var okText: String? = null
    var cancelText: String? = null
    var okCallback: (() -> Unit)? = null
    var cancelCallback: (() -> Unit)? = null
    var btnStyle: TPNormalDialogBtnStyle = TPNormalDialogBtnStyle.SHORT

    private val mBtn by lazy { findViewById<TextView>(Id.btn_ok)!! }

    fun measureTextWidth(text: String?): Int {
        // Gives the width in pixels of the text drawn with the OK button's paint, truncated to
        // Int; null or empty text counts as 0, so a missing label adds nothing to the Builder's
        // sum.
        return if (text.isNullOrEmpty()) 0 else mBtn.paint.measureText(text).toInt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tvTitle = findViewById<TextView>(Id.tv_title)!!
        val tvContent = findViewById<TextView>(Id.tv_content)!!
        val okBtn = findViewById<TextView>(Id.btn_ok)!!
        val cancelBtn = findViewById<TextView>(Id.btn_cancel)!!
        val verticalOkBtn = findViewById<TextView>(Id.btn_ok_vertical)!!
        val verticalCancelBtn = findViewById<TextView>(Id.btn_cancel_vertical)!!
        val btnGroupShort = findViewById<Group>(Id.horizontal_btn_group)!!
        val btnGroupLong = findViewById<Group>(Id.vertical_btn_group)!!
        tvTitle.text = title
        // Only the title is hidden when empty; the content view is never hidden here.
        if (title.isNullOrEmpty()) tvTitle.visibility = View.GONE
        tvContent.text = content
        // Any style other than SHORT shows the vertical group.
        when (btnStyle) {
            TPNormalDialogBtnStyle.SHORT -> {
                btnGroupShort.visibility = View.VISIBLE
                btnGroupLong.visibility = View.GONE
            }
            else -> {
                btnGroupShort.visibility = View.GONE
                btnGroupLong.visibility = View.VISIBLE
            }
        }
        // Labels are only overwritten when non-empty, so the layout's own texts stay otherwise;
        // both button sets get the text because either group may be the one shown.
        if (!okText.isNullOrEmpty()) {
            okBtn.text = okText
            verticalOkBtn.text = okText
        }
        if (!cancelText.isNullOrEmpty()) {
            cancelBtn.text = cancelText
            verticalCancelBtn.text = cancelText
        }
        okBtn.onSafeClick {
            // Posting queues the callback on the view's message queue, so it runs after this
            // handler has called dismiss.
            okBtn.post {
                okCallback?.invoke()
            }
            dismiss()
        }
        verticalOkBtn.onSafeClick {
            verticalOkBtn.post {
                okCallback?.invoke()
            }
            dismiss()
        }
        cancelBtn.onSafeClick {
            cancelBtn.post {
                cancelCallback?.invoke()
            }
            dismiss()
        }
        verticalCancelBtn.onSafeClick {
            verticalCancelBtn.post {
                cancelCallback?.invoke()
            }
            dismiss()
        }
    }

    class Builder(private val context: Context) {

        /**
         * Every setter and build act on this single instance, so calling build twice returns the
         * same dialog.
         */
        private val mDialog: TPNormalDialog by lazy {
            TPNormalDialog(context)
        }

        /**
         * The limit in pixels for the summed label widths; for example, labels of 120 and 100
         * against a limit of 200 give 220 > 200, so LONG is chosen.
         */
        private val maxBtnWidth = context.resources.getDimension(Dimen.tools_normal_dialog_max_btn_width)

        private var positiveText: String? = null
        private var negativeText: String? = null

        fun build(): TPNormalDialog {
            if (isLongButtonStyle()) {
                mDialog.btnStyle = TPNormalDialogBtnStyle.LONG
            } else {
                mDialog.btnStyle = TPNormalDialogBtnStyle.SHORT
            }

            return mDialog
        }

        // Buttons are stacked vertically when both labels together are wider than the allowed width
        private fun isLongButtonStyle(): Boolean {
            // A sum exactly equal to the limit still gives SHORT.
            return mDialog.measureTextWidth(positiveText) + mDialog.measureTextWidth(negativeText) > maxBtnWidth
        }

        fun setMessage(msg: String?): Builder {
            mDialog.content = msg
            return this
        }

        fun setTitleRes(titleId: Int): Builder {
            mDialog.title = context.getString(titleId)
            return this
        }

        fun setTitle(title: String?): Builder {
            mDialog.title = title
            return this
        }

        fun setNegativeButtonRes(strId: Int, callback: (() -> Unit)? = null): Builder {
            val text = context.getString(strId)
            return setNegativeButton(text, callback)
        }

        fun setNegativeButton(text: String?, callback: (() -> Unit)? = null): Builder {
            mDialog.cancelText = text
            mDialog.cancelCallback = callback
            // The Builder keeps its own copy so that build can measure the label.
            negativeText = text
            return this
        }

        fun setPositiveButtonRes(strId: Int, callback: (() -> Unit)? = null): Builder {
            val text = context.getString(strId)
            return setPositiveButton(text, callback)
        }

        fun setPositiveButton(text: String?, callback: (() -> Unit)? = null): Builder {
            mDialog.okCallback = callback
            mDialog.okText = text
            positiveText = text
            return this
        }
    }

    enum class TPNormalDialogBtnStyle {
        SHORT,
        LONG
    }

}
