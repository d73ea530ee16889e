package de.blinkt.openvpn;

import android.content.Context;
import android.os.RemoteException;

/**
 * Stands in for ics-openvpn's OpenVpnApi (de.blinkt.openvpn), which is not served. The OpenVPN
 * tunnel is a device service that is not rebuilt here, so a start always fails.
 */
public class OpenVpnApi {
    public static void startVpn(Context context, String inlineConfig, String country, String userName,
                                String password, String certData) throws RemoteException {
        throw new RemoteException("The OpenVPN service is not part of this build");
    }
}
