/*
 * Main screen of a duel life-point counter for four players. It registers itself with the
 * PlayerView and CalculatorView singletons and forwards lifecycle events to PlayerView. Calculator
 * buttons change the life points of the player chosen in onPlayerClicked. Player callbacks redraw
 * the player views, save values through SharedPreferencesUtils and set each player's lost flag,
 * and lost updates trigger a check for a win or a draw. The action bar offers a coin toss, a dice
 * roll, a new game and settings; each toss or roll result updates its menu icon, is saved and is
 * shown in a dialog.
 */
package may.will.yugioh.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import java.util.Locale;
import java.util.Random;

import may.will.lib.activity.WillMay5AdActivity;
import may.will.yugioh.R;
import may.will.yugioh.observables.PlayerObservable;
import may.will.yugioh.utils.CalculatorView;
import may.will.yugioh.utils.CoinTosser;
import may.will.yugioh.utils.DiceRoller;
import may.will.yugioh.utils.PlayerView;
import may.will.yugioh.utils.SharedPreferencesUtils;

public class YuGiOh_Activity extends WillMay5AdActivity implements CalculatorView.OnCalculatorClickListener, PlayerView.OnPlayerListener {


    private final String TAG = YuGiOh_Activity.class.getSimpleName();

    /**
     * Selected player, 1 to 4, set by onPlayerClicked. While it is 0,
     * getPlayerObservableFromPosition returns null, so every calculator button does nothing.
     */
    private int mPlayerPosition = 0;
    /**
     * Saved in onCreateOptionsMenu because onResult changes items 0 and 1 by index, which depends
     * on the order the items are added.
     */
    private Menu menu;
    /**
     * Last random draw, 1 to 6, used by both the coin and the dice. The coin only looks at whether
     * it is odd or even.
     */
    private Integer res;
    /**
     * Either "coin" or "dice". It must be set before onResult runs, and it also picks the re-roll
     * button label in loadPhoto.
     */
    private String mode;

