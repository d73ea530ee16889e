package viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.design.list.TPTwoLineItemView

/** A history row holding one full-width TPTwoLineItemView. */
class HistoryViewHolders(itemView: TPTwoLineItemView) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): HistoryViewHolders {
            val view = TPTwoLineItemView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return HistoryViewHolders(view)
        }
    }
}
