/*
 * Drives views from a running ValueAnimator whose animated value must be a Float. Action 0 turns
 * the value into a grow-and-fade pulse on the target. Any other action treats the target as a
 * ProgressBar and maps the value to percent.
 */
package app.callbacks3

import android.animation.ValueAnimator
import android.view.View
import android.widget.ProgressBar

class OrderAnimatorUpdateListener(private val target: View, private val action: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        when(action) {
            0 -> {
                val animatedFraction = it.animatedValue as Float
                // At a value of 0.5, both scales are 1.25 and alpha is 0.5. At 1, the view is 1.5
                // times its size and invisible.
                target.scaleX = 1f + 0.5f * animatedFraction
                target.scaleY = 1f + 0.5f * animatedFraction
                target.alpha = 1f - animatedFraction
            }
            else -> {
                (target as ProgressBar).progress = ((it.animatedValue as Float) * 100).toInt()
            }
        }
    }
}
