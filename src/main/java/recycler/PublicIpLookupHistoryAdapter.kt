/*
 * Lists public IP lookup history, one row an address with its location and carrier.
 */
package recycler

import android.view.View
import com.jaltatia.lib.networktoolsbox.ui.ipLookUp.model.PublicIpLookupResult

class PublicIpLookupHistoryAdapter(
    deleteBlock: (View, Float, Float, PublicIpLookupResult) -> Unit
) : LookupHistoryAdapter<PublicIpLookupResult>(deleteBlock) {
    override fun title(item: PublicIpLookupResult) = item.ip

    override fun content(item: PublicIpLookupResult) = "${item.location} · ${item.isp}"
}
