package base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A list adapter whose rows are inflated from getItemLayout and bound through the row binding
 * class B (its static bind(View)); subclasses fill a row in onBindItem.
 */
abstract class BaseRecyclerAdapter<T, B : ViewBinding>(protected val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<T>()

    abstract fun getItemLayout(viewType: Int): Int

    abstract fun onBindItem(binding: B?, item: T, holder: RecyclerView.ViewHolder?)

    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(getItemLayout(viewType), parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindItem(bindingOf(holder.itemView), items[position], holder)
    }

    @Suppress("UNCHECKED_CAST")
    private fun bindingOf(view: View): B? {
        (view.tag as? ViewBinding)?.let { return it as B }
        val type = (javaClass.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.getOrNull(1) as? Class<*>
            ?: return null
        return (type.getMethod("bind", View::class.java).invoke(null, view) as B).also { view.tag = it }
    }
}
