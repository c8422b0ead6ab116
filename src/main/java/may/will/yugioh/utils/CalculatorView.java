/*
 * Turns taps on the life-point calculator buttons into calls on one registered
 * OnCalculatorClickListener. A caller gets the shared instance, registers its listener and calls
 * setupViews with an activity whose layout holds the buttons. onClick then maps each button id to
 * a fixed amount or an operation. The custom buttons only signal onCustomPlusClick or
 * onCustomMinusClick. handleCustomPlus and handleCustomMinus read the amount typed into et_custom,
 * clear the field and pass the amount on through onPlusClick or onMinusClick.
 */
package may.will.yugioh.utils;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import may.will.yugioh.R;

public class CalculatorView implements View.OnClickListener {
    /**
     * Single shared instance, so every registered button reports to whichever listener was set
     * last.
     */
    private static CalculatorView mInstance;
    private OnCalculatorClickListener onCalculatorClickListener;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static CalculatorView getInstance(){
        if (mInstance == null){
            synchronized (CalculatorView.class){
                mInstance = new CalculatorView();
            }
        }
        return mInstance;
    }

    /**
     * Registers this object on fourteen buttons and ignores a null activity. Each id must exist in
     * the activity's layout: findViewById returns null for a missing view, and setOnClickListener
     * would then throw.
     */
    public void setupViews(Activity activity){
        if (activity == null)
            return;

        // calculator grid
        activity.findViewById(R.id.b_plus_50).setOnClickListener(this);
        activity.findViewById(R.id.b_reset).setOnClickListener(this);
        activity.findViewById(R.id.b_minus_50).setOnClickListener(this);
        activity.findViewById(R.id.b_plus_100).setOnClickListener(this);
        activity.findViewById(R.id.b_zero).setOnClickListener(this);
        activity.findViewById(R.id.b_minus_100).setOnClickListener(this);
        activity.findViewById(R.id.b_plus_500).setOnClickListener(this);
        activity.findViewById(R.id.b_half).setOnClickListener(this);
        activity.findViewById(R.id.b_minus_500).setOnClickListener(this);
        activity.findViewById(R.id.b_plus_1000).setOnClickListener(this);
        activity.findViewById(R.id.b_double).setOnClickListener(this);
        activity.findViewById(R.id.b_minus_1000).setOnClickListener(this);
        activity.findViewById(R.id.b_plus).setOnClickListener(this);
        activity.findViewById(R.id.b_minus).setOnClickListener(this);
    }

    /**
     * Clicks are dropped while no listener is registered. The checks are separate ifs, but a view
     * has one id, so at most one branch runs.
     */
    @Override
    public void onClick(View v) {
        if (onCalculatorClickListener == null){
            return;
        }
        if (v.getId() == R.id.b_plus_50) {
            onCalculatorClickListener.onPlusClick(50);
        }
        if (v.getId() == R.id.b_reset) {
            onCalculatorClickListener.onResetClick();
        }
        if (v.getId() == R.id.b_minus_50) {
            // Minus buttons pass the amount already negated, here -50, so onMinusClick receives a
            // signed change.
            onCalculatorClickListener.onMinusClick(-50);
        }
        if (v.getId() == R.id.b_plus_100) {
            onCalculatorClickListener.onPlusClick(100);
        }
        if (v.getId() == R.id.b_zero) {
            onCalculatorClickListener.onZeroClick();
        }
        if (v.getId() == R.id.b_minus_100) {
            onCalculatorClickListener.onMinusClick(-100);
        }
        if (v.getId() == R.id.b_plus_500) {
            onCalculatorClickListener.onPlusClick(500);
        }
        if (v.getId() == R.id.b_half) {
            onCalculatorClickListener.onHalfClick();
        }
        if (v.getId() == R.id.b_minus_500) {
            onCalculatorClickListener.onMinusClick(-500);
        }
        if (v.getId() == R.id.b_plus_1000) {
            onCalculatorClickListener.onPlusClick(1000);
        }
        if (v.getId() == R.id.b_double) {
            onCalculatorClickListener.onDoubleClick();
        }
        if (v.getId() == R.id.b_minus_1000) {
            onCalculatorClickListener.onMinusClick(-1000);
        }
        if (v.getId() == R.id.b_plus) {
            onCalculatorClickListener.onCustomPlusClick();
        }
        if (v.getId() == R.id.b_minus) {
            onCalculatorClickListener.onCustomMinusClick();
        }

    }

    /**
     * Reads et_custom as an int, so "250" gives onPlusClick(250). Text that does not parse,
     * including an empty field or a number beyond int range, gives 0, and onPlusClick is still
     * called.
     */
    public void handleCustomPlus(Activity activity){
        if (activity == null) {
            return;
        }
        if (onCalculatorClickListener == null){
            return;
        }
        // get custom edit text
        EditText mEditText = activity.findViewById(R.id.et_custom);
        int customLifePoints = 0;
        if(mEditText != null) {
            // The finally block clears the field whether or not parsing succeeded, so a rejected
            // entry is discarded too.
            try {
                customLifePoints = Integer.parseInt(mEditText.getText().toString());
            } catch (NumberFormatException e) {
            } finally {
                // reset edit text
                mEditText.setText("");
            }
        }
        onCalculatorClickListener.onPlusClick(customLifePoints);
    }

    public void handleCustomMinus(Activity activity){
        if (activity == null) {
            return;
        }
        if (onCalculatorClickListener == null){
            return;
        }
        // get custom edit text
        EditText mEditText = activity.findViewById(R.id.et_custom);
        int customLifePoints = 0;
        if(mEditText != null) {
            try {
                // Negates the typed value, so "250" gives onMinusClick(-250) and a typed "-250"
                // gives +250; text that does not parse gives 0.
                customLifePoints = 0 - Integer.parseInt(mEditText.getText().toString());
            } catch (NumberFormatException e) {
            } finally {
                // reset edit text
                mEditText.setText("");
            }
        }
        onCalculatorClickListener.onMinusClick(customLifePoints);
    }

    public void setOnCalculatorClickListener(OnCalculatorClickListener onCalculatorClickListener) {
        this.onCalculatorClickListener = onCalculatorClickListener;
    }

    /**
     * Callbacks fired by this class; the fixed buttons send positive amounts to onPlusClick and
     * negative amounts to onMinusClick.
     */
    public interface OnCalculatorClickListener{
        void onPlusClick(int amount);
        void onCustomPlusClick();
        void onMinusClick(int amount);
        void onCustomMinusClick();
        void onResetClick();
        void onZeroClick();
        void onHalfClick();
        void onDoubleClick();
    }
}
