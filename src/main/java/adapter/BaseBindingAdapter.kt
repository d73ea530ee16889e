package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * A list whose rows are bound layouts: subclasses name the layout and fill a row's binding (their
 * type argument B, made by its static bind(View)) from its item.
 */
abstract class BaseBindingAdapter<T, B : ViewBinding>(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<T>()

    @LayoutRes
    abstract fun getItemLayoutId(viewType: Int): Int

    abstract fun bindItem(holder: B?, item: T, viewHolder: RecyclerView.ViewHolder?)

    fun setItems(newItems: List<T>) {
        val copy = ArrayList(newItems)
        items.clear()
        items.addAll(copy)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false)
        return BindingHolder(view, bindingClass().getMethod("bind", View::class.java).invoke(null, view)!!)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem((holder as? BindingHolder)?.binding as B?, items[position], holder)
    }

    private class BindingHolder(view: View, val binding: Any) : RecyclerView.ViewHolder(view)

    private fun bindingClass(): Class<*> {
        var type: Class<*> = javaClass
        while (type.superclass != BaseBindingAdapter::class.java) type = type.superclass
        return (type.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>
    }
}
