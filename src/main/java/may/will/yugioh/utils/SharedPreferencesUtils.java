/*
 * Wraps one private SharedPreferences file, YuGiOhPrefs, behind typed save and load methods for
 * player names, life points, coin and dice results, a play counter, three colors and the player
 * count. The object caches nothing: every call fetches the file through the application instance
 * and reads it fresh. Every write goes through apply, which updates memory at once and saves to
 * disk in the background. Loads fall back to defaults when a key is absent, so the reset methods
 * and setNumberOfPlayers restore defaults by removing keys.
 */
package may.will.yugioh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import may.will.yugioh.applications.YuGiOh_Application;

public class SharedPreferencesUtils {
	
	/**
	 * Created on the first getInstance call; it carries no state, so it is only a shared entry
	 * point to the preferences file.
	 */
	private static SharedPreferencesUtils mInstance;
	
	/**
	 * Name of the preferences file; every key below is stored in it.
	 */
	private static final String PREFS = "YuGiOhPrefs";
	private static final String PREF_ORIENTATION = "orientation";
	private static final String PREF_PORTRAIT = "portrait";
	private static final String PREF_BACKGROUND = "background";
    private static final String PREF_PLAYER_LIFE_POINTS_1 = "player_life_points_1";
    private static final String PREF_PLAYER_LIFE_POINTS_2 = "player_life_points_2";
    private static final String PREF_PLAYER_LIFE_POINTS_3 = "player_life_points_3";
    private static final String PREF_PLAYER_LIFE_POINTS_4 = "player_life_points_4";
    private static final String PREF_PLAYER_NAME_1 = "player_name_1";
    private static final String PREF_PLAYER_NAME_2 = "player_name_2";
    private static final String PREF_PLAYER_NAME_3 = "player_name_3";
    private static final String PREF_PLAYER_NAME_4 = "player_name_4";
    private static final String PREF_COIN_TOSS = "coin_toss";
    private static final String PREF_DICE_ROLL = "dice_roll";
    private static final String PREF_WIFI_MODE = "wifi_mode";
    private static final String PREF_PLAY_COUNT = "play_count";
    private static final String PREF_BACKGROUND_START_COLOR = "background_start_color";
    private static final String PREF_BACKGROUND_END_COLOR = "background_end_color";
    private static final String PREF_PLAYER_TEXT_COLOR = "player_text_color";
    private static final String PREF_NUMBER_OF_PLAYERS = "number_of_players";

	public static SharedPreferencesUtils getInstance(){
		if (mInstance == null){
			synchronized (SharedPreferencesUtils.class) {
				mInstance = new SharedPreferencesUtils();
			}
		}
		return mInstance;
	}

