/*
 * Default colors as ARGB ints, which the settings screen and the preference getters use as
 * fallbacks, plus package-private variants visible only inside this package.
 */
package may.will.yugioh.utils;

public class ColorUtils {

    public static final int BACKGROUND_START_COLOR = 0xFFFAE164;
    public static final int BACKGROUND_END_COLOR = 0xFF641905;
    public static final int PLAYER_TEXT_COLOR = 0xFFFFD700;
    static final int PLAYER_TEXT_COLOR_HINT_38 = 0x60FFD700;
    static final int PLAYER_TEXT_COLOR_HINT_50 = 0x80FFD700;
    static final int TEXT_COLOR_TO_TEXT_COLOR_HINT_38 = 0x9F000000;
    static final int TEXT_COLOR_TO_TEXT_COLOR_HINT_50 = 0x7F000000;
}
