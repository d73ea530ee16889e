package popup

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow

/**
 * A small menu of text actions shown at a point of an anchor view (for example the touch point of
 * a long press on a history row); choosing an action closes the menu and runs it.
 */
class ActionPopupMenu(private val context: Context) {
    private val actions = ArrayList<Pair<String, () -> Unit>>()

    fun addAction(title: String, action: () -> Unit) {
        actions += title to action
    }

    fun show(anchor: View, x: Int, y: Int) {
        val popup = ListPopupWindow(context)
        popup.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, actions.map { it.first }))
        popup.anchorView = anchor
        popup.horizontalOffset = x
        popup.verticalOffset = y - anchor.height
        popup.setOnItemClickListener { _, _, position, _ ->
            popup.dismiss()
            actions[position].second.invoke()
        }
        popup.show()
    }
}
