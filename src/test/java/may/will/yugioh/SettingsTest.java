/*
 * Drives the settings screen along the user's path. Menu item 3 of the main activity starts it for
 * a result; the test builds the settings activity from that intent, makes choices, then hands
 * RESULT_OK back to the paused main activity and resumes it. Each choice is expected to reach the
 * SharedPreferencesUtils singleton straight away, before Save is pressed, and the main screen is
 * then checked for applying it. The fields carry the activities and the intent between the
 * helpers, so openSettings has to run before click, pick or save.
 */
package may.will.yugioh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import may.will.yugioh.activities.YuGiOh_Activity;
import may.will.yugioh.activities.YuGiOh_SettingsActivity;
import may.will.yugioh.utils.ColorUtils;
import may.will.yugioh.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The same singleton the activities read, which is why the tests can write to it before
     * openSettings to set up a starting state.
     */
    private final SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance();
    private ActivityController<YuGiOh_Activity> main;
    private Intent settingsIntent;
    private YuGiOh_SettingsActivity settings;
    /**
     * The number of text watchers on the first name field before the round trip; returning from
     * settings must not add more.
     */
    private int watchers;

    /** Opens the settings from the main screen's menu, as the user does; the main screen is paused. */
    private void openSettings() {
        main = Robolectric.buildActivity(YuGiOh_Activity.class).setup();
        watchers = shadowOf((TextView) main.get().findViewById(R.id.etPlayerName1)).getWatchers().size();
        shadowOf(main.get()).clickMenuItem(3);
        // The settings screen is started for a result with request code 7388; the intent is kept
        // so the result can be routed back to that request.
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(7388, started.requestCode);
        settingsIntent = started.intent;
        // Paused as it would be while another activity covers it; save() resumes it.
        main.pause();
        settings = Robolectric.buildActivity(YuGiOh_SettingsActivity.class, settingsIntent).setup().get();
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the colour picker of a swatch, picks a hue half way down and presses OK. */
    private int pick(int swatch) {
        click(swatch);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // A single ACTION_DOWN at x = 1 and half the hue bar's measured height picks a hue half
        // way down, which the test expects to differ from every default colour.
        hue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, hue.getMeasuredHeight() / 2f, 0));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return swatchColor(swatch);
    }

    private int swatchColor(int swatch) {
        // Each swatch is expected to hold a ColorDrawable whose colour shows the current choice.
        return ((ColorDrawable) ((ImageView) settings.findViewById(swatch)).getDrawable()).getColor();
    }

    /** Saves and goes back to the main screen with the result. */
    private YuGiOh_Activity save() {
        click(R.id.bSettingsSave);
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // Robolectric does not deliver the result by itself; receiveResult matches settingsIntent
        // to its request and calls onActivityResult on the main activity.
        shadowOf(main.get()).receiveResult(settingsIntent, Activity.RESULT_OK, null);
        main.resume();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    @Test
    public void settingsAreSavedAndTheMainScreenAppliesThemOnReturn() {
        openSettings();
        assertTrue(((RadioButton) settings.findViewById(R.id.rb2player)).isChecked());
        click(R.id.rb4player);
        // Picking the radio button is enough to save the new player count.
        assertEquals(4, (int) prefs.getNumberOfPlayers());
        int start = pick(R.id.ivBackgroundStartColor);
        int end = pick(R.id.ivBackgroundEndColor);
        int text = pick(R.id.ivPlayerTextColor);
        assertNotEquals(ColorUtils.BACKGROUND_START_COLOR, start);
        assertNotEquals(ColorUtils.BACKGROUND_END_COLOR, end);
        assertNotEquals(ColorUtils.PLAYER_TEXT_COLOR, text);
        // Each picked colour is already stored, before Save is pressed.
        assertEquals(start, (int) prefs.getBackgroundStartColor());
        assertEquals(end, (int) prefs.getBackgroundEndColor());
        assertEquals(text, (int) prefs.getPlayerTextColor());

        YuGiOh_Activity activity = save();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llPlayer4).getVisibility());
        // The root view's gradient holds the start colour at index 0 and the end colour at index
        // 1.
        int[] colors = ((GradientDrawable) activity.findViewById(R.id.master).getBackground()).getColors();
        assertEquals(start, colors[0]);
        assertEquals(end, colors[1]);
        // Player 3's name is visible now that four players are shown, so it carries the new text
        // colour.
        assertEquals(text, ((TextView) activity.findViewById(R.id.etPlayerName3)).getCurrentTextColor());
        assertEquals(watchers, shadowOf((TextView) activity.findViewById(R.id.etPlayerName1)).getWatchers().size());
    }

    @Test
    public void defaultButtonsPutTheDefaultColoursBack() {
        // Black in all three settings makes the defaults differ from the stored values, so the
        // restore can be seen.
        prefs.setBackgroundStartColor(0xFF000000);
        prefs.setBackgroundEndColor(0xFF000000);
        prefs.setPlayerTextColor(0xFF000000);
        openSettings();
        click(R.id.bBackgroundColorDefault);
        click(R.id.bTextColorDefault);
        assertEquals(ColorUtils.BACKGROUND_START_COLOR, (int) prefs.getBackgroundStartColor());
        assertEquals(ColorUtils.BACKGROUND_END_COLOR, (int) prefs.getBackgroundEndColor());
        assertEquals(ColorUtils.PLAYER_TEXT_COLOR, (int) prefs.getPlayerTextColor());
        assertEquals(ColorUtils.BACKGROUND_START_COLOR, swatchColor(R.id.ivBackgroundStartColor));
        assertEquals(ColorUtils.BACKGROUND_END_COLOR, swatchColor(R.id.ivBackgroundEndColor));
        assertEquals(ColorUtils.PLAYER_TEXT_COLOR, swatchColor(R.id.ivPlayerTextColor));
    }

    @Test
    public void fewerPlayersClearThoseAboveAndTheirLifePointsGoBackTo8000() {
        prefs.setNumberOfPlayers(4);
        prefs.savePlayerName3("Carol");
        prefs.savePlayerLifePoints3(100);
        prefs.savePlayerName4("Dan");
        prefs.savePlayerLifePoints4(200);
        openSettings();
        // Going from four players to three resets player 4 to "Player 4" and 8000, and leaves
        // player 3 as it was.
        click(R.id.rb3player);
        assertEquals("Carol", prefs.loadPlayerName3());
        assertEquals("Player 4", prefs.loadPlayerName4());
        assertEquals(8000, (int) prefs.loadPlayerLifePoints4());

        // Player 4's life points are changed again after the reset; saving must put them back to
        // 8000 once more.
        prefs.savePlayerLifePoints4(300);
        YuGiOh_Activity activity = save();
        assertEquals(8000, (int) prefs.loadPlayerLifePoints4());
        assertEquals(100, (int) prefs.loadPlayerLifePoints3());
        // INVISIBLE rather than GONE: the panel still takes its space.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.llPlayer4).getVisibility());
    }
}
