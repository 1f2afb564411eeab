package com.tencent.qcloud.tuicore;

import android.content.Context;

/**
 * Stand-in for Tencent's login component: Tencent's sign-in cloud can't be had here, so it keeps the
 * context given to init and who is logged in, and signs in whoever asks.
 */
public class TUILogin {

    private static Context context;

    private static String userId;

    public static void init(Context context, int sdkAppId, Object config, Object listener) {
        TUILogin.context = context;
    }

    public static void login(String userId, String userSig, Object callback) {
        TUILogin.userId = userId;
    }

    public static void logout(Object callback) {
        userId = null;
    }

    public static Context getContext() {
        return context;
    }

    public static String getUserId() {
        return userId;
    }
}
