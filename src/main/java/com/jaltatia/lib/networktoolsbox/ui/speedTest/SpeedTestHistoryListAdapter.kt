/*
 * Shows speed-test history entries as cards in a RecyclerView, each with formatted ping, download
 * and upload values, two bars whose lengths come from a piecewise speed scale, an expand triangle
 * and a delete icon. setItems replaces the whole backing list, and onBindViewHolder reads each
 * entry by position from that list. A tap on the triangle goes to expandBlock. A tap on the delete
 * icon goes to OnDeleteListener with the last touch point on the icon. Either callback may be
 * null, and the tap is then ignored.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.ShapeAppearanceModel
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setOnceClickListener
import com.jaltatia.lib.networktoolsbox.databinding.SpeedTestHistoryBinding
import com.jaltatia.lib.networktoolsbox.ui.speedTest.model.SpeedTestHistoryItem
import formatter.SpeedTestFormatter

class SpeedTestHistoryListAdapter(
    private val context: Context,
    private val expandBlock: ((SpeedTestHistoryItem) -> Unit)?,
    private val listener: OnDeleteListener?
): RecyclerView.Adapter<SpeedTestHistoryListAdapter.BindingViewHolder>() {

    /**
     * Lazy, so the dimension is read from resources on first use and kept in pixels for every
     * later bind.
     */
    private val originSpeedBarWidth by lazy {
        context.resources.getDimension(R.dimen.tools_speed_bar_width)
    }

    /**
     * Owned copy of the entries; callers change it only through setItems.
     */
    private val items: ArrayList<SpeedTestHistoryItem> = ArrayList()

    override fun getItemCount(): Int = items.size

    fun getSpeedBarWidth(): Float = originSpeedBarWidth

    /**
     * Splits the full bar into six equal segments, one per speed band, and interpolates linearly
     * inside a band. With a 300-pixel bar, unit is 50, so a speed of 20 falls in the 15–25 band
     * and gives 2*50 + 50*5/10 = 125 pixels.
     */
    fun getDownloadBarWidth(speed: Float): Float {

        // 由于带宽不是均匀的, 所以需要计算插值 {5, 15, 25, 75, 150, 500}分为6组, 每组1/6宽度

        val speedRange = listOf(0, 5, 15, 25, 75, 150, 500)

        val unit = getSpeedBarWidth() / 6

        // Zero or negative speed gives no bar at all.
        return if (speed <= 0) {
            0f
        } else if (speed > speedRange[0] && speed <= speedRange[1]) {
            // First band, 0–5: a speed of 2.5 gives half a unit.
            unit * speed / speedRange[1]
        } else if (speed > speedRange[1] && speed <= speedRange[2]) {
            (1 * unit) + (unit * (speed - speedRange[1])) / (speedRange[2] - speedRange[1])
        } else if (speed > speedRange[2] && speed <= speedRange[3]) {
            (2 * unit) + (unit * (speed - speedRange[2])) / (speedRange[3] - speedRange[2])
        } else if (speed > speedRange[3] && speed <= speedRange[4]) {
            (3 * unit) + (unit * (speed - speedRange[3])) / (speedRange[4] - speedRange[3])
        } else if (speed > speedRange[4] && speed <= speedRange[5]) {
            (4 * unit) + (unit * (speed - speedRange[4])) / (speedRange[5] - speedRange[4])
        } else if (speed > speedRange[5] && speed <= speedRange[6]) {
            (5 * unit) + (unit * (speed - speedRange[5])) / (speedRange[6] - speedRange[5])
        } else {
            // Speeds above 500, and NaN (every comparison fails), get the full bar width.
            getSpeedBarWidth()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding
        val item = items[position]

        binding.ping.text = SpeedTestFormatter.formatPing(item.ping, context)
        binding.download.text = SpeedTestFormatter.formatSpeed(item.download, context)
        binding.upload.text = SpeedTestFormatter.formatSpeed(item.upload, context)

        getDownloadBarWidth(item.download).let {
            binding.downloadBar.layoutParams?.width = it.toInt()
            // A bar shorter than one pixel is hidden rather than drawn at width zero.
            binding.downloadBar.visibility = if (it < 1) View.GONE else View.VISIBLE
        }

        // Upload uses the same scale as download, so both bars can be compared directly.
        getDownloadBarWidth(item.upload).let {
            binding.uploadBar.layoutParams?.width = it.toInt()
            binding.uploadBar.visibility = if (it < 1) View.GONE else View.VISIBLE
        }

        binding.ivTriangle.setImageDrawable(AppCompatResources.getDrawable(context,
            if (item.isExpand) R.drawable.tools_drop_up
            else R.drawable.tools_drop_down))

        // Each bind sets a new click listener on the recycled view, replacing the one for the
        // entry previously shown there.
        binding.ivTriangle.visibility = if (item.showTriangle) View.VISIBLE else View.GONE
        binding.ivTriangle.setOnceClickListener {
            expandBlock?.invoke(item)
        }

        val cornerRadius = if (item.showSSID) context.resources.getDimension(R.dimen.tools_common_card_radius) else 0f
        // Bottom corners stay square only when no triangle is shown and the entry is not both
        // SSID-headed and single.
        val bottomCornerRadius = if (!item.showTriangle && (!item.showSSID || !item.isSingle)) 0f else context.resources.getDimension(R.dimen.tools_common_card_radius)

        binding.card.apply {
            shapeAppearanceModel = ShapeAppearanceModel.Builder()
                .setTopLeftCornerSize(cornerRadius)
                .setTopRightCornerSize(cornerRadius)
                .setBottomRightCornerSize(bottomCornerRadius)
                .setBottomLeftCornerSize(bottomCornerRadius)
                .build()
        }

        // Fresh locals per bind, captured by both the touch and click listeners below, so the
        // click reports the touch that preceded it.
        var currentTouchX = 0f
        var currentTouchY = 0f

        // Remember where the delete icon was touched so the listener can anchor to it
        binding.ivDelete.setOnTouchListener { _, event ->
            currentTouchX = event.x
            currentTouchY = event.y

            // Returning false leaves the touch unconsumed, so the click listener still fires.
            false
        }

        binding.ivDelete.setOnceClickListener {
            listener?.onDelete(binding.ivDelete, currentTouchX, currentTouchY, item)
        }

        binding.sectionDivider.visibility = if (item.showSectionDivider) View.VISIBLE else View.GONE

        binding.ssid.text = item.ssid
        binding.ssidIcon.visibility = if (item.showSSID) View.VISIBLE else View.GONE
        binding.time.text = item.time
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding = SpeedTestHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    fun setItems(newItems: List<SpeedTestHistoryItem>) {
        items.clear()
        items.addAll(newItems)
        // The whole list is rebound because no per-item change is computed.
        notifyDataSetChanged()
    }

    class BindingViewHolder(val binding: SpeedTestHistoryBinding): RecyclerView.ViewHolder(binding.root)

    /**
     * A fun interface, so callers can pass a lambda; the coordinates come from MotionEvent x and
     * y, relative to the delete icon.
     */
    fun interface OnDeleteListener {
        fun onDelete(view: View, currentTouchX: Float, currentTouchY: Float, item: SpeedTestHistoryItem)
    }
}
