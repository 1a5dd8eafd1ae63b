/*
 * Reports whether the device routes traffic through an HTTP proxy or through a tunnel-style
 * network interface, using system properties, platform proxy settings and the interface list. Both
 * checks catch any Throwable and answer false, and the proxy check sends what it finds through
 * safedkLog, which reaches Mintegral's logger only when that SDK is enabled.
 */
package com.obsadex.network;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.mintegral.msdk.base.utils.i;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 网络工具类
 *
 */

public final class NetworkUtils {

    public static boolean isProxySet(Context context) {
        boolean proxySet = false;
        // A null context answers false even on API 14 and later, where the context is never read.
        if (context == null) {
            return proxySet;
        }

        int port;
        String address = null;
        try {
            boolean useSystemProperty = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    ? true : false;
            if (useSystemProperty) {
                address = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                // An unset port becomes -1, which the check below treats as no proxy; a
                // non-numeric port throws, is caught, and also yields false.
                port = Integer
                        .parseInt((portStr != null ? portStr : "-1"));
            } else {
                address = Proxy.getHost(context);
                port = Proxy.getPort(context);
            }
            safedkLog("address = ", address + "~");
            safedkLog("port = ", port + "~");
            if (!TextUtils.isEmpty(address) && port != -1) {
                proxySet = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return proxySet;
    }

    public static boolean isVpnActive() {
        try {
            Enumeration<NetworkInterface> intfs = NetworkInterface.getNetworkInterfaces();
            if (intfs != null) {
                for (Object candidate : Collections.list(intfs)) {
                    if (candidate instanceof NetworkInterface) {
                        NetworkInterface networkinterface = (NetworkInterface) candidate;
                        // An interface counts only if it is up, has at least one address, and is
                        // named exactly tun0 or ppp0, so tun1 does not match.
                        if (networkinterface.isUp() && networkinterface.getInterfaceAddresses().size() != 0
                                && ("tun0".equals(networkinterface.getName()) || "ppp0".equals(networkinterface.getName()))) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    // SafeDK bridge: logs the call and only reaches Mintegral when that SDK is enabled.
    public static void safedkLog(String tag, String message) {
        Logger.d("Mintegral|SafeDK: Call> Lcom/mintegral/msdk/base/utils/i;->a(Ljava/lang/String;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.mintegral.msdk")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mintegral.msdk",
                "Lcom/mintegral/msdk/base/utils/i;->a(Ljava/lang/String;Ljava/lang/String;)V");
        i.a(tag, message);
        instance.stopMeasure("Lcom/mintegral/msdk/base/utils/i;->a(Ljava/lang/String;Ljava/lang/String;)V");
    }

}
