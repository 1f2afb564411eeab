package com.tencent.liteav.trtccalling.model;

import android.view.View;

/**
 * Stand-in for Tencent's calling component types: the call types, roles, events and listener that
 * the module uses.
 */
public interface TUICalling {

    enum Type { AUDIO, VIDEO }

    enum Role { CALL }

    enum Event { CALL_SUCCEED, CALL_FAILED }

    interface TUICallingListener {

        boolean shouldShowOnCallView();

        void onCallStart(String[] userIds, Type callType, Role callRole, View callingView);

        void onCallEnd(String[] userIds, Type callType, Role callRole, long totalTime);

        void onCallEvent(Event callEvent, Type callType, Role callRole, String message);
    }
}
