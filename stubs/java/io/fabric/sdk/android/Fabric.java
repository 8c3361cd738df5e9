// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK, not served by any registry): a plain
// crash-report bootstrap that records the kits it is started with to the log.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static final String TAG = "Fabric";
    private static volatile Fabric singleton;

    private final Context context;
    private final Object[] kits;

    private Fabric(Context context, Object[] kits) {
        this.context = context;
        this.kits = kits;
    }

    /** Starts Fabric once per process with the given kits; later calls return the first instance. */
    public static Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    // The kits are only named in the log here; real Fabric also starts each kit.
                    singleton = new Fabric(context.getApplicationContext(), kits);
                    StringBuilder names = new StringBuilder();
                    for (Object kit : kits) {
                        if (names.length() > 0) names.append(", ");
                        names.append(kit.getClass().getSimpleName());
                    }
                    Log.i(TAG, "Initializing " + context.getPackageName() + " with kits: " + names);
                }
            }
        }
        return singleton;
    }
}
