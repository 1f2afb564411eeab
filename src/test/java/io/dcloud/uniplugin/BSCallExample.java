/*
 * Places one call through the module the way the JS host would, with the callee and call type
 * taken from system properties and each callback payload printed. It lets main-looper time pass,
 * hangs up through the calling screen if one was shown, and then logs out.
 */
package io.dcloud.uniplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.dcloud.feature.uniapp.UniSDKInstance;

/**
 * Does the host's part for one call, as JS would: mvn -q test -Dtest=BSCallExample -Dcallee=bob -DcallType=audio
 */
@RunWith(RobolectricTestRunner.class)
public class BSCallExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BSCall module = new BSCall();
        module.mUniSDKInstance = new UniSDKInstance(activity);
        module.create(1400000001);
        module.login("alice", "sig");
        module.call(System.getProperty("callee", "bob"), System.getProperty("callType", "video"),
                data -> System.out.println(data));
        // Runs the tasks posted to the main looper while moving its clock 5 s ahead, so the call
        // can connect and a later hang-up has elapsed time to report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // A call type that places no call adds no screen, so there is nothing to click.
        if(content.getChildCount() > 0){
            content.getChildAt(0).performClick();
        }
        module.logout(0);
    }
}
