/*
 * Sends the user to an external VPN offer page and records which offer was chosen. Each goto
 * method first opens its fixed URL through AppUtils, then reports a tracker event. The event's
 * category and action are the same for both offers. Only the name inside the GAVpnPhoneMessage
 * differs, next to the device region, OS version and phone type read from VpnHelper.
 */
package com.jaltatia.lib.networktoolsbox.ui.vpn.viewModel

import tracker.Tracker
import android.app.Application
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAVpnPhoneMessage
import vpn.VpnHelper
import json.GsonHolder
import com.jaltatia.lib.networktoolsbox.common.utils.AppUtils

class VPNViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    BaseViewModel(application, savedStateHandle) {
    /**
     * Each name labels the tracked message, and each URL is what the matching goto method opens.
     */
    companion object {
        const val NORD_VPN = "NordVPN"
        const val NORD_VPN_URL = "https://go.nordvpn.net/aff_c?offer_id=306&aff_id=YOUR_AFFILIATE_ID&url_id=24923&&source=wifi-toolkit2"
        const val SURF_SHARK_VPN = "SurfShark"
        const val SURF_SHARK_VPN_URL = "https://get.surfshark.net/aff_c?offer_id=1320&aff_id=YOUR_AFFILIATE_ID&source=wifi-toolkit2"

    }

    fun gotoNordVPN(ctx: Context) {
        AppUtils.openUrl(ctx, NORD_VPN_URL)
        // Runs after the page is opened, so the page is already open even if building or sending
        // the event fails.
        Tracker.getInstance().trackEvent(
            "CategoryToolBoxLanding",
            "ActionGuideCardStart",
            GsonHolder.gson.toJson(
                GAVpnPhoneMessage(
                    NORD_VPN,
                    VpnHelper.getRegionString(ctx),
                    VpnHelper.getMobileOsVersion(),
                    VpnHelper.getMobileType()
                )
            )
        )

    }

    fun gotoSurfSharkVPN(ctx: Context) {
        AppUtils.openUrl(ctx, SURF_SHARK_VPN_URL)
        Tracker.getInstance().trackEvent(
            "CategoryToolBoxLanding",
            "ActionGuideCardStart",
            GsonHolder.gson.toJson(
                GAVpnPhoneMessage(
                    SURF_SHARK_VPN,
                    VpnHelper.getRegionString(ctx),
                    VpnHelper.getMobileOsVersion(),
                    VpnHelper.getMobileType()
                )
            )
        )
    }


}
