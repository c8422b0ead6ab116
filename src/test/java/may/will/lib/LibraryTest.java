/*
 * Exercises the ad library under Robolectric, mostly by reading ShadowLog: each check asserts on a
 * tag and a message prefix that the library writes, so changing those log texts breaks these
 * tests. A per-test @Config picks which application Robolectric creates, and the small application
 * subclasses choose an ad network before the base class's onCreate runs. The three activity
 * subclasses build the banners on the shared layout in onCreate and release them in onDestroy, the
 * way a caller is expected to write them. The last tests cover the static helpers for the AdMob,
 * AppLovin and Audience Network banners, for log tags and for tablet detection.
 */
package may.will.lib;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import may.will.lib.activity.WillMay5AdActivity;
import may.will.lib.activity.WillMay5AdAppCompatActivity;
import may.will.lib.activity.WillMay5AdFragmentActivity;
import may.will.lib.ad.AdNetwork;
import may.will.lib.admob.AdMobUtils;
import may.will.lib.application.WillMay5AdApplication;
import may.will.lib.application.WillMay5Application;
import may.will.lib.applovin.AppLovinUtils;
import may.will.lib.facebook.FacebookAudienceNetworkUtils;
import may.will.lib.utils.LogUtils;
import may.will.lib.utils.TabletUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /** Applications that pick their network before WillMay5AdApplication.onCreate, as the app does. */
    public static class AdMobApplication extends WillMay5AdApplication {
        @Override
        public void onCreate() {
            // The network is set before super.onCreate, which is where the test expects the chosen
            // SDK's start-up message to be logged.
            setAdNetwork(AdNetwork.ADMOB);
            super.onCreate();
        }
    }

    public static class FacebookApplication extends WillMay5AdApplication {
        @Override
        public void onCreate() {
            // Same pattern as above, choosing the Audience Network; its test looks for the "true :
            // Initialized" message.
            setAdNetwork(AdNetwork.FACEBOOK);
            super.onCreate();
        }
    }

    public static class NoNetworkApplication extends WillMay5AdApplication {
        @Override
        public void onCreate() {
            // With null, the no-network test expects no message at all under any of the three SDK
            // helpers' tags.
            setAdNetwork(null);
            super.onCreate();
        }
    }

    /** The three ad activities as a caller writes them, on the layout that holds the banners. */
    public static class AdActivity extends WillMay5AdActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The library's layout holds banner_container, admobAdView and appLovinFrameLayout,
            // which the tests look up by id.
            setContentView(R.layout.activity_main);
            // Called after setContentView, because findViewById returns null until a layout is
            // set, and the banners live in views of that layout.
            onCreateAds();
        }

        @Override
        protected void onDestroy() {
            // Ads are released before the superclass destroys the activity; the Audience Network
            // case checks afterwards that its banner was invalidated.
            onDestroyAds();
            super.onDestroy();
        }

        @Override
        public String getFacebookAudienceNetworkPlacementID() {
            return "placement";
        }

        @Override
        public String getAppLovinAdUnitId() {
            // This unit id reappears in the expected log prefix "onAdLoadFailed(unit, ".
            return "unit";
        }
    }

    public static class AdAppCompatActivity extends WillMay5AdAppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompatActivity refuses to set content without an AppCompat theme, so the theme
            // has to be set before super.onCreate.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            onCreateAds();
        }

        @Override
        protected void onDestroy() {
            onDestroyAds();
            super.onDestroy();
        }

        @Override
        public String getFacebookAudienceNetworkPlacementID() {
            return "placement";
        }

        @Override
        public String getAppLovinAdUnitId() {
            return "unit";
        }
    }

    public static class AdFragmentActivity extends WillMay5AdFragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            onCreateAds();
        }

        @Override
        protected void onDestroy() {
            onDestroyAds();
            super.onDestroy();
        }

        @Override
        public String getFacebookAudienceNetworkPlacementID() {
            return "placement";
        }

        @Override
        public String getAppLovinAdUnitId() {
            return "unit";
        }
    }

    /**
     * Runs every task posted to the main looper, which Robolectric keeps paused, so callbacks
     * posted there have arrived before an assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An empty start matches every message, which lets the no-network test assert that a tag
     * logged nothing at all.
     */
    private static boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(start));
    }

    /**
     * setup() takes a plain Activity through create, start and resume, giving the helpers a live
     * activity to use as their context.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    @Config(application = WillMay5Application.class)
    public void applicationLogsEveryActivityStepUnderTheActivitysName() {
        // Robolectric creates the application before the test body runs, so its onCreate message
        // is already in the log.
        assertTrue(logged("WillMay5Application", "onCreate"));
        // Drives one activity through every lifecycle step, with the state save placed between
        // pause and stop; the messages are tagged with the activity's simple name, "Activity".
        Robolectric.buildActivity(Activity.class).setup().pause().saveInstanceState(new Bundle()).stop().destroy();
        for (String step : new String[]{"onActivityCreated", "onActivityStarted", "onActivityResumed", "onActivityPaused",
                "onActivitySaveInstanceState", "onActivityStopped", "onActivityDestroyed"}) {
            assertTrue(step, logged("Activity", step));
        }
    }

    @Test
    @Config(application = AdMobApplication.class)
    public void adApplicationStartsAdMob() {
        assertTrue(logged("AdMobUtils", "onInitializationComplete()"));
        assertEquals(AdNetwork.ADMOB, WillMay5AdApplication.getInstance().getAdNetwork());
    }

    @Test
    @Config(application = FacebookApplication.class)
    public void adApplicationStartsTheAudienceNetwork() {
        assertTrue(logged("FacebookAudienceNetworkUtils", "true : Initialized"));
    }

    @Test
    @Config(application = NoNetworkApplication.class)
    public void adApplicationWithoutANetworkStartsNoSdkButStillFollowsTheBanners() {
        // An empty prefix matches any message, so each of these three lines means the tag logged
        // nothing.
        assertFalse(logged("AdMobUtils", ""));
        assertFalse(logged("AppLovinUtils", ""));
        assertFalse(logged("FacebookAudienceNetworkUtils", ""));
        // Even with no SDK started, pausing an ad activity must log pause() under the AdView tag,
        // so the banner still follows the activity.
        Robolectric.buildActivity(AdActivity.class).setup().pause();
        assertTrue(logged("AdView", "pause()"));
    }

    @Test
    @Config(application = WillMay5AdApplication.class)
    public void adActivitiesShowTheChosenNetworksBannerOrHideTheArea() {
        // Each of the three activity types is tried with each of the four choices, null included:
        // twelve runs in one test.
        for (Class<? extends Activity> type : List.of(AdActivity.class, AdAppCompatActivity.class, AdFragmentActivity.class)) {
            for (AdNetwork network : new AdNetwork[]{AdNetwork.ADMOB, AdNetwork.APPLOVIN, AdNetwork.FACEBOOK, null}) {
                String at = type.getSimpleName() + " " + network;
                // The network is changed on the shared application after it has been created, then
                // a fresh activity is built so it reads the new choice.
                WillMay5AdApplication.getInstance().setAdNetwork(network);
                // Clearing the log keeps one run's failure messages from satisfying the next run's
                // checks.
                ShadowLog.clear();
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
                idle();
                Activity activity = controller.get();
                ViewGroup bannerContainer = activity.findViewById(R.id.banner_container);
                // Only the Audience Network case uses this; it expects that network's AdView to be
                // the last child of the container.
                View banner = bannerContainer.getChildAt(bannerContainer.getChildCount() - 1);
                if (network == null) {
                    // With no network the whole container is hidden, rather than just one banner
                    // inside it.
                    assertEquals(at, View.GONE, bannerContainer.getVisibility());
                } else if (network == AdNetwork.ADMOB) {
                    assertEquals(at, View.VISIBLE, activity.findViewById(R.id.admobAdView).getVisibility());
                    // No case expects a shown ad: each network is checked by its load-failure
                    // callback in the log, here AdMob's onAdFailedToLoad.
                    assertTrue(at, logged("AdMobUtils", "onAdFailedToLoad("));
                } else if (network == AdNetwork.APPLOVIN) {
                    ViewGroup appLovinFrameLayout = activity.findViewById(R.id.appLovinFrameLayout);
                    assertEquals(at, View.VISIBLE, appLovinFrameLayout.getVisibility());
                    assertTrue(at, appLovinFrameLayout.getChildAt(0) instanceof MaxAdView);
                    assertTrue(at, logged("AppLovinUtils", "onAdLoadFailed(unit, "));
                } else {
                    assertTrue(at, banner instanceof com.facebook.ads.AdView);
                    assertTrue(at, logged("FacebookAudienceNetworkUtils", "onError("));
                }
                // Each activity is destroyed before the next run. The Audience Network banner was
                // captured before this call, so it can still be checked for invalidation
                // afterwards.
                controller.pause().stop().destroy();
                if (network == AdNetwork.FACEBOOK) {
                    assertTrue(at, ((com.facebook.ads.AdView) banner).isAdInvalidated());
                }
            }
        }
    }

    @Test
    public void adMobUtilsForwardsTheSdksAnswersToTheCallersListener() {
        Activity activity = activity();
        List<String> heard = new ArrayList<>();
        // The initialization listener and the load listener are checked together: the expected
        // order is "initialized", then "failed".
        AdMobUtils.initialize(activity, status -> heard.add("initialized"));
        AdView adView = new AdView(activity);
        // The view starts out GONE, and loadAd is expected to leave it VISIBLE.
        adView.setVisibility(View.GONE);
        AdMobUtils.loadAd(adView, new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                heard.add("failed");
            }
        });
        idle();
        assertEquals(List.of("initialized", "failed"), heard);
        assertEquals(View.VISIBLE, adView.getVisibility());
    }

    @Test
    public void appLovinUtilsAddsTheBannerAndForwardsItsAnswersToTheCallersListener() {
        Activity activity = activity();
        FrameLayout container = new FrameLayout(activity);
        // This three-argument overload is expected to add the new banner as the container's first
        // child.
        MaxAdView maxAdView = AppLovinUtils.createMaxAdView(activity, "unit", container);
        assertEquals(maxAdView, container.getChildAt(0));
        List<String> heard = new ArrayList<>();
        AppLovinUtils.setListener(maxAdView, new MaxAdViewAdListener() {
            public void onAdLoaded(MaxAd ad) {}
            public void onAdDisplayed(MaxAd ad) {}
            public void onAdHidden(MaxAd ad) {}
            public void onAdClicked(MaxAd ad) {}
            // Only the load-failure callback records anything, so the expected list of exactly one
            // "unit" shows that it fired once, carrying that ad unit id.
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                heard.add(adUnitId);
            }
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {}
            public void onAdExpanded(MaxAd ad) {}
            public void onAdCollapsed(MaxAd ad) {}
        });
        AppLovinUtils.loadAd(maxAdView);
        idle();
        assertEquals(List.of("unit"), heard);
        // Without an activity, or a layout with its frame, there is no banner, and nothing to load.
        assertNull(AppLovinUtils.createMaxAdView(null));
        assertNull(AppLovinUtils.createMaxAdView(activity));
        // Neither of these null calls may throw; the test only passes if both of them simply
        // return.
        AppLovinUtils.setListener(null);
        AppLovinUtils.loadAd(null);
    }

    @Test
    public void facebookUtilsAddsAndLoadsTheBannerAndDestroyDropsItsAnswer() {
        Activity activity = activity();
        FrameLayout container = new FrameLayout(activity);
        com.facebook.ads.AdView loaded = FacebookAudienceNetworkUtils.createBannerHeight90AdView(activity, "placement", container);
        // Both banners go into the same container, and the second is destroyed at once, before any
        // answer could have arrived.
        com.facebook.ads.AdView destroyed = FacebookAudienceNetworkUtils.createRectangleHeight250AdView(activity, "placement", container);
        FacebookAudienceNetworkUtils.destroyAdView(destroyed);
        FacebookAudienceNetworkUtils.destroyAdView(null);
        idle();
        // destroyAdView leaves the view in its container: both banners are still its children
        // afterwards.
        assertEquals(2, container.getChildCount());
        // Exactly one onError is logged, so the destroyed banner's answer was dropped and only the
        // loaded one's reached the log.
        assertEquals(1, ShadowLog.getLogsForTag("FacebookAudienceNetworkUtils").stream().filter(log -> log.msg.startsWith("onError(")).count());
        // The message carries the view's toString right after "onError(", which identifies which
        // of the two banners it came from.
        assertTrue(logged("FacebookAudienceNetworkUtils", "onError(" + loaded));
        assertTrue(destroyed.isAdInvalidated());
    }

    @Test
    public void logUtilsTagsEachMessageWithTheCallersSimpleName() {
        LogUtils.logWithApplicationTag(RuntimeEnvironment.getApplication(), "application");
        LogUtils.logWithActivityTag(activity(), "activity");
        LogUtils.logWithFragmentTag(new Fragment(), "fragment");
        // A null message is expected to be logged as an empty string under the class's simple
        // name, "String".
        LogUtils.logWithClassTag(String.class, null);
        assertTrue(logged("YuGiOh_Application", "application"));
        assertTrue(logged("Activity", "activity"));
        assertTrue(logged("Fragment", "fragment"));
        assertEquals("", ShadowLog.getLogsForTag("String").get(0).msg);
    }

    @Test
    public void tabletUtilsMeasureTheScreensDiagonal() {
        // Robolectric's default screen configuration does not count as a tablet.
        assertFalse(TabletUtils.isTablet());
        // At mdpi, 160 pixels per inch, this is 600 by 960 px: a diagonal of about 1132 px, or 7.1
        // inches. It should count as a 7-inch tablet but not a 10-inch one.
        RuntimeEnvironment.setQualifiers("w600dp-h960dp-mdpi");
        assertTrue(TabletUtils.is7Tablet());
        assertFalse(TabletUtils.is10Tablet());
        assertTrue(TabletUtils.isTablet());
        // At 1000 by 1600 px the diagonal is about 1887 px, or 11.8 inches at 160 per inch, which
        // the test expects to count as a 10-inch tablet.
        RuntimeEnvironment.setQualifiers("w1000dp-h1600dp-mdpi");
        assertTrue(TabletUtils.is10Tablet());
    }
}