    /**
     * One-shot guards that stop a result dialog from opening again each time the lost flags are
     * rechecked. Only the buttons of the matching dialog set them back to true.
     */
    private boolean showWinningDialog = true;
    private boolean showDrawingDialog = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        {
            // The listener is registered before onActivityCreate, so any player callback raised
            // during setup already reaches this activity.
            PlayerView.getInstance().setOnPlayerListener(this);
            PlayerView.getInstance().onActivityCreate(this);

            CalculatorView.getInstance().setOnCalculatorClickListener(this);
            CalculatorView.getInstance().setupViews(this);
            // This must come after setContentView, because setBackgroundGradient looks up
            // R.id.master.
            setBackgroundGradient();
            onCreateAds();
        }
    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        PlayerView.getInstance().onActivityResume(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Both result codes take the same path: the gradient is rebuilt from the stored colours
        // and PlayerView refreshes.
        if (requestCode == YuGiOh_SettingsActivity.REQUEST_CODE) {                          // Handle SettingsActivity
            if (resultCode == RESULT_OK) {                    // resultCode RESULT_OK
                setBackgroundGradient();
                PlayerView.getInstance().onActivityResult(this);
            } else {
                setBackgroundGradient();
                PlayerView.getInstance().onActivityResult(this);
            }
        }
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        {
            // PlayerView is paused before the superclass pause runs. In onDestroy it is torn down
            // before the ads and the superclass.
            PlayerView.getInstance().onActivityPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        {
            PlayerView.getInstance().onActivityDestroy(this);
            onDestroyAds();
        }
        super.onDestroy();
    }

    /**
     * Builds a radial gradient from the two stored background colours, centred on the view, with a
     * radius of half the shorter screen side. For example, a 1080x1920 portrait screen gives a
     * radius of 540 and a 1920x1080 landscape screen also gives 540.
     */
    private void setBackgroundGradient() {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int[] colors = new int[]{SharedPreferencesUtils.getInstance().getBackgroundStartColor(), SharedPreferencesUtils.getInstance().getBackgroundEndColor()};
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors);
        gd.setGradientCenter(0.5f, 0.5f);
        if (displaymetrics.widthPixels < displaymetrics.heightPixels)
            gd.setGradientRadius(getResources().getDisplayMetrics().widthPixels / 2);
        else gd.setGradientRadius(getResources().getDisplayMetrics().heightPixels / 2);
        gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        findViewById(R.id.master).setBackground(gd);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem tossCoin = menu.add(0, 0, 0, "Coin Toss");
        tossCoin.setIcon(loadDrawable(CoinTosser.getImage(SharedPreferencesUtils.getInstance().loadCoinToss())));
        tossCoin.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuItem rollDice = menu.add(0, 1, 1, "Dice Roll");
        rollDice.setIcon(loadDrawable(DiceRoller.getImage(SharedPreferencesUtils.getInstance().loadDiceRoll())));
        rollDice.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuItem newGame = menu.add(0, 2, 2, "Refresh");
        newGame.setIcon(loadDrawable(R.drawable.refresh));
        newGame.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        MenuItem settings = menu.add(0, 3, 3, "Settings");
        settings.setIcon(loadDrawable(R.drawable.settings));
        settings.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            // nextInt(6) returns 0 to 5, so res is 1 to 6, seeded from the current time. For the
            // coin, 4 is even and gives heads, and 3 is odd and gives tails.
            res = (new Random(System.currentTimeMillis()).nextInt(6)) + 1;
            mode = "coin";
            onResult();
        } else if (item.getItemId() == 1) {
            res = (new Random(System.currentTimeMillis()).nextInt(6)) + 1;
            mode = "dice";
            onResult();
        } else if (item.getItemId() == 2) {
            {                                                              // new game
                // Refresh passes true as the third argument to onNewGame; the New Game buttons in
                // the result dialogs pass false.
                PlayerView.getInstance().onNewGame(this, true, true);
            }
        } else if (item.getItemId() == 3) {
            // The result arrives in onActivityResult and is matched by the same REQUEST_CODE.
            startActivityForResult(new Intent(this, YuGiOh_SettingsActivity.class), YuGiOh_SettingsActivity.REQUEST_CODE);
        }
        return true;
    }

    private Drawable loadDrawable(int resId) {
        return ResourcesCompat.getDrawable(getResources(), resId, null);
    }

    /**
     * Turns the shared res into a face for the current mode, swaps that menu item's icon, saves
     * res and opens the result dialog. Example: the dice with res 5 shows die5 and the text "5 -
     * Five"; the coin with res 5 is odd and shows tails.
     */
    private void onResult() {
        if (mode.equals("coin")) {
            Integer id;
            String text = "Heads";
            if ((res % 2) == 0) {
                menu.getItem(0).setIcon(loadDrawable(R.drawable.heads));
                id = R.drawable.heads;
            } else if ((res % 2) == 1) {
                menu.getItem(0).setIcon(loadDrawable(R.drawable.tails));
                id = R.drawable.tails;
                text = "Tails";
            } else {
                menu.getItem(0).setIcon(loadDrawable(R.drawable.heads));
                id = R.drawable.heads;
            }
            // The raw draw from 1 to 6 is saved, not heads or tails. onCreateOptionsMenu later
            // gives that number to CoinTosser.getImage.
            SharedPreferencesUtils.getInstance().saveCoinToss(res);
            loadPhoto(id, text);
        }
        if (mode.equals("dice")) {
            Integer id;
            String text = "6 - Six";
            if (res.equals(1)) {
                menu.getItem(1).setIcon(loadDrawable(R.drawable.die1));
                id = R.drawable.die1;
                text = "1 - One";
            } else if (res.equals(2)) {
                menu.getItem(1).setIcon(loadDrawable(R.drawable.die2));
                id = R.drawable.die2;
                text = "2 - Two";
            } else if (res.equals(3)) {
                menu.getItem(1).setIcon(loadDrawable(R.drawable.die3));
                id = R.drawable.die3;
                text = "3 - Three";
            } else if (res.equals(4)) {
                menu.getItem(1).setIcon(loadDrawable(R.drawable.die4));
                id = R.drawable.die4;
                text = "4 - Four";
            } else if (res.equals(5)) {
                menu.getItem(1).setIcon(loadDrawable(R.drawable.die5));
                id = R.drawable.die5;
                text = "5 - Five";
            } else if (res.equals(6)){
                menu.getItem(1).setIcon(loadDrawable(R.drawable.die6));
                id = R.drawable.die6;
            } else {
                menu.getItem(1).setIcon(loadDrawable(R.drawable.die6));
                id = R.drawable.die6;
            }
            // Saved roll that onCreateOptionsMenu gives to DiceRoller.getImage to rebuild the dice
            // icon.
            SharedPreferencesUtils.getInstance().saveDiceRoll(res);
            loadPhoto(id, text);
        }
    }

    /**
     * Shows the result image and text with an Ok button and a re-roll button. The re-roll draws a
     * new res and calls onResult again, which opens a new dialog for the same mode.
     */
    private void loadPhoto(Integer id, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View viewInflated = getLayoutInflater().inflate(R.layout.custom_dialog, findViewById(R.id.layout_root));
        ImageView fullImage = viewInflated.findViewById(R.id.fullimage);
        TextView fullImageText = viewInflated.findViewById(R.id.fullimage_text);

        fullImage.setImageResource(id);
        builder.setView(viewInflated);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        fullImageText.setText(text);
        // Only one label is non-empty, since mode holds a single value, so the joined text is
        // either "ReToss" or "ReRoll".
        String CoinLabel = "";
        if (mode.equals("coin"))
            CoinLabel = "ReToss";

        String DiceLabel = "";
        if (mode.equals("dice"))
            DiceLabel = "ReRoll";

        builder.setNegativeButton(DiceLabel + CoinLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // mode is left as it is, so ReToss tosses the coin again and ReRoll rolls the dice
                // again.
                res = (new Random(System.currentTimeMillis()).nextInt(6)) + 1;
                dialog.dismiss();
                onResult();
            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Clears the lost flag of player 1 to 4; any other position is ignored.
     */
    private void onPositiveValue(int playerPosition) {
        if (playerPosition == 1)
            PlayerView.getInstance().getPlayer1Observable().setPlayerLost(false);
        else if (playerPosition == 2)
            PlayerView.getInstance().getPlayer2Observable().setPlayerLost(false);
        else if (playerPosition == 3)
            PlayerView.getInstance().getPlayer3Observable().setPlayerLost(false);
        else if (playerPosition == 4)
            PlayerView.getInstance().getPlayer4Observable().setPlayerLost(false);
    }

    /**
     * Sets the lost flag of player 1 to 4; any other position is ignored.
     */
    private void onNegativeValue(int playerPosition) {
        if (playerPosition == 1)
            PlayerView.getInstance().getPlayer1Observable().setPlayerLost(true);
        else if (playerPosition == 2)
            PlayerView.getInstance().getPlayer2Observable().setPlayerLost(true);
        else if (playerPosition == 3)
            PlayerView.getInstance().getPlayer3Observable().setPlayerLost(true);
        else if (playerPosition == 4)
            PlayerView.getInstance().getPlayer4Observable().setPlayerLost(true);
    }

    /**
     * Reads all four lost flags. When exactly three are lost, the one player still standing wins;
     * when all four are lost, the game is a draw; any other mix does nothing. Example: players 1,
     * 2 and 3 lost and player 4 not lost gives a winning dialog for player 4.
     */
    private void checkWinLoseDrawConditions() {
            if (    PlayerView.getInstance().getPlayer1Observable().getPlayerLost() &&
                    PlayerView.getInstance().getPlayer2Observable().getPlayerLost() &&
                    PlayerView.getInstance().getPlayer3Observable().getPlayerLost() && !
                    PlayerView.getInstance().getPlayer4Observable().getPlayerLost())
            {
                showWinningDialog(PlayerView.getInstance().getPlayer4Observable().getPlayerName(), 4);
            }
            else if (    PlayerView.getInstance().getPlayer1Observable().getPlayerLost() &&
                         PlayerView.getInstance().getPlayer2Observable().getPlayerLost() && !
                         PlayerView.getInstance().getPlayer3Observable().getPlayerLost() &&
                         PlayerView.getInstance().getPlayer4Observable().getPlayerLost())
            {
                showWinningDialog(PlayerView.getInstance().getPlayer3Observable().getPlayerName(), 3);
            }
            else if (    PlayerView.getInstance().getPlayer1Observable().getPlayerLost() && !
                         PlayerView.getInstance().getPlayer2Observable().getPlayerLost() &&
                         PlayerView.getInstance().getPlayer3Observable().getPlayerLost() &&
                         PlayerView.getInstance().getPlayer4Observable().getPlayerLost())
            {
                showWinningDialog(PlayerView.getInstance().getPlayer2Observable().getPlayerName(), 2);
            }
            else if (   !PlayerView.getInstance().getPlayer1Observable().getPlayerLost() &&
                         PlayerView.getInstance().getPlayer2Observable().getPlayerLost() &&
                         PlayerView.getInstance().getPlayer3Observable().getPlayerLost() &&
                         PlayerView.getInstance().getPlayer4Observable().getPlayerLost())
            {
                showWinningDialog(PlayerView.getInstance().getPlayer1Observable().getPlayerName(), 1);
            }
            else if (    PlayerView.getInstance().getPlayer1Observable().getPlayerLost() &&
                         PlayerView.getInstance().getPlayer2Observable().getPlayerLost() &&
                         PlayerView.getInstance().getPlayer3Observable().getPlayerLost() &&
                         PlayerView.getInstance().getPlayer4Observable().getPlayerLost())
            {
                showDrawingDialog();
            }
    }

    /**
     * Opens at most one winning dialog at a time. An empty or null name falls back to the player
     * number, so a nameless player 3 becomes "Player 3".
     */
    private void showWinningDialog(String playerName, int playerNumber) {
        if (showWinningDialog) {
            showWinningDialog = false;
            playerName = !TextUtils.isEmpty(playerName)? playerName.trim(): String.format(Locale.getDefault(), "Player %d", playerNumber);
            showAlertDialog(playerName);
        }
    }

    private void showDrawingDialog() {
        if (showDrawingDialog) {
            showDrawingDialog = false;
            showAlertDialog();
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only through its buttons. Both buttons reset
     * showWinningDialog; without that reset, no later win would ever show.
     */
    private void showAlertDialog(String playerName) {
        new AlertDialog.Builder(this).setTitle(String.format("%s has won the duel!", playerName))
                .setMessage("Start a new game?")
                .setPositiveButton("New Game", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showWinningDialog = true;
                        // Starts a new game with false as the third argument, unlike the Refresh
                        // menu item.
                        PlayerView.getInstance().onNewGame(YuGiOh_Activity.this, true, false);
                        dialog.dismiss();
                    }
                }).setNegativeButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showWinningDialog = true;
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    /**
     * Same pattern as the winning dialog, but it resets showDrawingDialog instead.
     */
    private void showAlertDialog() {
        new AlertDialog.Builder(this).setTitle("It's a draw!")
                .setMessage("Start a new game?")
                .setPositiveButton("New Game", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDrawingDialog = true;
                        PlayerView.getInstance().onNewGame(YuGiOh_Activity.this, true, false);
                        dialog.dismiss();
                    }
                }).setNegativeButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showDrawingDialog = true;
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }

    /**
     * Maps mPlayerPosition to its observable. It returns null for 0 or any value outside 1 to 4,
     * which every calculator handler checks before using it.
     */
    private PlayerObservable getPlayerObservableFromPosition() {
        if (mPlayerPosition == 1) {
            return PlayerView.getInstance().getPlayer1Observable();
        } else if (mPlayerPosition == 2) {
            return PlayerView.getInstance().getPlayer2Observable();
        } else if (mPlayerPosition == 3) {
            return PlayerView.getInstance().getPlayer3Observable();
        } else if (mPlayerPosition == 4) {
            return PlayerView.getInstance().getPlayer4Observable();
        }
        return null;
    }

    @Override
    public void onPlusClick(int value) {
        if (getPlayerObservableFromPosition() == null)
            return;

        getPlayerObservableFromPosition().setPlayerLifePoints(getPlayerObservableFromPosition().getPlayerLifePoints() + value);
    }

    @Override
    public void onMinusClick(int value) {
        if (getPlayerObservableFromPosition() == null)
            return;

        getPlayerObservableFromPosition().setPlayerLifePoints(getPlayerObservableFromPosition().getPlayerLifePoints() + value);
    }

    @Override
    public void onResetClick() {
        if (getPlayerObservableFromPosition() == null)
            return;

        // Resets the selected player to 8000 life points.
        getPlayerObservableFromPosition().setPlayerLifePoints(8000);
    }

    @Override
    public void onZeroClick() {
        if (getPlayerObservableFromPosition() == null)
            return;

        getPlayerObservableFromPosition().setPlayerLifePoints(0);
    }

    @Override
    public void onHalfClick() {
        if (getPlayerObservableFromPosition() == null)
            return;

        // Integer division rounds down. For example, 8000 becomes 4000, and 4001 becomes 2000.
        getPlayerObservableFromPosition().setPlayerLifePoints(getPlayerObservableFromPosition().getPlayerLifePoints() / 2);
    }

    @Override
    public void onDoubleClick() {
        if (getPlayerObservableFromPosition() == null)
            return;

        // Doubles the selected player's life points. For example, 3000 becomes 6000.
        getPlayerObservableFromPosition().setPlayerLifePoints(getPlayerObservableFromPosition().getPlayerLifePoints() * 2);
    }

    @Override
    public void onCustomPlusClick() {
        // Custom amounts are left to CalculatorView, which is given this activity.
        CalculatorView.getInstance().handleCustomPlus(this);
    }

    @Override
    public void onCustomMinusClick() {
        CalculatorView.getInstance().handleCustomMinus(this);
    }

    @Override
    public void onPlayerClicked(int playerPosition, boolean clearFocus) {
        mPlayerPosition = playerPosition;
        PlayerView.getInstance().getPlayer1(this).setSelected(playerPosition == 1);
        PlayerView.getInstance().getPlayer2(this).setSelected(playerPosition == 2);
        PlayerView.getInstance().getPlayer3(this).setSelected(playerPosition == 3);
        PlayerView.getInstance().getPlayer4(this).setSelected(playerPosition == 4);
        if (clearFocus)
            PlayerView.getInstance().clearFocus(this);
    }

    @Override
    public void onPlayerNameUpdate(int playerPosition, String playerName) {
        Log.d(TAG, String.format("onPlayerNameUpdate(%d, %s)", playerPosition, playerName));
        if (playerPosition == 1) {
            if (!PlayerView.getInstance().getPlayerName1(this).hasFocus())
                PlayerView.getInstance().getPlayerName1(this).setText(playerName);
            SharedPreferencesUtils.getInstance().savePlayerName1(playerName);
        } else if (playerPosition == 2) {
            if (!PlayerView.getInstance().getPlayerName2(this).hasFocus())
                PlayerView.getInstance().getPlayerName2(this).setText(playerName);
            SharedPreferencesUtils.getInstance().savePlayerName2(playerName);
        } else if (playerPosition == 3) {
            if (!PlayerView.getInstance().getPlayerName3(this).hasFocus())
                PlayerView.getInstance().getPlayerName3(this).setText(playerName);
            SharedPreferencesUtils.getInstance().savePlayerName3(playerName);
        } else if (playerPosition == 4) {
            if (!PlayerView.getInstance().getPlayerName4(this).hasFocus())
                PlayerView.getInstance().getPlayerName4(this).setText(playerName);
            SharedPreferencesUtils.getInstance().savePlayerName4(playerName);
        }
    }

    @Override
    public void onPlayerLifePointsUpdate(int playerPosition, Integer lifePoints) {
        Log.d(TAG, String.format("onPlayerLifePointsUpdate(%d, %d)", playerPosition, lifePoints));
        if (playerPosition == 1) {
            PlayerView.getInstance().getPlayerLifePoints1(this).animateSetText(String.valueOf(lifePoints));
            SharedPreferencesUtils.getInstance().savePlayerLifePoints1(lifePoints);
        } else if (playerPosition == 2) {
            PlayerView.getInstance().getPlayerLifePoints2(this).animateSetText(String.valueOf(lifePoints));
            SharedPreferencesUtils.getInstance().savePlayerLifePoints2(lifePoints);
        } else if (playerPosition == 3) {
            PlayerView.getInstance().getPlayerLifePoints3(this).animateSetText(String.valueOf(lifePoints));
            SharedPreferencesUtils.getInstance().savePlayerLifePoints3(lifePoints);
        } else if (playerPosition == 4) {
            PlayerView.getInstance().getPlayerLifePoints4(this).animateSetText(String.valueOf(lifePoints));
            SharedPreferencesUtils.getInstance().savePlayerLifePoints4(lifePoints);
        }
        if (lifePoints > 0)
            onPositiveValue(playerPosition);
        else
            onNegativeValue(playerPosition);
    }

    @Override
    public void onPlayerLostUpdate(int playerPosition, Boolean playerLost) {
        Log.d(TAG, String.format("onPlayerLostUpdate(%d, %b)", playerPosition, playerLost));
        checkWinLoseDrawConditions();
    }

    @Override
    public void onPlayersUpdated() {
        Log.d(TAG, "onPlayersUpdated()");
        checkWinLoseDrawConditions();
    }

    @Override
    public String getAppLovinAdUnitId() {
        return getString(R.string.applovin_adUnitId);
    }

    @Override
    public String getFacebookAudienceNetworkPlacementID() {
        return "YOUR_PLACEMENT_ID";
    }
}
