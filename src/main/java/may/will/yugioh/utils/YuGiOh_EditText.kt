/*
 * Edit text that can change a displayed number by counting from its current integer to a new one.
 * The count runs over the system's long animation time, and each intermediate value is written as
 * text. When the animation ends or is cancelled, the caller's exact text is set. If either text is
 * not an integer, the text is set at once with no animation. All other listener callbacks only
 * log.
 */
package may.will.yugioh.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log

import androidx.appcompat.widget.AppCompatEditText

class YuGiOh_EditText : AppCompatEditText {

    private val TAG: String = "YuGiOh_EditText";

    public constructor(context: Context) : super(context, null, android.R.attr.editTextStyle) {
    }

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, android.R.attr.editTextStyle) {
    }

    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    public fun animateSetText(text: CharSequence) {
        try {
            // Each call makes its own animator and keeps no reference to it, so overlapping calls
            // run side by side and both write text.
            ValueAnimator().apply {
                // Both strings must parse as a base-ten Int. "12" and "-3" parse, but "1,000" or
                // "" throw NumberFormatException, which sends control to the catch below.
                setObjectValues(getText().toString().toInt(), text.toString().toInt())
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        Log.d(TAG, "onAnimationStart()");
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        Log.d(TAG, "onAnimationEnd()");
                        // Sets the caller's original CharSequence, so the final text matches it
                        // rather than the string of the last animated value.
                        super@YuGiOh_EditText.setText(text);
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        Log.d(TAG, "onAnimationCancel()");
                        // A cancel also ends on the target text, so the view is never left showing
                        // an intermediate number.
                        super@YuGiOh_EditText.setText(text);
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        Log.d(TAG, "onAnimationRepeat()");
                    }

                });
                // Pause listeners need API 19, so older devices skip this block.
                if (Build.VERSION.SDK_INT >= 19) {
                    addPauseListener(object : Animator.AnimatorPauseListener {
                        override fun onAnimationPause(animation: Animator) {
                            Log.d(TAG, "onAnimationPause()");
                        }

                        override fun onAnimationResume(animation: Animator) {
                            Log.d(TAG, "onAnimationResume()");
                        }

                    });
                }
                addUpdateListener { animation: ValueAnimator ->
                    Log.d(TAG, "onAnimationUpdate()");
                    // Going from 10 to 20, the view shows numbers between them on each frame
                    // before the end callback sets "20".
                    super@YuGiOh_EditText.setText(animation.animatedValue.toString());
                }
                setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
                start()
            }
        }
        catch (e: Exception) {
            e.printStackTrace();
            // Any exception, such as non-numeric text, sets the target text immediately.
            super@YuGiOh_EditText.setText(text);
        }
    }

}
