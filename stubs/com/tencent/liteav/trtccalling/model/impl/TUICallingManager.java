package com.tencent.liteav.trtccalling.model.impl;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Button;

import com.tencent.liteav.trtccalling.model.TUICalling;
import com.tencent.qcloud.tuicore.TUILogin;

/**
 * Stand-in for Tencent's calling component: no call-signalling cloud or media can be had here, so a
 * call connects when someone is logged in, and its screen is a plain hang-up button.
 */
public class TUICallingManager {

    private static final TUICallingManager INSTANCE = new TUICallingManager();

    private boolean customViewRoute;

    private TUICalling.TUICallingListener listener;

    public static TUICallingManager sharedInstance() {
        return INSTANCE;
    }

    public void enableCustomViewRoute(boolean enable) {
        customViewRoute = enable;
    }

    public void setCallingListener(TUICalling.TUICallingListener listener) {
        this.listener = listener;
    }

    public void call(String[] userIds, TUICalling.Type type) {
        TUICalling.TUICallingListener listener = this.listener;
        if(null == listener){
            return;
        }
        TUICalling.Role role = TUICalling.Role.CALL;
        long[] connectedAt = {SystemClock.elapsedRealtime()};
        Button callingView = null;
        if(customViewRoute){
            callingView = new Button(TUILogin.getContext());
            callingView.setText("挂断");
            callingView.setTextColor(Color.WHITE);
            callingView.setBackgroundColor(Color.RED);
            callingView.setOnClickListener(v -> listener.onCallEnd(userIds, type, role,
                    (SystemClock.elapsedRealtime() - connectedAt[0]) / 1000));
        }
        listener.onCallStart(userIds, type, role, callingView);
        new Handler(Looper.getMainLooper()).post(() -> {
            if(null != TUILogin.getUserId()){
                connectedAt[0] = SystemClock.elapsedRealtime();
                listener.onCallEvent(TUICalling.Event.CALL_SUCCEED, type, role, "");
            }
            else {
                listener.onCallEvent(TUICalling.Event.CALL_FAILED, type, role, "未登录");
            }
        });
    }
}
