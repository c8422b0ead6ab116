/*
 * Guesses whether the device is a tablet from the screen diagonal in inches. The diagonal comes
 * from whole-screen metrics: each side's pixels are divided by densityDpi, and the two results are
 * combined by Pythagoras.
 */
package may.will.lib.utils

import android.content.res.Resources

object TabletUtils {
    /**
     * 判断是否为平板
     */
    @JvmStatic
    val isTablet: Boolean
        get() = is7Tablet || is10Tablet

    /**
     * 判断是否为7寸平板
     */
    @JvmStatic
    val is7Tablet: Boolean
        get() {
            // densityDpi is the density bucket rather than the exact physical dpi, so the inch
            // figure is approximate.
            val displayMetrics = Resources.getSystem().displayMetrics
            // Example: 1200×1920 pixels at 240 dpi gives sides of 5 and 8 inches. The diagonal is
            // √89 ≈ 9.43, so is7Tablet is true and is10Tablet is false.
            val x = Math.pow(
                displayMetrics.widthPixels.toDouble() / displayMetrics.densityDpi,
                2.0
            )
            val y = Math.pow(
                displayMetrics.heightPixels.toDouble() / displayMetrics.densityDpi,
                2.0
            )
            val screenInches = Math.sqrt(x + y)
            return screenInches >= 7.0
        }

    /**
     * 判断是否为十寸平板
     */
    @JvmStatic
    val is10Tablet: Boolean
        get() {
            val displayMetrics = Resources.getSystem().displayMetrics
            val x = Math.pow(
                displayMetrics.widthPixels.toDouble() / displayMetrics.densityDpi,
                2.0
            )
            val y = Math.pow(
                displayMetrics.heightPixels.toDouble() / displayMetrics.densityDpi,
                2.0
            )
            val screenInches = Math.sqrt(x + y)
            // Any screen that passes this test also passes the 7-inch one, so isTablet always
            // equals is7Tablet.
            return screenInches >= 10.0
        }
}
