/*
 * Provides an edit text on which pasting has no effect. Each constructor calls disablePaste, which
 * turns off long-press and text selection and installs action-mode callbacks that never open a
 * menu. onTextContextMenuItem then swallows any paste command that still reaches the view.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

/**
 * Describe: 粘贴AppcompatEditText组件，粘贴无效果
 */
class TPPasteDisableEditText : AppCompatEditText {

    constructor(context: Context) : super(context){
        disablePaste()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        disablePaste()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        disablePaste()
    }

    /**
     * 禁用粘贴功能 - 三种方式
     */
    fun disablePaste() {
        // 方式一: 禁用长按操作
        isLongClickable = false

        // 方式二: 禁用文本选择
        setTextIsSelectable(false)

        // 方式三: 禁用输入法的全屏提取界面
        imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI

        // 禁用上下文菜单
        customSelectionActionModeCallback = EmptyActionModeCallback()
        // The insertion callback drives the cursor handle's paste popup and exists only from API
        // 23 (M); older versions rely on the selection callback and the paste override below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            customInsertionActionModeCallback = EmptyActionModeCallback()
        }
    }

    /**
     * 拦截上下文菜单项(防止系统弹出粘贴选项)
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        return when (id) {
            // Returning true reports the command as handled without calling super, so clipboard
            // text is never inserted.
            android.R.id.paste, android.R.id.pasteAsPlainText -> {
                // 拦截粘贴操作
                true
            }
            else -> super.onTextContextMenuItem(id)
        }
    }

    /**
     * 空的 ActionMode.Callback 实现
     */
    class EmptyActionModeCallback : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false
        /**
         * Returning false aborts creation of the action mode, so no copy or paste toolbar appears.
         */
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
        override fun onDestroyActionMode(mode: ActionMode?) {}
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
    }
}
