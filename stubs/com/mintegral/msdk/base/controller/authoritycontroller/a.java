// Stand-in for Mintegral's authority controller (outside code): which data authorities the user
// granted; each is granted until the app withdraws it.
package com.mintegral.msdk.base.controller.authoritycontroller;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class a {
    private static final a instance = new a();
    private static final Set<String> withdrawn = ConcurrentHashMap.newKeySet();

    public static a a() {
        return instance;
    }

    public static boolean a(String authority) {
        return !withdrawn.contains(authority);
    }

    /** Grants or withdraws an authority such as "authority_general_data". */
    public void setAuthority(String authority, boolean granted) {
        if (granted) {
            withdrawn.remove(authority);
        } else {
            withdrawn.add(authority);
        }
    }
}
