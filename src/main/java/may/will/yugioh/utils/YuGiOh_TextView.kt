/*
 * Text view that animates a numeric change by stepping from its current integer to a new one over
 * the system's long animation time. It shows each in-between value as text and finishes on the
 * caller's exact text. Text that does not parse as an integer is set immediately without
 * animating. The start, repeat, pause and resume callbacks only write debug lines.
 */
package may.will.yugioh.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log

import androidx.appcompat.widget.AppCompatTextView

class YuGiOh_TextView : AppCompatTextView {

    private val TAG: String = "YuGiOh_TextView";

    public constructor(context: Context) : super(context, null, android.R.attr.textViewStyle) {}

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, android.R.attr.textViewStyle) {}

    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    public fun animateSetText(text: CharSequence) {
        try {
            // Every call builds a separate animator that is not stored, so a later call does not
            // stop an earlier one.
            ValueAnimator().apply {
                // Current and new text must both be plain Int strings. Empty text, decimals or
                // grouped digits throw, and the catch then sets the text directly.
                setObjectValues(getText().toString().toInt(), text.toString().toInt())
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        Log.d(TAG, "onAnimationStart()");
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        Log.d(TAG, "onAnimationEnd()");
                        // Uses the original CharSequence, so spans or formatting the caller passed
                        // are kept in the final text.
                        super@YuGiOh_TextView.setText(text);
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        Log.d(TAG, "onAnimationCancel()");
                        // Cancelling also lands on the target value instead of leaving a partial
                        // count.
                        super@YuGiOh_TextView.setText(text);
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                        Log.d(TAG, "onAnimationRepeat()");
                    }

                });
                // The pause listener API exists only from level 19, so earlier versions go without
                // it.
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
                    // For example, changing "0" to "5" shows intermediate integers such as 2 or 3
                    // before the final "5".
                    super@YuGiOh_TextView.setText(animation.animatedValue.toString());
                }
                // The duration comes from the platform's config_longAnimTime resource.
                setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
                start()
            }
        }
        catch (e: Exception) {
            e.printStackTrace();
            // Fallback for parse or animator failures: the text is shown at once.
            super@YuGiOh_TextView.setText(text);
        }
    }

}
