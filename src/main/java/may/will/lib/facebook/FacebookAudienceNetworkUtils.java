/*
 * Builds Facebook Audience Network banner views, attaches them to a layout and starts loading
 * them, with every ad event only written to the debug log. The three size helpers pick an AdSize
 * and pass to createAdView, which constructs the AdView and hands it to the overload that adds it
 * to the container, attaches a logging listener and calls loadAd. destroyAdView releases a view,
 * and initialize starts the SDK and logs the result. The two private helpers format an ad or an
 * error for those log lines.
 */
package may.will.lib.facebook;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

public class FacebookAudienceNetworkUtils {
    private static final String TAG = FacebookAudienceNetworkUtils.class.getSimpleName();

    /**
     * The size helpers differ only in the AdSize constant passed on.
     */
    public static AdView createBannerHeight50AdView(Context context, String placementId, ViewGroup container) {
        return createAdView(context,placementId,AdSize.BANNER_HEIGHT_50,container);
    }

    public static AdView createBannerHeight90AdView(Context context, String placementId, ViewGroup container) {
        return createAdView(context,placementId,AdSize.BANNER_HEIGHT_90,container);
    }

    public static AdView createRectangleHeight250AdView(Context context, String placementId, ViewGroup container) {
        return createAdView(context,placementId,AdSize.RECTANGLE_HEIGHT_250,container);
    }

    public static AdView createAdView(Context context,String placementId,AdSize adSize,ViewGroup container) {
        AdView adView = new AdView(context,placementId,adSize);
        return createAdView(adView,container);
    }

    /**
     * The view joins the container before loading starts, and the same view is returned so the
     * caller can later pass it to destroyAdView.
     */
    public static AdView createAdView(AdView adView,ViewGroup container) {
        Log.d(TAG, "onCreate");
        container.addView(adView);
        // Each callback only logs; an error leaves the empty view in the container with no retry.
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, String.format("onError(%s, %s)", getAdString(ad), getAdErrorString(adError)));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, String.format("onAdLoaded(%s)", getAdString(ad)));
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, String.format("onAdClicked(%s)", getAdString(ad)));
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, String.format("onLoggingImpression(%s)", getAdString(ad)));
            }
        };
        // The listener reaches the SDK only through this load config, so it covers this single
        // load.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
        return adView;
    }

    public static void destroyAdView(AdView adView) {
        Log.d(TAG, "onDestroy");
        // A null view is ignored, so teardown may run even when no banner was created.
        if (adView != null) {
            adView.destroy();
        }
    }
    
    /**
     * The init result is only logged and changes no state here.
     */
    public static void initialize(Context context){
        AudienceNetworkAds
                .buildInitSettings(context)
                .withInitListener(new AudienceNetworkAds.InitListener() {
                    @Override
                    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
                        Log.d(TAG, initResult.isSuccess()+ " : "+initResult.getMessage());
                    }
                })
                .initialize();
    }

    private static String getAdString(Ad ad) {
        return String.format(
                "%s:{AdInvalidated:%s,PlacementId:%s}",
                ad.toString(),
                ad.isAdInvalidated(),
                ad.getPlacementId());
    }

    private static String getAdErrorString(AdError adError) {
        return String.format(
                "%s:{ErrorCode:%s,ErrorMessage:%s}",
                adError.toString(),
                adError.getErrorCode(),
                adError.getErrorMessage());
    }
}
