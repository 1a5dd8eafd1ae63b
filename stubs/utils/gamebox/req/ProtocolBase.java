// Stand-in for a game-box platform's request (outside code): records each request, the app's
// package name and version name, instead of sending it; no network.
package utils.gamebox.req;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ProtocolBase {
    /** Each request as "packageName versionName". */
    public static final List<String> requests = new CopyOnWriteArrayList<>();

    private ProtocolBase() {
    }

    public static void postRequest(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        requests.add(context.getPackageName() + " " + version);
    }
}
