/*
 * Drives the module through whole calls under Robolectric, with a user logged in before each test.
 * Every callback payload is collected in arrival order and checked for its code and description,
 * the reported time, and whether a calling screen is present in the activity's content view.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.feature.uniapp.UniSDKInstance;

@RunWith(RobolectricTestRunner.class)
public class BSCallTest {

    /**
     * Payloads in the order the callback received them, so each assertEvent index is a position in
     * that sequence; the cast in call fails if a payload is not a JSONObject.
     */
    private final List<JSONObject> events = new ArrayList<>();

    private final BSCall module = new BSCall();

    private ViewGroup content;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        module.mUniSDKInstance = new UniSDKInstance(activity);
        module.create(1400000001);
        module.login("alice", "sig");
    }

    private void call(String callType) {
        module.call("bob", callType, data -> events.add((JSONObject) data));
        // Runs the tasks that were posted to the main looper, so results delivered that way arrive
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertEvent(int index, int code, String desc) {
        assertEquals(code, events.get(index).getIntValue("code"));
        assertEquals(desc, events.get(index).getString("desc"));
    }

    @Test
    public void videoCallConnectsAndHangsUpWithItsTime() {
        call("video");
        assertEvent(0, 0, "通话开始");
        assertEvent(1, 1, "接通成功");
        assertEquals(1, content.getChildCount());

        // Moves the clock 7000 ms ahead of now, so the test expects that span to be reported as a
        // time of 7 whole seconds.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 7000);
        content.getChildAt(0).performClick();
        assertEvent(2, 2, "通话结束");
        assertEquals(7, events.get(2).getLongValue("time"));
        assertEquals(3, events.size());
        // Hanging up must also take the calling screen out of the content view.
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void audioCallAfterLogoutFailsAndRemovesTheScreen() {
        // With nobody logged in, the call still reports its start (code 0) and then fails with
        // code 3, and no screen is left behind.
        module.logout(0);
        call("audio");
        assertEvent(0, 0, "通话开始");
        assertEvent(1, 3, "未登录");
        assertEquals(2, events.size());
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void otherCallTypePlacesNoCall() {
        // A type that is neither "audio" nor "video" must produce no callback at all and add no
        // view.
        call("text");
        assertEquals(0, events.size());
        assertEquals(0, content.getChildCount());
    }
}
