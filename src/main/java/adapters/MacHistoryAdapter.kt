/*
 * Lists MAC lookup history, one row an OUI with its vendor.
 */
package adapters

import android.content.Context
import android.view.View
import com.jaltatia.cloud.bean.tool.MacVendorBean
import recycler.LookupHistoryAdapter

class MacHistoryAdapter(
    context: Context,
    deleteBlock: (View, Float, Float, MacVendorBean) -> Unit
) : LookupHistoryAdapter<MacVendorBean>(deleteBlock) {
    override fun title(item: MacVendorBean) = item.oui

    override fun content(item: MacVendorBean) = item.vendor
}
