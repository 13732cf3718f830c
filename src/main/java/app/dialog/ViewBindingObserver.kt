/*
 * Applies a LiveData value to one View property chosen by the integer mode, casting the untyped
 * value to what that property takes. Hard casts throw on a value of the wrong type, and on null
 * where the cast is non-null. Modes that use a safe view cast do nothing on an unsuitable view.
 */
package app.dialog

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.ellenia.direto.extensions.applyColor
import com.ellenia.direto.extensions.setPaddingEnd
import com.ellenia.direto.utils.AppSettings
import com.google.android.material.textfield.TextInputLayout

/**
 * Apply any value to a View instance, depending on its [mode] i.e. the property of this View instance which is bind to.
 *
 * @param v The applicative View.
 */
class ViewBindingObserver(
        private val v: View,
        private val mode: Int
): Observer<Any?> {

    override fun onChanged(t: Any?) {
        // Any mode not listed, including negatives and values above 23, sets a CheckBox's checked
        // state and needs a non-null Boolean.
        when (mode) {
            0 -> (v as? TextView)?.setText(((t as Int?)
                    ?: 0).toString())
            // Inverted: true hides the view, while false or null shows it; mode 17 is the opposite
            // mapping.
            1 -> v.setVisibility(if ((t as Boolean?) == true) View.GONE else View.VISIBLE)
            2 -> (v as? Toolbar)?.setTitle((t as CharSequence?))
            3 -> v.setClickable((t as Boolean))
            4 -> {
                // Throws if the layout params are not MarginLayoutParams; changing them in place
                // needs requestLayout to take effect.
                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                // Only the right margin changes; mode 14 sets left, 22 top, and 16 both top and
                // bottom.
                params.setMargins(params.leftMargin, params.topMargin, (t as Int), params.bottomMargin)
                v.requestLayout()
            }
            5 -> v.setVisibility((t as Int?)
                    ?: View.VISIBLE)
            6 -> v.setBackground((t as Drawable?))
            7 -> { v.setBackgroundColor((t as Int)) }
            // TextInputLayout is not a TextView, so only one of the two calls applies to a given
            // view.
            8 -> {
                (v as? TextInputLayout)?.setHint((t as CharSequence?))
                (v as? TextView)?.setHint((t as CharSequence?))
            }
            9 -> (v as? TextView)?.setText((t as CharSequence?))
            10 -> {
                (v as? TextView)?.setText((t as CharSequence?))
                // Null or empty text also hides the view; mode 11 behaves the same.
                v.setVisibility(if ((t as CharSequence?).isNullOrEmpty()) View.GONE else View.VISIBLE)
            }
            11 -> {
                (v as? TextView)?.setText((t as CharSequence?))
                v.setVisibility(if ((t as CharSequence?).isNullOrEmpty()) View.GONE else View.VISIBLE)
            }
            12 -> v.setEnabled((t as Boolean?)
                    ?: false)
            13 -> { v.setAlpha((t as Float)) }
            14 -> {
                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins((t as Int), params.topMargin, params.rightMargin, params.bottomMargin)
                v.requestLayout()
            }
            15 -> v.setPaddingEnd((t as Int))
            16 -> {
                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                val vertical = (t as Int)
                // Example: a value of 8 sets both top and bottom margins to 8 and keeps left and
                // right.
                params.setMargins(params.leftMargin, vertical, params.rightMargin, vertical)
                v.requestLayout()
            }
            17 -> v.setVisibility(if ((t as Boolean?) == true) View.VISIBLE else View.GONE)
            18 -> (v as? TextView)?.setText((t as CharSequence?))
            19 -> {
                (v as? TextInputLayout)?.setError((t as CharSequence?))
                (v as? TextView)?.setError((t as CharSequence?))
            }
            // Throws if the view is not a TextView; null falls back to the primary color.
            20 -> (v as TextView).setTextColor((t as Int?)
                    ?: AppSettings.primary)
            21 -> v.applyColor((t as Int?)
                    ?: AppSettings.primary)
            22 -> {
                val params = v.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(params.leftMargin, (t as Int), params.rightMargin, params.bottomMargin)
                v.requestLayout()
            }
            // The drawable goes in the right slot with its intrinsic bounds; other views are left
            // unchanged.
            23 -> when (v) {
                is TextView -> v.setCompoundDrawablesWithIntrinsicBounds(null, null, t as Drawable?, null)
                is Button -> v.setCompoundDrawablesWithIntrinsicBounds(null, null, t as Drawable?, null)
                else -> return
            }
            else -> (v as? CheckBox)?.setChecked((t as Boolean))
        }
    }
}
