package listener

import android.view.KeyEvent
import android.view.View
import android.widget.EditText

/**
 * Key listener of one segment field of a split address input: Delete in an empty field moves the
 * cursor to the end of the field before it.
 */
class IpSegmentKeyListener(
    private val editText: EditText,
    private val previousEditText: EditText
) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DEL || event?.action != KeyEvent.ACTION_DOWN || editText.text.isNotEmpty()) {
            return false
        }
        previousEditText.requestFocus()
        previousEditText.setSelection(previousEditText.text.length)
        return true
    }
}
