// Stand-in for Xiaomi push's MiPushClient: registering gives this install a registration id kept on the device; no push service is reached.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class MiPushClient {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        if (getRegId(context) == null) {
            // The id is set at once here, while the real client registers asynchronously.
            prefs(context).edit().putString("regId", appId + ":" + UUID.randomUUID()).apply();
        }
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }
}
