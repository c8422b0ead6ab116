package may.will.lib;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.util.Log;

import com.flurry.android.FlurryConsent;
import com.flurry.android.FlurryModule;
import com.flurry.android.FlurryPerformance;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import may.will.lib.flurry.FlurryUtils;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Flurry keeps its agent for the process, and surefire gives each test class a process of its own:
 * here the agent is built first by FlurryUtils, under an application that does not build it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlurryUtilsTest {

    private static void init(Application application, String apiKey) {
        FlurryUtils.init(application, apiKey, true, new FlurryConsent(false, Map.of()), 10_000, false, true, true,
                Log.VERBOSE, new FlurryModule() {
                }, FlurryPerformance.ALL, false, false, false);
    }

    private static boolean sessionStarted() {
        return ShadowLog.getLogsForTag("FlurryUtils").stream().anyMatch(log -> log.msg.equals("onSessionStarted()"));
    }

    @Test
    public void flurryUtilsBuildsTheAgentOnlyWithAContextAndAKey() throws InterruptedException {
        Application application = RuntimeEnvironment.getApplication();
        FlurryUtils.init(null, "key");
        FlurryUtils.init(application, null);
        init(null, "key");
        init(application, null);
        // Every setting reaches Flurry's builder, which refuses a module that it does not know.
        assertThrows(IllegalArgumentException.class, () -> init(application, "key"));

        FlurryUtils.init(application, "key");
        Robolectric.buildActivity(Activity.class).setup();
        for (int i = 0; i < 100 && !sessionStarted(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(sessionStarted());
    }
}
