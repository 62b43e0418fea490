// Stand-in for the Umeng analytics SDK, which no registry serves: it records nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static void preInit(Context context, String appKey, String channel) {
    }
}
