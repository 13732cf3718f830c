/*
 * Writes a date chosen in a DatePickerDialog into one of two sign-up screens, picked by kind, as a
 * day/month/year string passed through formatDate.
 */
package app.callbacks

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.extensions.formatDate
import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.direto.fragments.SignUpSecondStepFragment

class DatePickerListener(val fragment: BasePresenterFragment, val kind: Int) :
    DatePickerDialog.OnDateSetListener {
    /**
     * The dialog reports the month zero-based, so index 2 is written as 3 in the string.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        // Kind 0 targets SignUpFragment's dateInput; any other kind casts to
        // SignUpSecondStepFragment, so a mismatched fragment throws ClassCastException.
        if (kind == SIGNUPFRAGMENT)
            (fragment as SignUpFragment).binding.dateInput.setText((("$day/${
                when (month) {
                    in 0..11 -> month + 1
                    else -> 11
                }
            }/$year")).formatDate())
        else (fragment as SignUpSecondStepFragment).binding.dateField.setText((("$day/${
            when (month) {
                in 0..11 -> month + 1
                else -> 11
            }
        }/$year")).formatDate())

    }

    companion object {
        private const val SIGNUPFRAGMENT = 0
    }
}
