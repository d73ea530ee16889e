/*
 * Two EditText extensions that change the long-press text menu by installing a selection
 * ActionMode callback. addCopyAndCutItems makes sure copy and cut entries exist, and
 * removeTextMenuItems strips the copy, cut, copy-URL, add-to-dictionary and share entries. Both
 * return false from onActionItemClicked, so taps are left to the EditText's own handling. Each one
 * replaces any callback set before it, so calling both keeps only the last.
 */
package com.jaltatia.design.text

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText

/**
 * 添加复制和剪切选项到编辑框长按菜单中
 */
fun EditText.addCopyAndCutItems() {
    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return false
        }

        // Returning true lets the action mode start; returning false would cancel it and no menu
        // would appear.
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = true

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Entries use the framework ids and titles, so the EditText's own handler acts on
            // them. The findItem check stops duplicates when prepare runs again for the same mode.
            if (menu?.findItem(android.R.id.copy) == null) {
                menu?.add(Menu.NONE, android.R.id.copy, Menu.NONE, android.R.string.copy)
            }
            if (menu?.findItem(android.R.id.cut) == null) {
                menu?.add(Menu.NONE, android.R.id.cut, Menu.NONE, android.R.string.cut)
            }
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {}

    }
}


fun EditText.removeTextMenuItems() {
    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return false
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = true

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Each id is looked up before removal. A null menu skips every step, because the safe
            // call makes findItem yield null.
            if (menu?.findItem(android.R.id.cut) != null) {
                menu.removeItem(android.R.id.cut)
            }
            if (menu?.findItem(android.R.id.copy) != null) {
                menu.removeItem(android.R.id.copy)
            }

            if (menu?.findItem(android.R.id.copyUrl) != null) {
                menu.removeItem(android.R.id.copyUrl)
            }

            if (menu?.findItem(android.R.id.addToDictionary) != null) {
                menu.removeItem(android.R.id.addToDictionary)
            }
            if (menu?.findItem(android.R.id.shareText) != null) {
                menu.removeItem(android.R.id.shareText)
            }

            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {}

    }
}
