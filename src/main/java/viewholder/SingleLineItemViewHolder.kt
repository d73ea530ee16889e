package viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.design.list.TPSingleLineItemView

/** A list row holding one full-width TPSingleLineItemView. */
class SingleLineItemViewHolder(itemView: TPSingleLineItemView) : RecyclerView.ViewHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): SingleLineItemViewHolder {
            val view = TPSingleLineItemView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return SingleLineItemViewHolder(view)
        }
    }
}
