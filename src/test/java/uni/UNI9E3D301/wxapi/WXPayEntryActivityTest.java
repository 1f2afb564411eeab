/*
 * Checks the WeChat Pay result page in two ways: the manifest must declare it as exported under
 * the application id's wxapi package, and launching it must finish it at once with
 * RESULT_CANCELED.
 */
package uni.UNI9E3D301.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uni.UNI9E3D301.BuildConfig;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void declaredExportedAndAnswersUnpaid() throws Exception {
        // The WeChat SDK looks for this page by exactly this name, the package name followed by
        // .wxapi.WXPayEntryActivity.
        ComponentName name = new ComponentName(BuildConfig.APPLICATION_ID,
                BuildConfig.APPLICATION_ID + ".wxapi.WXPayEntryActivity");
        // Throws NameNotFoundException if no such activity is declared, which fails the test.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, 0);
        assertTrue(info.exported);

        Activity activity = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().setComponent(name))
                .setup().get();
        // Setup runs onCreate, which has already set the result and called finish by the time get
        // returns.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
