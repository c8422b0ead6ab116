/*
 * Checks small rule helpers without opening the main screen. PlayerObservable should notify its
 * observers only when a value really changes and notification is allowed. The coin and die image
 * lookups are tested at and beyond their ends, and the life point text view should show
 * non-numeric text at once.
 */
package may.will.yugioh;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import may.will.yugioh.observables.PlayerObservable;
import may.will.yugioh.utils.CoinTosser;
import may.will.yugioh.utils.DiceRoller;
import may.will.yugioh.utils.YuGiOh_TextView;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void playerObservableSendsOnlyRealChangesAndOnlyWhenAsked() {
        PlayerObservable player = new PlayerObservable(1, "Player 1", 8000, false);
        List<Object> sent = new ArrayList<>();
        player.addObserver((observable, arg) -> sent.add(arg));
        player.setPlayerName("Player 1");
        player.setPlayerLifePoints(8000);
        player.setPlayerLost(false);
        // The value changes but the false argument suppresses the notification, as the getter
        // check below confirms.
        player.setPlayerLifePoints(100, false);
        // None of the five calls above sent anything: four of them set a value the player already
        // had.
        assertEquals(List.of(), sent);
        assertEquals(100, (int) player.getPlayerLifePoints());
        player.setPlayerName("Alice");
        player.setPlayerLifePoints(0);
        player.setPlayerLost(true);
        // The argument passed to observers is the name of the changed property.
        assertEquals(List.of("playerName", "playerLifePoints", "playerLost"), sent);
    }

    @Test
    public void coinAndDieImagesAtTheEdges() {
        assertEquals(R.drawable.heads, (int) CoinTosser.getImage(0));
        assertEquals(R.drawable.tails, (int) CoinTosser.getImage(1));
        // Values outside the range fall back as well: -1 gives heads, and 0 and 7 give the six.
        assertEquals(R.drawable.heads, (int) CoinTosser.getImage(-1));
        assertEquals(R.drawable.die1, (int) DiceRoller.getImage(1));
        assertEquals(R.drawable.die6, (int) DiceRoller.getImage(6));
        assertEquals(R.drawable.die6, (int) DiceRoller.getImage(0));
        assertEquals(R.drawable.die6, (int) DiceRoller.getImage(7));
    }

    @Test
    public void lifePointsThatAreNotANumberAreShownAtOnce() {
        YuGiOh_TextView view = new YuGiOh_TextView(Robolectric.buildActivity(Activity.class).get());
        view.setText("8000");
        // The assertion runs without idling the looper, so "-", which is not a number, must be
        // shown directly rather than animated.
        view.animateSetText("-");
        assertEquals("-", view.getText().toString());
    }
}
