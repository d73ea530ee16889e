/*
 * A one-button dialog that copies its title and text properties into its views in onCreate and
 * hides the title view when the title is empty. Its OK button runs the callback directly inside
 * the click handler and then dismisses the dialog.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setOnceClickListener as onSafeClick
import res.Id
import res.Layout
import res.StyleRes

class TPTitleTextDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = StyleRes.Widget_NetworkTools_Dialog
) :
    Dialog(context, themeResId) {

    init {
        setContentView(Layout.tools_dialog_title_text)
    }

    var title: String? = null
    var content: String? = null
    var okCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tvTitle = findViewById<TextView>(Id.tv_title)!!
        val tvContent = findViewById<TextView>(Id.tv_content)!!
        val okBtn = findViewById<TextView>(Id.btn_ok)!!
        tvTitle.text = title
        tvContent.text = content
        if (title.isNullOrEmpty()) tvTitle.visibility = View.GONE
        okBtn.onSafeClick {
            // This runs synchronously before dismiss, unlike the posted callbacks in
            // TPNormalDialog.
            okCallback?.invoke()
            dismiss()
        }
    }
}
