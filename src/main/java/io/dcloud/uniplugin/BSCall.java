/*
 * Bridges a uni-app page to the TUICalling call service. create sets up the service with an app id
 * and, only when the host context is an Activity, installs a listener that lays the call view over
 * the Activity and reports progress to JS. login and call then drive the session, and logout ends
 * the login. The callback from the latest call is kept in a field and reused for each later event,
 * with codes 0 (started), 1 (connected), 2 (ended, with total time) and 3 (failed).
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.tencent.liteav.trtccalling.model.TUICalling;
import com.tencent.liteav.trtccalling.model.impl.TUICallingManager;
import com.tencent.qcloud.tuicore.TUILogin;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class BSCall extends UniModule {

    /**
     * Set by call and kept alive across invocations so one JS callback receives the whole event
     * sequence; until call runs it is null and events are not reported.
     */
    private UniJSCallback callback;

    /**
     * The call view currently attached to the Activity; set inside the UI-thread task posted by
     * onCallStart and cleared by removeView, which also uses it to find its parent.
     */
    private View mCallingView;

    @UniJSMethod(uiThread = true)
    public void create(int sdkAppId) {
        // Both setup steps are skipped for a non-Activity context, because the listener casts the
        // context to Activity to post UI work and add views.
        if(mUniSDKInstance.getContext() instanceof Activity){
            TUILogin.init(mUniSDKInstance.getContext(),sdkAppId,null, null);
            TUICallingManager.sharedInstance().enableCustomViewRoute(true);
            TUICallingManager.sharedInstance().setCallingListener(new TUICalling.TUICallingListener()
            {
                @Override
                public boolean shouldShowOnCallView()
                {
                    return true;
                }
                @Override
                public void onCallStart(String[] userIds, TUICalling.Type callType, TUICalling.Role callRole, View callingView)
                {
                    // shouldShowOnCallView returns true, so this check passes in every case.
                    if (shouldShowOnCallView())
                    {
                        // The view is attached through runOnUiThread, while the start event (code
                        // 0) is sent right after posting, so JS may hear of it before the view is
                        // on screen.
                        if (callingView != null)
                        {
                            ((Activity)mUniSDKInstance.getContext()).runOnUiThread(new Runnable()
                            {
                                public void run()
                                {
                                    // MATCH_PARENT on both axes makes the call view cover the
                                    // whole content area above the page.
                                    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    mCallingView = callingView;
                                    ((Activity)mUniSDKInstance.getContext()).addContentView(mCallingView, params);
                                }
                            });

                            if(null != callback){
                                JSONObject data = new JSONObject();
                                data.put("code",0);
                                data.put("desc","通话开始");
                                callback.invokeAndKeepAlive(data);
                            }

                        }
                    }
                }

                @Override
                public void onCallEnd(String[] userIds, TUICalling.Type callType, TUICalling.Role callRole, long totalTime)
                {
                    // Code 2 carries totalTime as reported by the service; the view is removed
                    // even when no callback is set.
                    if(null != callback){
                        JSONObject data = new JSONObject();
                        data.put("code",2);
                        data.put("desc","通话结束");
                        data.put("time",totalTime);
                        callback.invokeAndKeepAlive(data);
                    }

                    removeView();
                }
                @Override
                public void onCallEvent(TUICalling.Event callEvent, TUICalling.Type callType, TUICalling.Role callRole, String message)
                {
                    if(null != callback){
                        // Only success and failure are reported; any other event type is ignored.
                        if(callEvent.equals(TUICalling.Event.CALL_SUCCEED)){
                            JSONObject data = new JSONObject();
                            data.put("code",1);
                            // A null or empty message falls back to the fixed description;
                            // otherwise the service's message is passed through.
                            if(TextUtils.isEmpty(message)){
                                data.put("desc","接通成功");
                            }
                            else {
                                data.put("desc",message);
                            }
                            callback.invokeAndKeepAlive(data);
                        }
                        else if (callEvent.equals(TUICalling.Event.CALL_FAILED)){
                            JSONObject data = new JSONObject();
                            data.put("code",3);
                            if(TextUtils.isEmpty(message)){
                                data.put("desc","通话失败");
                            }
                            else{
                                data.put("desc",message);
                            }
                            callback.invokeAndKeepAlive(data);
                            // A failed call removes the overlay here as well as in onCallEnd;
                            // removeView does nothing once mCallingView is null, so running it
                            // twice is harmless.
                            removeView();
                        }
                    }
                }

                private void removeView(){
                    ((Activity)mUniSDKInstance.getContext()).runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The null check turns repeat calls into no-ops; the parent is cast to
                            // FrameLayout because addContentView placed the view in the Activity's
                            // content frame.
                            if (mCallingView != null)
                            {
                                FrameLayout parent = (FrameLayout) mCallingView.getParent();
                                parent.removeView(mCallingView);
                                mCallingView = null;
                            }
                        }
                    });
                }
            });
        }
    }

    @UniJSMethod(uiThread = true)
    public void login(String userId,String userSig){
        TUILogin.login(userId,userSig,null);
    }

    @UniJSMethod(uiThread = true)
    public void call(String userId,String callType, UniJSCallback uniCallback){
        // Replaces any earlier callback, even when callType is neither audio nor video and no call
        // is started.
        this.callback = uniCallback;
        // 语音通话
        if("audio".equals(callType)){
            // The single callee is wrapped in a one-element array.
            TUICallingManager.sharedInstance().call(new String[] {userId}, TUICalling.Type.AUDIO);
        }
        // 视频通话
        else if("video".equals(callType)){
            TUICallingManager.sharedInstance().call(new String[] {userId}, TUICalling.Type.VIDEO);
        }
    }

    @UniJSMethod(uiThread = true)
    public void logout(int t){
        // Logs out with no completion callback, so JS gets no result.
        TUILogin.logout(null);
    }
}
