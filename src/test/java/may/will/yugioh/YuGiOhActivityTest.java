/*
 * Drives the main life point screen through its views and its menu. Every helper action ends in
 * settle(), which runs the looper's posted work and lets the life point animations end before any
 * text is read. Player views are reached through three parallel id arrays, indexed by player
 * number minus one. Results are checked both on screen and in the SharedPreferencesUtils singleton
 * the activity saves to, and dialogs are read back through ShadowAlertDialog.
 */
package may.will.yugioh;

import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import may.will.yugioh.activities.YuGiOh_Activity;
import may.will.yugioh.utils.ColorUtils;
import may.will.yugioh.utils.SharedPreferencesUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YuGiOhActivityTest {
    /**
     * Index 0 holds player 1; lifePoints and knockOut subtract one from the player number.
     */
    private static final int[] PANELS = {R.id.llPlayer1, R.id.llPlayer2, R.id.llPlayer3, R.id.llPlayer4};
    private static final int[] NAMES = {R.id.etPlayerName1, R.id.etPlayerName2, R.id.etPlayerName3, R.id.etPlayerName4};
    private static final int[] LIFE_POINTS = {R.id.tvPlayerLifePoints1, R.id.tvPlayerLifePoints2, R.id.tvPlayerLifePoints3, R.id.tvPlayerLifePoints4};

    private final SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance();
    private ActivityController<YuGiOh_Activity> controller;
    private YuGiOh_Activity activity;

    private void start() {
        controller = Robolectric.buildActivity(YuGiOh_Activity.class).setup();
        activity = controller.get();
        settle();
    }

    /** Runs what is posted and lets the life point animations end. */
    private static void settle() {
        // Advances the paused main looper's clock by two seconds, running every task that falls
        // due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private void menu(int itemId) {
        // Items are addressed by id: 0 tosses the coin, 1 rolls the die, 2 refreshes and 3 opens
        // the settings.
        shadowOf(activity).clickMenuItem(itemId);
        settle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        settle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String lifePoints(int player) {
        return text(LIFE_POINTS[player - 1]);
    }

    /** Selects the player and takes the life points to 0. */
    private void knockOut(int player) {
        // The calculator acts on the selected player, so the panel has to be tapped before zero is
        // pressed.
        click(PANELS[player - 1]);
        click(R.id.b_zero);
    }

    private static boolean logged(String tag, String start) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(start));
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        settle();
    }

    private static int resId(ImageView view) {
        // The resource id the drawable was inflated from, used to tell the coin and die images
        // apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheSavedPlayersTheGradientAndTheAppLovinBanner() {
        start();
        assertTrue(logged("YuGiOh_Application", "onCreate"));
        // The manifest's application starts AppLovin and Flurry, as these messages show.
        assertTrue(logged("AppLovinUtils", "onSdkInitialized("));
        assertTrue(logged("FlurryUtils", "init()"));
        for (int player = 1; player <= 4; player++) {
            // By default two players are shown; panels 3 and 4 are INVISIBLE, and every player
            // starts as "Player n" with 8000.
            assertEquals(player <= 2 ? View.VISIBLE : View.INVISIBLE, activity.findViewById(PANELS[player - 1]).getVisibility());
            assertEquals("Player " + player, text(NAMES[player - 1]));
            assertEquals("8000", lifePoints(player));
        }
        GradientDrawable background = (GradientDrawable) activity.findViewById(R.id.master).getBackground();
        assertEquals(ColorUtils.BACKGROUND_START_COLOR, background.getColors()[0]);
        assertEquals(ColorUtils.BACKGROUND_END_COLOR, background.getColors()[1]);
        FrameLayout appLovinFrameLayout = activity.findViewById(R.id.appLovinFrameLayout);
        assertEquals(View.VISIBLE, appLovinFrameLayout.getVisibility());
        assertTrue(appLovinFrameLayout.getChildAt(0) instanceof MaxAdView);
        // Coin, die, refresh and settings: four menu items in all.
        assertEquals(4, shadowOf(activity).getOptionsMenu().size());
    }

    @Test
    public void tappingAPanelItsLifePointsOrItsNameSelectsOnlyThatPlayer() {
        start();
        assertTrue(activity.findViewById(R.id.llPlayer1).isSelected());
        click(R.id.llPlayer2);
        // Tapping player 1's life points moves the selection back to player 1.
        click(R.id.tvPlayerLifePoints1);
        assertTrue(activity.findViewById(R.id.llPlayer1).isSelected());
        assertFalse(activity.findViewById(R.id.llPlayer2).isSelected());
        click(R.id.etPlayerName2);
        assertTrue(activity.findViewById(R.id.llPlayer2).isSelected());
        assertFalse(activity.findViewById(R.id.llPlayer1).isSelected());
    }

    @Test
    public void calculatorChangesTheSelectedPlayerAndSavesIt() {
        start();
        click(R.id.llPlayer2);
        int[] buttons = {R.id.b_plus_50, R.id.b_plus_100, R.id.b_plus_500, R.id.b_plus_1000, R.id.b_minus_50,
                R.id.b_minus_100, R.id.b_minus_500, R.id.b_minus_1000, R.id.b_double, R.id.b_half, R.id.b_zero, R.id.b_reset};
        // A running total for player 2: 8000, +50 = 8050, then 8150, 8650, 9650, -50 = 9600, 9500,
        // 9000, 8000; double = 16000, half = 8000, zero = 0; reset gives 8000, not the value from
        // before.
        String[] expected = {"8050", "8150", "8650", "9650", "9600", "9500", "9000", "8000", "16000", "8000", "0", "8000"};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(expected[i], lifePoints(2));
            // Every step is saved at once, not only when the activity pauses.
            assertEquals(Integer.valueOf(expected[i]), prefs.loadPlayerLifePoints2());
        }
        // Player 1 was not selected, so it stays at its start value.
        assertEquals("8000", lifePoints(1));
    }

    @Test
    public void customAmountIsAddedOrTakenAwayAndTheFieldCleared() {
        start();
        type(R.id.et_custom, "300");
        click(R.id.b_plus);
        assertEquals("8300", lifePoints(1));
        // The field is cleared after the amount is applied, so each amount is used once.
        assertEquals("", text(R.id.et_custom));
        type(R.id.et_custom, "1000");
        click(R.id.b_minus);
        assertEquals("7300", lifePoints(1));
    }

    @Test
    public void customAmountIgnoresEmptyAndNonNumericInputAndTurnsANegativeOneRound() {
        start();
        // An empty field changes nothing.
        click(R.id.b_plus);
        type(R.id.et_custom, "abc");
        click(R.id.b_minus);
        assertEquals("8000", lifePoints(1));
        // Non-numeric text changes nothing, but the field is still cleared.
        assertEquals("", text(R.id.et_custom));
        type(R.id.et_custom, "-300");
        click(R.id.b_minus);
        // Minus with -300 adds 300: the sign of the amount is turned round, giving 8300.
        assertEquals("8300", lifePoints(1));
    }

    @Test
    public void halfRoundsTowardZero() {
        start();
        type(R.id.et_custom, "8007");
        click(R.id.b_minus);
        click(R.id.b_half);
        // 8000 - 8007 = -7, and half of -7 shows -3: the result is rounded toward zero, not down
        // to -4.
        assertEquals("-3", lifePoints(1));
    }

    @Test
    public void theLastPlayerLeftWinsAndNewGameResetsLifePointsButKeepsNames() {
        start();
        type(R.id.etPlayerName1, "Alice ");
        knockOut(2);
        AlertDialog dialog = dialog();
        // The title shows the name without its trailing space, while the field below still keeps
        // it.
        assertEquals("Alice has won the duel!", title(dialog));
        // The positive button starts a new game: life points go back to 8000 and names are kept.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("8000", lifePoints(2));
        assertEquals("Alice ", text(R.id.etPlayerName1));
    }

    @Test
    public void whenAllAreOutItIsADraw() {
        start();
        knockOut(1);
        // The negative button closes the dialog without a new game, so player 1 stays at 0 and is
        // still out.
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        knockOut(2);
        assertEquals("It's a draw!", title(dialog()));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("8000", lifePoints(1));
        assertEquals("8000", lifePoints(2));
    }

    @Test
    public void winCheckCountsOnlyThePlayersInTheGameAndAPlayerAboveZeroIsBackIn() {
        prefs.setNumberOfPlayers(4);
        start();
        knockOut(1);
        knockOut(2);
        // With four players, two are still above zero, so no dialog has been shown.
        assertNull(dialog());
        knockOut(3);
        assertEquals("Player 4 has won the duel!", title(dialog()));
        controller.pause().stop().destroy();

        // The test starts a second game; clearing the recorded dialogs lets the null check below
        // see only this game.
        ShadowAlertDialog.reset();
        prefs.resetPlayerLifePoints();
        prefs.setNumberOfPlayers(3);
        start();
        knockOut(1);
        // knockOut left player 1 selected, so +50 brings it back to 50 and back into the game.
        click(R.id.b_plus_50);
        knockOut(2);
        // Players 1 and 3 are both above zero, so there is no winner yet.
        assertNull(dialog());
        knockOut(1);
        assertEquals("Player 3 has won the duel!", title(dialog()));
    }

    @Test
    public void namesAreSavedAndShownAgainAfterPauseAndResume() {
        start();
        type(R.id.etPlayerName2, "Bob");
        // The name is saved as it is typed, before any pause.
        assertEquals("Bob", prefs.loadPlayerName2());
        // After pause and resume, the field and the saved name must still match.
        controller.pause().resume();
        assertEquals("Bob", text(R.id.etPlayerName2));
        assertEquals("Bob", prefs.loadPlayerName2());
    }

    @Test
    public void coinTossShowsHeadsOrTailsSavesItAndShowsItAsTheIcon() {
        start();
        menu(0);
        AlertDialog dialog = dialog();
        int coin = prefs.loadCoinToss();
        // An even saved value means heads and an odd one tails; the same choice decides the text,
        // the dialog image and the menu icon.
        int image = coin % 2 == 0 ? R.drawable.heads : R.drawable.tails;
        assertEquals(coin % 2 == 0 ? "Heads" : "Tails", ((TextView) dialog.findViewById(R.id.fullimage_text)).getText().toString());
        assertEquals(image, resId(dialog.findViewById(R.id.fullimage)));
        assertEquals(image, shadowOf(shadowOf(activity).getOptionsMenu().getItem(0).getIcon()).getCreatedFromResId());
        assertEquals("ReToss", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        // Pressing ReToss replaces the dialog with a new one that is showing.
        assertNotSame(dialog, dialog());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void diceRollShowsTheDieSavesItAndShowsItAsTheIcon() {
        start();
        menu(1);
        AlertDialog dialog = dialog();
        // The saved roll runs from 1 to 6; minus one gives its index into the two arrays below.
        int die = prefs.loadDiceRoll();
        int[] images = {R.drawable.die1, R.drawable.die2, R.drawable.die3, R.drawable.die4, R.drawable.die5, R.drawable.die6};
        String[] words = {"One", "Two", "Three", "Four", "Five", "Six"};
        assertEquals(die + " - " + words[die - 1], ((TextView) dialog.findViewById(R.id.fullimage_text)).getText().toString());
        assertEquals(images[die - 1], resId(dialog.findViewById(R.id.fullimage)));
        assertEquals(images[die - 1], shadowOf(shadowOf(activity).getOptionsMenu().getItem(1).getIcon()).getCreatedFromResId());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        // ReRoll belongs to the new dialog opened by the press.
        assertEquals("ReRoll", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void refreshStartsANewGameWithDefaultNames() {
        start();
        type(R.id.etPlayerName1, "Alice");
        click(R.id.b_plus_50);
        // Refresh resets life points, puts back the default names and saves them.
        menu(2);
        assertEquals("8000", lifePoints(1));
        assertEquals("Player 1", text(R.id.etPlayerName1));
        assertEquals("Player 1", prefs.loadPlayerName1());
    }

    @Test
    public void stateSurvivesTheActivityBeingDestroyedAndCreatedAgain() {
        start();
        click(R.id.llPlayer2);
        click(R.id.b_minus_500);
        type(R.id.etPlayerName2, "Bob");
        // A full destroy followed by a new activity, so whatever remains can only come from what
        // was saved.
        controller.pause().stop().destroy();
        start();
        assertEquals("7500", lifePoints(2));
        assertEquals("Bob", text(R.id.etPlayerName2));
    }

    @Test
    public void theBannersFollowTheActivityThroughTheApplicationsCallbacks() {
        start();
        controller.pause();
        controller.resume();
        controller.pause().stop().destroy();
        // setup and the explicit resume give two resume() entries, the two pauses two pause()
        // entries, and the single destroy one destroy() under each banner's tag.
        assertEquals(2, ShadowLog.getLogsForTag("AdView").stream().filter(log -> log.msg.equals("pause()")).count());
        assertEquals(2, ShadowLog.getLogsForTag("AdView").stream().filter(log -> log.msg.equals("resume()")).count());
        assertEquals(1, ShadowLog.getLogsForTag("AdView").stream().filter(log -> log.msg.equals("destroy()")).count());
        assertEquals(1, ShadowLog.getLogsForTag("MaxAdView").stream().filter(log -> log.msg.equals("destroy()")).count());
    }
}