	/**
	 * Every accessor goes through here, so each one depends on YuGiOh_Application.getInstance()
	 * returning the running application.
	 */
	private SharedPreferences getSharedPrefs() {
		return YuGiOh_Application.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

    /**
     * Names are stored per slot, 1 to 4, under separate keys.
     */
    public void savePlayerName1(String playerName) {
		getSharedPrefs().edit().putString(PREF_PLAYER_NAME_1, playerName).apply();
	}

    public void savePlayerName2(String playerName) {
        getSharedPrefs().edit().putString(PREF_PLAYER_NAME_2, playerName).apply();
    }

    public void savePlayerName3(String playerName) {
        getSharedPrefs().edit().putString(PREF_PLAYER_NAME_3, playerName).apply();
    }

    public void savePlayerName4(String playerName) {
        getSharedPrefs().edit().putString(PREF_PLAYER_NAME_4, playerName).apply();
    }

	/**
	 * A missing key yields the default label "Player 1", which is also what a reset name shows.
	 */
	public String loadPlayerName1() {
		return getSharedPrefs().getString(PREF_PLAYER_NAME_1, "Player 1");
	}
	
	public String loadPlayerName2() {
		return getSharedPrefs().getString(PREF_PLAYER_NAME_2, "Player 2");
	}

    public String loadPlayerName3() {
        return getSharedPrefs().getString(PREF_PLAYER_NAME_3, "Player 3");
    }

    public String loadPlayerName4() {
        return getSharedPrefs().getString(PREF_PLAYER_NAME_4, "Player 4");
    }

    /**
     * Removes all four name keys in one edit, so the loads return "Player 1" to "Player 4" again.
     */
    public void resetPlayerNames() {
        getSharedPrefs().edit().remove(PREF_PLAYER_NAME_1).remove(PREF_PLAYER_NAME_2).remove(PREF_PLAYER_NAME_3).remove(PREF_PLAYER_NAME_4).apply();
	}

    /**
     * The Integer is unboxed for putInt, so null throws NullPointerException.
     */
    public void savePlayerLifePoints1(Integer lifePoints) {
        getSharedPrefs().edit().putInt(PREF_PLAYER_LIFE_POINTS_1, lifePoints).apply();
    }

    public void savePlayerLifePoints2(Integer lifePoints) {
        getSharedPrefs().edit().putInt(PREF_PLAYER_LIFE_POINTS_2, lifePoints).apply();
    }

    public void savePlayerLifePoints3(Integer lifePoints) {
        getSharedPrefs().edit().putInt(PREF_PLAYER_LIFE_POINTS_3, lifePoints).apply();
    }

    public void savePlayerLifePoints4(Integer lifePoints) {
        getSharedPrefs().edit().putInt(PREF_PLAYER_LIFE_POINTS_4, lifePoints).apply();
    }

	/**
	 * Life points default to 8000 when nothing is stored.
	 */
	public Integer loadPlayerLifePoints1() {
		return getSharedPrefs().getInt(PREF_PLAYER_LIFE_POINTS_1, 8000);
	}

	public Integer loadPlayerLifePoints2() {
		return getSharedPrefs().getInt(PREF_PLAYER_LIFE_POINTS_2, 8000);
	}

    public Integer loadPlayerLifePoints3() {
        return getSharedPrefs().getInt(PREF_PLAYER_LIFE_POINTS_3, 8000);
    }

    public Integer loadPlayerLifePoints4() {
        return getSharedPrefs().getInt(PREF_PLAYER_LIFE_POINTS_4, 8000);
    }

	/**
	 * Removing the keys puts every slot back to 8000.
	 */
	public void resetPlayerLifePoints() {
        getSharedPrefs().edit().remove(PREF_PLAYER_LIFE_POINTS_1).remove(PREF_PLAYER_LIFE_POINTS_2).remove(PREF_PLAYER_LIFE_POINTS_3).remove(PREF_PLAYER_LIFE_POINTS_4).apply();
	}

    public void saveCoinToss(Integer coinToss){
        getSharedPrefs().edit().putInt(PREF_COIN_TOSS, coinToss).apply();
    }

    /**
     * Returns 6 when no toss has been stored.
     */
    public Integer loadCoinToss(){
        return getSharedPrefs().getInt(PREF_COIN_TOSS, 6);
    }

    public void saveDiceRoll(Integer diceRoll){
        getSharedPrefs().edit().putInt(PREF_DICE_ROLL, diceRoll).apply();
    }

    /**
     * Also returns 6 when no roll has been stored.
     */
    public Integer loadDiceRoll(){
        return getSharedPrefs().getInt(PREF_DICE_ROLL, 6);
    }

    /**
     * Reads the counter, defaulting to 0, and writes it back plus one, so the first call stores 1.
     */
    public void setCount(){
        getSharedPrefs().edit().putInt(PREF_PLAY_COUNT, getSharedPrefs().getInt(PREF_PLAY_COUNT, 0) + 1).apply();
    }

    public Integer getCount(){
        return getSharedPrefs().getInt(PREF_PLAY_COUNT, 0);
    }

    /**
     * The ColorUtils constant is the fallback, so a color never chosen in settings reads as the
     * default.
     */
    public Integer getBackgroundStartColor() {
        return getSharedPrefs().getInt(PREF_BACKGROUND_START_COLOR, ColorUtils.BACKGROUND_START_COLOR);
    }

    public void setBackgroundStartColor(Integer backgroundStartColor) {
        getSharedPrefs().edit().putInt(PREF_BACKGROUND_START_COLOR, backgroundStartColor).apply();
    }

    public Integer getBackgroundEndColor() {
        return getSharedPrefs().getInt(PREF_BACKGROUND_END_COLOR, ColorUtils.BACKGROUND_END_COLOR);
    }

    public void setBackgroundEndColor(Integer backgroundEndColor) {
        getSharedPrefs().edit().putInt(PREF_BACKGROUND_END_COLOR, backgroundEndColor).apply();
    }

    public Integer getPlayerTextColor() {
        return getSharedPrefs().getInt(PREF_PLAYER_TEXT_COLOR, ColorUtils.PLAYER_TEXT_COLOR);
    }

    public void setPlayerTextColor(Integer playerTextColor) {
        getSharedPrefs().edit().putInt(PREF_PLAYER_TEXT_COLOR, playerTextColor).apply();
    }

    /**
     * Defaults to 2 players.
     */
    public Integer getNumberOfPlayers() {
        return getSharedPrefs().getInt(PREF_NUMBER_OF_PLAYERS, 2);
    }

    /**
     * Stores the count, then removes the name and life points of every slot above it. For example,
     * 2 removes slots 3 and 4, 4 removes none, and a value below 1 removes all four. Each removal
     * is its own edit and apply.
     */
    public void setNumberOfPlayers(Integer numberOfPlayers){
        getSharedPrefs().edit().putInt(PREF_NUMBER_OF_PLAYERS, numberOfPlayers).apply();

        if (numberOfPlayers < 1)
            getSharedPrefs().edit().remove(PREF_PLAYER_LIFE_POINTS_1).remove(PREF_PLAYER_NAME_1).apply();
        if (numberOfPlayers < 2)
            getSharedPrefs().edit().remove(PREF_PLAYER_LIFE_POINTS_2).remove(PREF_PLAYER_NAME_2).apply();
        if (numberOfPlayers < 3)
            getSharedPrefs().edit().remove(PREF_PLAYER_LIFE_POINTS_3).remove(PREF_PLAYER_NAME_3).apply();
        if (numberOfPlayers < 4)
            getSharedPrefs().edit().remove(PREF_PLAYER_LIFE_POINTS_4).remove(PREF_PLAYER_NAME_4).apply();
    }
}
