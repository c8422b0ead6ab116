/*
 * Keeps the state of up to four players in one shared instance and links it to an activity's
 * player views and to values stored through SharedPreferencesUtils. Four PlayerObservable objects
 * hold each slot's name, life points and lost flag; this object observes them and forwards changes
 * reported under three argument keys, tagged with the slot position, to a single OnPlayerListener.
 * The hosting activity drives it through its lifecycle: onActivityCreate registers the observer,
 * binds view listeners and fills views and observables from storage, onActivityResume copies saved
 * values back in, onActivityPause reads the views and saves them, and onActivityDestroy
 * unregisters. Only the first getNumberOfPlayers() slots count as active; the rest are hidden,
 * marked lost and, after onActivityResult, given 8000 stored life points. The listener has to be
 * set before onActivityCreate, because updatePlayerObservable calls it without a null check.
 */
package may.will.yugioh.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Observable;
import java.util.Observer;

import may.will.yugioh.R;
import may.will.yugioh.observables.PlayerObservable;

public class PlayerView implements Observer, TextView.OnEditorActionListener,
                                   View.OnClickListener, View.OnFocusChangeListener
{
  /**
   * Kept in a static field, so the player state and the listener persist across activity instances
   * for as long as the class stays loaded.
   */
  private static PlayerView mInstance;
  /**
   * State for slot 1. All four observables are built once in the constructor and are only mutated
   * afterwards, never replaced, so references handed out by the getters stay valid.
   */
  private final PlayerObservable player1Observable;
  private final PlayerObservable player2Observable;
  private final PlayerObservable player3Observable;
  private final PlayerObservable player4Observable;
  /**
   * Receives forwarded updates and clicks. It is dereferenced without a null check in
   * updatePlayerObservable, update and onFocusChange, so setOnPlayerListener must run before
   * onActivityCreate; only onClick returns early when it is null.
   */
  private OnPlayerListener onPlayerListener;
  /**
   * One watcher per slot, held in fields so the very same instance can be removed before it is
   * re-added in updatePlayerLayout. These initializers run before the constructor body assigns the
   * observables, which works because the anonymous watcher reads those fields only later, when
   * text changes.
   */
  private final TextWatcher playerName1TextWatcher = getTextWatcher(1);
  private final TextWatcher playerName2TextWatcher = getTextWatcher(2);
  private final TextWatcher playerName3TextWatcher = getTextWatcher(3);
  private final TextWatcher playerName4TextWatcher = getTextWatcher(4);

  /**
   * Private, so instances come only from getInstance. Every slot starts with the name "Player N",
   * 8000 life points and not lost, whatever the stored player count.
   */
  private PlayerView() {
    this.player1Observable = new PlayerObservable(1,"Player 1", 8000, false);
    this.player2Observable = new PlayerObservable(2,"Player 2", 8000, false);
    this.player3Observable = new PlayerObservable(3,"Player 3", 8000, false);
    this.player4Observable = new PlayerObservable(4,"Player 4", 8000, false);
  }

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static PlayerView getInstance() {
    if (mInstance == null) {
      synchronized(PlayerView.class) {
        mInstance = new PlayerView();
      }
    }
    return mInstance;
  }

  /**
   * Observers are registered before the views are filled and the observables reloaded, so any
   * notification raised during those steps reaches update and the listener. A null activity skips
   * everything, registration included.
   */
  public void onActivityCreate(Activity activity) {
    if (activity == null) {return;}
    this.player1Observable.addObserver(this);
    this.player2Observable.addObserver(this);
    this.player3Observable.addObserver(this);
    this.player4Observable.addObserver(this);
    updatePlayerLayout(activity);
    // Passing true lets the observables refresh the UI as they take the stored values; the other
    // callers pass false.
    updatePlayerObservable(true);
  }

  /**
   * Restores only the first getNumberOfPlayers() slots from storage into both the observables and
   * the views; inactive slots keep whatever they already hold. With 3 players, slots 1 to 3 are
   * restored and slot 4 is left untouched.
   */
  public void onActivityResume(Activity activity) {
    if (activity == null) {return;}
    int numberOfPlayers = SharedPreferencesUtils.getInstance().getNumberOfPlayers();
    if (numberOfPlayers >= 1) {
      String savedPlayerName = SharedPreferencesUtils.getInstance().loadPlayerName1();
      Integer savedPlayerLifePoints = SharedPreferencesUtils.getInstance().loadPlayerLifePoints1();
      this.player1Observable.setPlayerName(SharedPreferencesUtils.getInstance().loadPlayerName1());
      this.player1Observable.setPlayerLifePoints(SharedPreferencesUtils.getInstance().loadPlayerLifePoints1());
      // Setting the name field also fires the slot's text watcher, which sets the observable's
      // name once more with the same text.
      setPlayer1NameText(activity, savedPlayerName);
      setPlayerLifePoints1Text(activity, savedPlayerLifePoints);
    }
    if (numberOfPlayers >= 2) {
      String savedPlayerName = SharedPreferencesUtils.getInstance().loadPlayerName2();
      Integer savedPlayerLifePoints = SharedPreferencesUtils.getInstance().loadPlayerLifePoints2();
      this.player2Observable.setPlayerName(SharedPreferencesUtils.getInstance().loadPlayerName2());
      this.player2Observable.setPlayerLifePoints(SharedPreferencesUtils.getInstance().loadPlayerLifePoints2());
      setPlayer2NameText(activity, savedPlayerName);
      setPlayerLifePoints2Text(activity, savedPlayerLifePoints);
    }
    if (numberOfPlayers >= 3) {
      String savedPlayerName = SharedPreferencesUtils.getInstance().loadPlayerName3();
      Integer savedPlayerLifePoints = SharedPreferencesUtils.getInstance().loadPlayerLifePoints3();
      this.player3Observable.setPlayerName(SharedPreferencesUtils.getInstance().loadPlayerName3());
      this.player3Observable.setPlayerLifePoints(SharedPreferencesUtils.getInstance().loadPlayerLifePoints3());
      setPlayer3NameText(activity, savedPlayerName);
      setPlayerLifePoints3Text(activity, savedPlayerLifePoints);
    }
    if (numberOfPlayers >= 4) {
      String savedPlayerName = SharedPreferencesUtils.getInstance().loadPlayerName4();
      Integer savedPlayerLifePoints = SharedPreferencesUtils.getInstance().loadPlayerLifePoints4();
      this.player4Observable.setPlayerName(SharedPreferencesUtils.getInstance().loadPlayerName4());
      this.player4Observable.setPlayerLifePoints(SharedPreferencesUtils.getInstance().loadPlayerLifePoints4());
      setPlayer4NameText(activity, savedPlayerName);
      setPlayerLifePoints4Text(activity, savedPlayerLifePoints);
    }
  }

  /**
   * Runs on return from another screen, where the player count may have changed. Each slot beyond
   * the count gets 8000 stored life points, so a slot that is reactivated later starts fresh. The
   * layout is then rebuilt and the observables reloaded without a UI refresh.
   */
  public void onActivityResult(Activity activity) {
    if (activity == null) {return;}
    int numberOfPlayers = SharedPreferencesUtils.getInstance().getNumberOfPlayers();
    // Strict comparisons reset exactly the inactive slots: with 2 players, slots 3 and 4 are saved
    // as 8000 while slots 1 and 2 keep their values; a count of 4 resets none and 0 resets all
    // four.
    if (numberOfPlayers < 1) {SharedPreferencesUtils.getInstance().savePlayerLifePoints1(8000);}
    if (numberOfPlayers < 2) {SharedPreferencesUtils.getInstance().savePlayerLifePoints2(8000);}
    if (numberOfPlayers < 3) {SharedPreferencesUtils.getInstance().savePlayerLifePoints3(8000);}
    if (numberOfPlayers < 4) {SharedPreferencesUtils.getInstance().savePlayerLifePoints4(8000);}
    updatePlayerLayout(activity);
    updatePlayerObservable(false);
  }

  /**
   * Reads each active slot's name and life points back from the views, mirrors them into the
   * observables and saves them. When a view is missing, the helpers return an empty name or 0 life
   * points, and those values are what get saved.
   */
  public void onActivityPause(Activity activity) {
    if (activity == null) {return;}
    int numberOfPlayers = SharedPreferencesUtils.getInstance().getNumberOfPlayers();
    if (numberOfPlayers >= 1) {
      String savedPlayerName = getPlayerName1Text(activity);
      // Life point text that is not a plain decimal integer makes Integer.parseInt throw here,
      // before anything for this slot is saved.
      Integer savedPlayerLifePoints = getPlayerLifePoints1Text(activity);
      this.player1Observable.setPlayerName(savedPlayerName);
      this.player1Observable.setPlayerLifePoints(savedPlayerLifePoints);
      SharedPreferencesUtils.getInstance().savePlayerName1(savedPlayerName);
      SharedPreferencesUtils.getInstance().savePlayerLifePoints1(savedPlayerLifePoints);
    }
    if (numberOfPlayers >= 2) {
      String savedPlayerName = getPlayerName2Text(activity);
      Integer savedPlayerLifePoints = getPlayerLifePoints2Text(activity);
      this.player2Observable.setPlayerName(savedPlayerName);
      this.player2Observable.setPlayerLifePoints(savedPlayerLifePoints);
      SharedPreferencesUtils.getInstance().savePlayerName2(savedPlayerName);
      SharedPreferencesUtils.getInstance().savePlayerLifePoints2(savedPlayerLifePoints);
    }
    if (numberOfPlayers >= 3) {
      String savedPlayerName = getPlayerName3Text(activity);
      Integer savedPlayerLifePoints = getPlayerLifePoints3Text(activity);
      this.player3Observable.setPlayerName(savedPlayerName);
      this.player3Observable.setPlayerLifePoints(savedPlayerLifePoints);
      SharedPreferencesUtils.getInstance().savePlayerName3(savedPlayerName);
      SharedPreferencesUtils.getInstance().savePlayerLifePoints3(savedPlayerLifePoints);
    }
    if (numberOfPlayers >= 4) {
      String savedPlayerName = getPlayerName4Text(activity);
      Integer savedPlayerLifePoints = getPlayerLifePoints4Text(activity);
      this.player4Observable.setPlayerName(savedPlayerName);
      this.player4Observable.setPlayerLifePoints(savedPlayerLifePoints);
      SharedPreferencesUtils.getInstance().savePlayerName4(savedPlayerName);
      SharedPreferencesUtils.getInstance().savePlayerLifePoints4(savedPlayerLifePoints);
    }
  }

  /**
   * Unregisters this observer from all four observables, so the shared instance stops forwarding
   * updates once the activity is gone; the next onActivityCreate registers it again.
   */
  public void onActivityDestroy(Activity activity) {
    if (activity == null) {return;}
    this.player1Observable.deleteObserver(this);
    this.player2Observable.deleteObserver(this);
    this.player3Observable.deleteObserver(this);
    this.player4Observable.deleteObserver(this);
  }

  /**
   * Storage is reset first, then the active slots' views are set to 8000 and "Player N", and
   * finally updatePlayerObservable(false) reloads the observables from storage, so their values
   * come from what the reset methods wrote rather than from these literals. A null activity only
   * skips the view updates, since the view getters return null and the setters then do nothing.
   */
  public void onNewGame(Activity activity, boolean resetPlayerLifePoints, boolean resetPlayerNames) {
    int numberOfPlayers = SharedPreferencesUtils.getInstance().getNumberOfPlayers();
    if (resetPlayerLifePoints) {
      SharedPreferencesUtils.getInstance().resetPlayerLifePoints();
      if (numberOfPlayers >= 1) {setPlayerLifePoints1Text(activity, 8000);}
      if (numberOfPlayers >= 2) {setPlayerLifePoints2Text(activity, 8000);}
      if (numberOfPlayers >= 3) {setPlayerLifePoints3Text(activity, 8000);}
      if (numberOfPlayers >= 4) {setPlayerLifePoints4Text(activity, 8000);}
    }
    if (resetPlayerNames) {
      SharedPreferencesUtils.getInstance().resetPlayerNames();
      if (numberOfPlayers >= 1) {setPlayer1NameText(activity, "Player 1");}
      if (numberOfPlayers >= 2) {setPlayer2NameText(activity, "Player 2");}
      if (numberOfPlayers >= 3) {setPlayer3NameText(activity, "Player 3");}
      if (numberOfPlayers >= 4) {setPlayer4NameText(activity, "Player 4");}
    }
    updatePlayerObservable(false);
  }

  /**
   * Reloads all four slots from storage regardless of the player count, then derives each lost
   * flag. A slot is lost when its life points are below 1 or its position exceeds the count: with
   * 2 players, slot 1 at 0 points and slot 3 at 8000 are both lost, while slot 2 at 500 is not. It
   * finishes by notifying the listener, which must already be set.
   */
  private void updatePlayerObservable(boolean updateUI) {
    int numberOfPlayers = SharedPreferencesUtils.getInstance().getNumberOfPlayers();
    this.player1Observable.setPlayerName(SharedPreferencesUtils.getInstance().loadPlayerName1(), updateUI);
    this.player1Observable.setPlayerLifePoints(SharedPreferencesUtils.getInstance().loadPlayerLifePoints1(), updateUI);
    // The flag has to be computed after the life points setter, because it reads
    // getPlayerLifePoints back from the observable.
    this.player1Observable.setPlayerLost((this.player1Observable.getPlayerLifePoints() < 1 || numberOfPlayers < 1), updateUI);
    this.player2Observable.setPlayerName(SharedPreferencesUtils.getInstance().loadPlayerName2(), updateUI);
    this.player2Observable.setPlayerLifePoints(SharedPreferencesUtils.getInstance().loadPlayerLifePoints2(), updateUI);
    this.player2Observable.setPlayerLost((this.player2Observable.getPlayerLifePoints() < 1 || numberOfPlayers < 2), updateUI);
    this.player3Observable.setPlayerName(SharedPreferencesUtils.getInstance().loadPlayerName3(), updateUI);
    this.player3Observable.setPlayerLifePoints(SharedPreferencesUtils.getInstance().loadPlayerLifePoints3(), updateUI);
    this.player3Observable.setPlayerLost((this.player3Observable.getPlayerLifePoints() < 1 || numberOfPlayers < 3), updateUI);
    this.player4Observable.setPlayerName(SharedPreferencesUtils.getInstance().loadPlayerName4(), updateUI);
    this.player4Observable.setPlayerLifePoints(SharedPreferencesUtils.getInstance().loadPlayerLifePoints4(), updateUI);
    this.player4Observable.setPlayerLost((this.player4Observable.getPlayerLifePoints() < 1 || numberOfPlayers < 4), updateUI);
    this.onPlayerListener.onPlayersUpdated();
  }

  /**
   * Binds this object as the click, editor and focus listener of each slot's views, applies
   * visibility and colors, and fills the views from storage. Every lookup is null-checked, so a
   * layout without some of these ids just skips those views.
   */
  private void updatePlayerLayout(Activity activity) {
    int numberOfPlayers = SharedPreferencesUtils.getInstance().getNumberOfPlayers();
    LinearLayout playerLayout1 =  activity.findViewById(R.id.llPlayer1);
    LinearLayout playerLayout2 =  activity.findViewById(R.id.llPlayer2);
    LinearLayout playerLayout3 =  activity.findViewById(R.id.llPlayer3);
    LinearLayout playerLayout4 =  activity.findViewById(R.id.llPlayer4);
    if (playerLayout1 != null) {
      playerLayout1.setOnClickListener(this);
      // INVISIBLE hides an inactive slot but keeps its space in the layout; with 3 players, only
      // slot 4 is hidden.
      playerLayout1.setVisibility((numberOfPlayers >= 1) ? View.VISIBLE : View.INVISIBLE);
    }
    if (playerLayout2 != null) {
      playerLayout2.setOnClickListener(this);
      playerLayout2.setVisibility((numberOfPlayers >= 2) ? View.VISIBLE : View.INVISIBLE);
    }
    if (playerLayout3 != null) {
      playerLayout3.setOnClickListener(this);
      playerLayout3.setVisibility((numberOfPlayers >= 3) ? View.VISIBLE : View.INVISIBLE);
    }
    if (playerLayout4 != null) {
      playerLayout4.setOnClickListener(this);
      playerLayout4.setVisibility((numberOfPlayers >= 4) ? View.VISIBLE : View.INVISIBLE);
    }
    EditText playerName1EditText =  activity.findViewById(R.id.etPlayerName1);
    EditText playerName2EditText =  activity.findViewById(R.id.etPlayerName2);
    EditText playerName3EditText =  activity.findViewById(R.id.etPlayerName3);
    EditText playerName4EditText =  activity.findViewById(R.id.etPlayerName4);
    if (playerName1EditText != null) {
      // The watcher is attached before setText, so loading the saved name also pushes it into the
      // observable through onTextChanged. The same watcher is removed first, so a layout update on
      // return from another screen does not attach it twice.
      playerName1EditText.removeTextChangedListener(playerName1TextWatcher);
      playerName1EditText.addTextChangedListener(playerName1TextWatcher);
      playerName1EditText.setOnClickListener(this);
      playerName1EditText.setOnEditorActionListener(this);
      playerName1EditText.setOnFocusChangeListener(this);
      // Subtracting 0x7f000000 lowers the alpha byte for the hint: opaque white 0xFFFFFFFF becomes
      // 0x80FFFFFF, half-transparent white with the same RGB. The RGB bytes stay intact only when
      // the stored alpha is at least 0x7f.
      playerName1EditText.setHintTextColor((SharedPreferencesUtils.getInstance().getPlayerTextColor() - 0x7f000000));
      playerName1EditText.setText(SharedPreferencesUtils.getInstance().loadPlayerName1());
      playerName1EditText.setTextColor(SharedPreferencesUtils.getInstance().getPlayerTextColor());
    }
    if (playerName2EditText != null) {
      playerName2EditText.removeTextChangedListener(playerName2TextWatcher);
      playerName2EditText.addTextChangedListener(playerName2TextWatcher);
      playerName2EditText.setOnClickListener(this);
      playerName2EditText.setOnEditorActionListener(this);
      playerName2EditText.setOnFocusChangeListener(this);
      playerName2EditText.setHintTextColor((SharedPreferencesUtils.getInstance().getPlayerTextColor() - 0x7f000000));
      playerName2EditText.setText(SharedPreferencesUtils.getInstance().loadPlayerName2());
      playerName2EditText.setTextColor(SharedPreferencesUtils.getInstance().getPlayerTextColor());
    }
    if (playerName3EditText != null) {
      playerName3EditText.removeTextChangedListener(playerName3TextWatcher);
      playerName3EditText.addTextChangedListener(playerName3TextWatcher);
      playerName3EditText.setOnClickListener(this);
      playerName3EditText.setOnEditorActionListener(this);
      playerName3EditText.setOnFocusChangeListener(this);
      playerName3EditText.setHintTextColor((SharedPreferencesUtils.getInstance().getPlayerTextColor() - 0x7f000000));
      playerName3EditText.setText(SharedPreferencesUtils.getInstance().loadPlayerName3());
      playerName3EditText.setTextColor(SharedPreferencesUtils.getInstance().getPlayerTextColor());
    }
    if (playerName4EditText != null) {
      playerName4EditText.removeTextChangedListener(playerName4TextWatcher);
      playerName4EditText.addTextChangedListener(playerName4TextWatcher);
      playerName4EditText.setOnClickListener(this);
      playerName4EditText.setOnEditorActionListener(this);
      playerName4EditText.setOnFocusChangeListener(this);
      playerName4EditText.setHintTextColor((SharedPreferencesUtils.getInstance().getPlayerTextColor() - 0x7f000000));
      playerName4EditText.setText(SharedPreferencesUtils.getInstance().loadPlayerName4());
      playerName4EditText.setTextColor(SharedPreferencesUtils.getInstance().getPlayerTextColor());
    }
    TextView playerLifePoints1TextView =  activity.findViewById(R.id.tvPlayerLifePoints1);
    TextView playerLifePoints2TextView =  activity.findViewById(R.id.tvPlayerLifePoints2);
    TextView playerLifePoints3TextView =  activity.findViewById(R.id.tvPlayerLifePoints3);
    TextView playerLifePoints4TextView =  activity.findViewById(R.id.tvPlayerLifePoints4);
    if (playerLifePoints1TextView != null) {
      playerLifePoints1TextView.setOnClickListener(this);
      // Uses plain setText rather than the animateSetText used by the life point helpers, so the
      // stored value shows at once.
      playerLifePoints1TextView.setText(String.valueOf(SharedPreferencesUtils.getInstance().loadPlayerLifePoints1()));
    }
    if (playerLifePoints2TextView != null) {
      playerLifePoints2TextView.setOnClickListener(this);
      playerLifePoints2TextView.setText(String.valueOf(SharedPreferencesUtils.getInstance().loadPlayerLifePoints2()));
    }
    if (playerLifePoints3TextView != null) {
      playerLifePoints3TextView.setOnClickListener(this);
      playerLifePoints3TextView.setText(String.valueOf(SharedPreferencesUtils.getInstance().loadPlayerLifePoints3()));
    }
    if (playerLifePoints4TextView != null) {
      playerLifePoints4TextView.setOnClickListener(this);
      playerLifePoints4TextView.setText(String.valueOf(SharedPreferencesUtils.getInstance().loadPlayerLifePoints4()));
    }
    // Simulates a tap on slot 1, which passes through onClick and reports onPlayerClicked(1, true)
    // whenever a listener is set, so each rebuild ends with slot 1 reported as clicked.
    if (playerLayout1 != null) {playerLayout1.performClick();}
  }

  /**
   * Hides the soft keyboard for the focused view's window, then clears that focus; it does nothing
   * when no view has focus. Unlike the lifecycle methods, it does not accept a null activity.
   */
  public void clearFocus(Activity activity) {
    View currentFocus = activity.getCurrentFocus();
    if (currentFocus != null) {
      InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
      currentFocus.clearFocus();
    }
  }

  /**
   * Returns null for a null activity or when the current layout has no view with this id; the
   * other view getters below follow the same rule.
   */
  public LinearLayout getPlayer1(Activity activity) {
    if (activity == null) {return null;}
    return activity.findViewById(R.id.llPlayer1);
  }

  public LinearLayout getPlayer2(Activity activity) {
    if (activity == null) {return null;}
    return activity.findViewById(R.id.llPlayer2);
  }

  public LinearLayout getPlayer3(Activity activity) {
    if (activity == null) {return null;}
    return activity.findViewById(R.id.llPlayer3);
  }

  public LinearLayout getPlayer4(Activity activity) {
    if (activity == null) {return null;}
    return activity.findViewById(R.id.llPlayer4);
  }

  public EditText getPlayerName1(Activity activity) {
    if (activity == null) {return null;}
    return activity.findViewById(R.id.etPlayerName1);
  }

  /**
   * Returns an empty string instead of null when the field is absent, so onActivityPause always
   * has a name to store.
   */
  private String getPlayerName1Text(Activity activity) {
    EditText editText = getPlayerName1(activity);
    return editText != null ? editText.getText().toString() : "";
  }

  /**
   * setText fires the slot's text watcher when it is attached, so the observable's name follows
   * the field.
   */
  private void setPlayer1NameText(Activity activity, String stringText) {
    EditText editText = getPlayerName1(activity);
    if (editText != null) {
      editText.setText(stringText);
    }
  }

  public EditText getPlayerName2(Activity activity) {
    if (activity == null) {return null;}
    return activity.findViewById(R.id.etPlayerName2);
  }

  private String getPlayerName2Text(Activity activity) {
    EditText editText = getPlayerName2(activity);
    return editText != null ? editText.getText().toString() : "";
  }

  private void setPlayer2NameText(Activity activity, String stringText) {
    EditText editText = getPlayerName2(activity);
    if (editText != null) {
      editText.setText(stringText);
    }
  }

  public EditText getPlayerName3(Activity activity) {
    if (activity == null) {return null;}
    return activity.findViewById(R.id.etPlayerName3);
  }

  private String getPlayerName3Text(Activity activity) {
    EditText editText = getPlayerName3(activity);
    return editText != null ? editText.getText().toString() : "";
  }

  private void setPlayer3NameText(Activity activity, String stringText) {
    EditText editText = getPlayerName3(activity);
    if (editText != null) {
      editText.setText(stringText);
    }
  }

  public EditText getPlayerName4(Activity activity) {
    if (activity == null) {return null;}
    return activity.findViewById(R.id.etPlayerName4);
  }

  private String getPlayerName4Text(Activity activity) {
    EditText editText = getPlayerName4(activity);
    return editText != null ? editText.getText().toString() : "";
  }

  private void setPlayer4NameText(Activity activity, String stringText) {
    EditText editText = getPlayerName4(activity);
    if (editText != null) {
      editText.setText(stringText);
    }
  }

  /**
   * The view under this id has to be a YuGiOh_TextView, because the lookup result is returned as
   * that type.
   */
  public YuGiOh_TextView getPlayerLifePoints1(Activity activity) {
    if (activity == null) {return null;}
    return activity.findViewById(R.id.tvPlayerLifePoints1);
  }

  /**
   * Parses the displayed text back into a number: a missing view yields 0, and text that is not a
   * plain decimal integer makes Integer.parseInt throw NumberFormatException.
   */
  private Integer getPlayerLifePoints1Text(Activity activity) {
    TextView textView = getPlayerLifePoints1(activity);
    return textView != null ? Integer.parseInt(textView.getText().toString()) : 0;
  }

  /**
   * Updates only the view, through animateSetText; the observable is left untouched, so callers
   * update it separately.
   */
  private void setPlayerLifePoints1Text(Activity activity, Integer integerText) {
    YuGiOh_TextView textView = getPlayerLifePoints1(activity);
    if (textView != null) {
      textView.animateSetText(String.valueOf(integerText));
    }
  }

  public YuGiOh_TextView getPlayerLifePoints2(Activity activity) {
    if (activity == null) {return null;}
    return activity.findViewById(R.id.tvPlayerLifePoints2);
  }

  private Integer getPlayerLifePoints2Text(Activity activity) {
    TextView textView = getPlayerLifePoints2(activity);
    return textView != null ? Integer.parseInt(textView.getText().toString()) : 0;
  }

  private void setPlayerLifePoints2Text(Activity activity, Integer integerText) {
    YuGiOh_TextView textView = getPlayerLifePoints2(activity);
    if (textView != null) {
      textView.animateSetText(String.valueOf(integerText));
    }
  }

  public YuGiOh_TextView getPlayerLifePoints3(Activity activity) {
    if (activity == null) {return null;}
    return activity.findViewById(R.id.tvPlayerLifePoints3);
  }

  private Integer getPlayerLifePoints3Text(Activity activity) {
    TextView textView = getPlayerLifePoints3(activity);
    return textView != null ? Integer.parseInt(textView.getText().toString()) : 0;
  }

  private void setPlayerLifePoints3Text(Activity activity, Integer integerText) {
    YuGiOh_TextView textView = getPlayerLifePoints3(activity);
    if (textView != null) {
      textView.animateSetText(String.valueOf(integerText));
    }
  }

  public YuGiOh_TextView getPlayerLifePoints4(Activity activity) {
    if (activity == null) {return null;}
    return activity.findViewById(R.id.tvPlayerLifePoints4);
  }

  private Integer getPlayerLifePoints4Text(Activity activity) {
    TextView textView = getPlayerLifePoints4(activity);
    return textView != null ? Integer.parseInt(textView.getText().toString()) : 0;
  }

  private void setPlayerLifePoints4Text(Activity activity, Integer integerText) {
    YuGiOh_TextView textView = getPlayerLifePoints4(activity);
    if (textView != null) {
      textView.animateSetText(String.valueOf(integerText));
    }
  }

  /**
   * Routes each notification by its source and argument. The observable's identity picks the slot,
   * and the argument, which must be non-null, picks the callback when it equals "playerName",
   * "playerLifePoints" or "playerLost"; any other argument is ignored. The value passed on is read
   * back from the observable rather than taken from arg.
   */
  @Override
  public void update(Observable observable, Object arg) {
    if (observable == this.player1Observable && arg.equals("playerName")) {onPlayerListener.onPlayerNameUpdate(this.player1Observable.getPlayerPosition(), this.player1Observable.getPlayerName());}
    if (observable == this.player1Observable && arg.equals("playerLifePoints")) {onPlayerListener.onPlayerLifePointsUpdate(this.player1Observable.getPlayerPosition(), this.player1Observable.getPlayerLifePoints());}
    if (observable == this.player1Observable && arg.equals("playerLost")) {onPlayerListener.onPlayerLostUpdate(this.player1Observable.getPlayerPosition(), this.player1Observable.getPlayerLost());}
    if (observable == this.player2Observable && arg.equals("playerName")) {onPlayerListener.onPlayerNameUpdate(this.player2Observable.getPlayerPosition(), this.player2Observable.getPlayerName());}
    if (observable == this.player2Observable && arg.equals("playerLifePoints")) {onPlayerListener.onPlayerLifePointsUpdate(this.player2Observable.getPlayerPosition(), this.player2Observable.getPlayerLifePoints());}
    if (observable == this.player2Observable && arg.equals("playerLost")) {onPlayerListener.onPlayerLostUpdate(this.player2Observable.getPlayerPosition(), this.player2Observable.getPlayerLost());}
    if (observable == this.player3Observable && arg.equals("playerName")) {onPlayerListener.onPlayerNameUpdate(this.player3Observable.getPlayerPosition(), this.player3Observable.getPlayerName());}
    if (observable == this.player3Observable && arg.equals("playerLifePoints")) {onPlayerListener.onPlayerLifePointsUpdate(this.player3Observable.getPlayerPosition(), this.player3Observable.getPlayerLifePoints());}
    if (observable == this.player3Observable && arg.equals("playerLost")) {onPlayerListener.onPlayerLostUpdate(this.player3Observable.getPlayerPosition(), this.player3Observable.getPlayerLost());}
    if (observable == this.player4Observable && arg.equals("playerName")) {onPlayerListener.onPlayerNameUpdate(this.player4Observable.getPlayerPosition(), this.player4Observable.getPlayerName());}
    if (observable == this.player4Observable && arg.equals("playerLifePoints")) {onPlayerListener.onPlayerLifePointsUpdate(this.player4Observable.getPlayerPosition(), this.player4Observable.getPlayerLifePoints());}
    if (observable == this.player4Observable && arg.equals("playerLost")) {onPlayerListener.onPlayerLostUpdate(this.player4Observable.getPlayerPosition(), this.player4Observable.getPlayerLost());}
  }

  /**
   * Handles only the IME done action, copying the field's text into the matching slot's
   * observable. Returning false leaves the event unconsumed, so the framework's default handling
   * of that action still runs.
   */
  @Override
  public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      if (view.getId() == R.id.etPlayerName1) {this.player1Observable.setPlayerName(view.getText().toString());}
      if (view.getId() == R.id.etPlayerName2) {this.player2Observable.setPlayerName(view.getText().toString());}
      if (view.getId() == R.id.etPlayerName3) {this.player3Observable.setPlayerName(view.getText().toString());}
      if (view.getId() == R.id.etPlayerName4) {this.player4Observable.setPlayerName(view.getText().toString());}
    }
    return false;
  }

  /**
   * A tap on a slot's container or its life points reports isLifePoints true, and a tap on its
   * name field reports false. The ids are distinct, so at most one branch fires; an unknown view
   * or a missing listener does nothing.
   */
  @Override
  public void onClick(View view) {
    if (onPlayerListener == null) {return;}
    if (view.getId() == R.id.llPlayer1) {onPlayerListener.onPlayerClicked(1, true);}
    if (view.getId() == R.id.llPlayer2) {onPlayerListener.onPlayerClicked(2, true);}
    if (view.getId() == R.id.llPlayer3) {onPlayerListener.onPlayerClicked(3, true);}
    if (view.getId() == R.id.llPlayer4) {onPlayerListener.onPlayerClicked(4, true);}
    if (view.getId() == R.id.etPlayerName1) {onPlayerListener.onPlayerClicked(1, false);}
    if (view.getId() == R.id.etPlayerName2) {onPlayerListener.onPlayerClicked(2, false);}
    if (view.getId() == R.id.etPlayerName3) {onPlayerListener.onPlayerClicked(3, false);}
    if (view.getId() == R.id.etPlayerName4) {onPlayerListener.onPlayerClicked(4, false);}
    if (view.getId() == R.id.tvPlayerLifePoints1) {onPlayerListener.onPlayerClicked(1, true);}
    if (view.getId() == R.id.tvPlayerLifePoints2) {onPlayerListener.onPlayerClicked(2, true);}
    if (view.getId() == R.id.tvPlayerLifePoints3) {onPlayerListener.onPlayerClicked(3, true);}
    if (view.getId() == R.id.tvPlayerLifePoints4) {onPlayerListener.onPlayerClicked(4, true);}
  }

  /**
   * Only gaining focus is handled: the field's text is copied into the observable and the slot is
   * reported as a name click. Losing focus does nothing, since the text watcher has already kept
   * the name current.
   */
  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    if (view.getId() == R.id.etPlayerName1 && hasFocus) {this.player1Observable.setPlayerName(((TextView)view).getText().toString()); onPlayerListener.onPlayerClicked(1, false);}
    if (view.getId() == R.id.etPlayerName2 && hasFocus) {this.player2Observable.setPlayerName(((TextView)view).getText().toString()); onPlayerListener.onPlayerClicked(2, false);}
    if (view.getId() == R.id.etPlayerName3 && hasFocus) {this.player3Observable.setPlayerName(((TextView)view).getText().toString()); onPlayerListener.onPlayerClicked(3, false);}
    if (view.getId() == R.id.etPlayerName4 && hasFocus) {this.player4Observable.setPlayerName(((TextView)view).getText().toString()); onPlayerListener.onPlayerClicked(4, false);}
  }

  /**
   * Builds the watcher for one slot, capturing position; a value outside 1 to 4 yields a watcher
   * that does nothing. onTextChanged runs on every edit and every setText, so the observable's
   * name tracks the field keystroke by keystroke.
   */
  private TextWatcher getTextWatcher(int position) {
    return new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {/*do nothing*/}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (position == 1) {player1Observable.setPlayerName(s.toString());}
        if (position == 2) {player2Observable.setPlayerName(s.toString());}
        if (position == 3) {player3Observable.setPlayerName(s.toString());}
        if (position == 4) {player4Observable.setPlayerName(s.toString());}
      }
      @Override public void afterTextChanged(Editable s) {/*do nothing*/}
    };
  }

  /**
   * Returns the live observable held by this instance, so callers can read it, change it or
   * observe it directly.
   */
  public PlayerObservable getPlayer1Observable() {
    return player1Observable;
  }
  public PlayerObservable getPlayer2Observable() {
    return player2Observable;
  }
  public PlayerObservable getPlayer3Observable() {
    return player3Observable;
  }
  public PlayerObservable getPlayer4Observable() {
    return player4Observable;
  }

  /**
   * Replaces any earlier listener, since only one is held.
   */
  public void setOnPlayerListener(OnPlayerListener onPlayerListener) {
    this.onPlayerListener = onPlayerListener;
  }

  /**
   * Callbacks the host implements. onPlayersUpdated follows a full reload from storage, and the
   * three per-field callbacks follow a notification from one observable and pass its
   * getPlayerPosition(), which was constructed with the slot number. onPlayerClicked gets a
   * literal position from 1 to 4, with isLifePoints true for container or life point taps and
   * false for the name field.
   */
  public interface OnPlayerListener {
    void onPlayersUpdated();
    void onPlayerNameUpdate(int playerPosition, String playerName);
    void onPlayerLifePointsUpdate(int playerPosition, Integer lifePoints);
    void onPlayerLostUpdate(int playerPosition, Boolean hasLost);
    void onPlayerClicked(int playerPosition, boolean isLifePoints);
  }
}
