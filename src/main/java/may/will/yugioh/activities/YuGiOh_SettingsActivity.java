/*
 * Lets the user choose two background colors, the player text color and the number of players, and
 * stores each choice through SharedPreferencesUtils as soon as it is made. onCreate inflates the
 * layout, and setUserInterface fills the three color previews from stored values and connects
 * every control to this activity. Clicks are handled in onClick and radio changes in
 * onCheckedChanged. A color preview opens an AmbilWarnaDialog that starts at the stored color; its
 * OK callback stores the new color and repaints the preview. The save button only reports
 * RESULT_OK and closes, because nothing is left to write.
 */
package may.will.yugioh.activities;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import may.will.lib.activity.WillMay5Activity;
import may.will.yugioh.R;
import may.will.yugioh.utils.ColorUtils;
import may.will.yugioh.utils.SharedPreferencesUtils;

import yuku.ambilwarna.AmbilWarnaDialog;

public class YuGiOh_SettingsActivity extends WillMay5Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener{
    private final String TAG = YuGiOh_SettingsActivity.class.getSimpleName();
    protected static final int REQUEST_CODE = 7388;

    /**
     * Preview swatches that the dialog callbacks read again, so setUserInterface must assign them
     * before any click can arrive.
     */
    private ImageView ivBackgroundStartColor, ivBackgroundEndColor, ivPlayerTextColor;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // setContentView must run before setUserInterface, because every findViewById call there
        // looks in this layout.
        setContentView(R.layout.activity_settings);

        setUserInterface();
    }

    /**
     * Fills the color previews, sends all clicks to onClick, and checks the radio button for the
     * stored player count (none if the count is not 2, 3 or 4). The check listener is attached
     * only after that, so restoring the selection does not call setNumberOfPlayers and clear the
     * stored names and life points of higher slots.
     */
    private void setUserInterface(){
        // get image views
        ivBackgroundStartColor = findViewById(R.id.ivBackgroundStartColor);
        ivBackgroundEndColor = findViewById(R.id.ivBackgroundEndColor);
        ivPlayerTextColor = findViewById(R.id.ivPlayerTextColor);

        // set background colors in image views
        ivBackgroundStartColor.setImageDrawable(new ColorDrawable(SharedPreferencesUtils.getInstance().getBackgroundStartColor()));
        // Each preview shows the stored color, or the ColorUtils default when no color has been
        // stored yet.
        ivBackgroundEndColor.setImageDrawable(new ColorDrawable(SharedPreferencesUtils.getInstance().getBackgroundEndColor()));
        ivPlayerTextColor.setImageDrawable(new ColorDrawable(SharedPreferencesUtils.getInstance().getPlayerTextColor()));

        // set on click listener
        ivBackgroundStartColor.setOnClickListener(this);
        ivBackgroundEndColor.setOnClickListener(this);
        ivPlayerTextColor.setOnClickListener(this);
        findViewById(R.id.bBackgroundColorDefault).setOnClickListener(this);
        findViewById(R.id.bTextColorDefault).setOnClickListener(this);

        // save settings button
        findViewById(R.id.bSettingsSave).setOnClickListener(this);

        // get radio group
        RadioGroup group = findViewById(R.id.rgPlayers);
        // get current number of players
        Integer numberOfPlayers = SharedPreferencesUtils.getInstance().getNumberOfPlayers();
        // check current number of players
        if (numberOfPlayers == 2)
            group.check(R.id.rb2player);
        else if (numberOfPlayers == 3)
            group.check(R.id.rb3player);
        else if (numberOfPlayers == 4)
            group.check(R.id.rb4player);
        // set on check listener
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the chosen button to 2, 3 or 4 and stores it at once; choosing 3, for example, also
        // removes player 4's stored name and life points inside setNumberOfPlayers.
        if (checkedId == R.id.rb2player)
            SharedPreferencesUtils.getInstance().setNumberOfPlayers(2);
        else if (checkedId == R.id.rb3player)
            SharedPreferencesUtils.getInstance().setNumberOfPlayers(3);
        else if (checkedId == R.id.rb4player)
            SharedPreferencesUtils.getInstance().setNumberOfPlayers(4);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBackgroundStartColor) {
            // The picker starts at the currently stored color, which is what the preview shows.
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, SharedPreferencesUtils.getInstance().getBackgroundStartColor(), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    SharedPreferencesUtils.getInstance().setBackgroundStartColor(color);
                    ivBackgroundStartColor.setImageDrawable(new ColorDrawable(color));
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {

                }
            });
            dialog.show();
        } else if (v.getId() == R.id.ivBackgroundEndColor) {
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, SharedPreferencesUtils.getInstance().getBackgroundEndColor(), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    SharedPreferencesUtils.getInstance().setBackgroundEndColor(color);
                    ivBackgroundEndColor.setImageDrawable(new ColorDrawable(color));
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {

                }
            });
            dialog.show();
        } else if (v.getId() == R.id.bBackgroundColorDefault) {
            // Restores both background colors together; bTextColorDefault resets the player text
            // color separately.
            SharedPreferencesUtils.getInstance().setBackgroundStartColor(ColorUtils.BACKGROUND_START_COLOR);
            SharedPreferencesUtils.getInstance().setBackgroundEndColor(ColorUtils.BACKGROUND_END_COLOR);
            ivBackgroundStartColor.setImageDrawable(new ColorDrawable(ColorUtils.BACKGROUND_START_COLOR));
            ivBackgroundEndColor.setImageDrawable(new ColorDrawable(ColorUtils.BACKGROUND_END_COLOR));
        } else if (v.getId() == R.id.ivPlayerTextColor) {
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, SharedPreferencesUtils.getInstance().getPlayerTextColor(), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    SharedPreferencesUtils.getInstance().setPlayerTextColor(color);
                    ivPlayerTextColor.setImageDrawable(new ColorDrawable(color));
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {

                }
            });
            dialog.show();
        } else if (v.getId() == R.id.bTextColorDefault) {
            SharedPreferencesUtils.getInstance().setPlayerTextColor(ColorUtils.PLAYER_TEXT_COLOR);
            ivPlayerTextColor.setImageDrawable(new ColorDrawable(ColorUtils.PLAYER_TEXT_COLOR));
        } else if (v.getId() == R.id.bSettingsSave) {
            // The settings are already stored, so the result only tells the caller the user left
            // through this button; leaving with back keeps the writes but returns the default
            // RESULT_CANCELED.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
