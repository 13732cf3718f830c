/*
 * Handles the clicks of the second sign-up step by caseId: back navigation, a birthday date
 * picker, the sign-up submission, and toggling the terms and newsletter checkboxes.
 */
package app.callbacks

import android.app.DatePickerDialog
import android.view.View

import com.ellenia.direto.extensions.format
import com.ellenia.direto.extensions.hideKeyboard
import com.ellenia.direto.extensions.toCalendar
import com.ellenia.direto.fragments.SignUpSecondStepFragment

import java.util.Calendar

/**
 * OnCLick listener created for use in [SignUpSecondStepFragment]
 */
class SignUpSecondStepClickListener(
    val fragment: SignUpSecondStepFragment,
    val caseId: Int
) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (caseId) {
            0 -> fragment.hostActivity().onBackPressed()
            1 -> fragment.activity?.let {
                // The picker opens at 1 January 1990 and reports back through DatePickerListener
                // with case 1.
                DatePickerDialog(it, DatePickerListener(fragment, 1), 1990, Calendar.JANUARY, 1).apply { show() }
            }
            2 -> {
                // The four enable flags are cleared and the keyboard hidden before the sign-up
                // request is made.
                fragment.mEmailShouldBeEnabled = false
                fragment.mTelephoneShouldBeEnabled = false
                fragment.mDocumentShouldBeEnabled = false
                fragment.mBirthdayShouldBeEnabled = false
                fragment.activity?.let {
                    it.hideKeyboard(null)
                }
                // Phone and document text are asserted non-null with !!, so a null there throws
                // before signUp is called.
                fragment.presenter()
                    .signUp(
                        fragment.binding.emailInput.text.toString(),
                        fragment.binding.phoneInput.text!!.toString(),
                        fragment.binding.documentInput.text!!.toString(),
                        fragment.binding.birthdayInput.text?.toString().orEmpty().let {
                            // Accepts dd/MM/yy or dd/MM/yyyy and returns the date as dd/MM/yyyy
                            if (it.length == 8 || it.length == 10) {
                                // Fixed substrings assume slashes at positions 2 and 5. A
                                // non-numeric part, an out-of-range day or month, or any other
                                // length gives null, which orEmpty turns into an empty string.
                                val day = it.substring(0, 2).toIntOrNull()
                                val month = it.substring(3, 5).toIntOrNull()
                                var year = it.substring(6, it.length).toIntOrNull()
                                if (day != null && month != null && year != null && month in 1..12 && day in 1..31) {
                                    if (it.length == 8) {
                                        // For "05/03/85" year holds 85. If the two-digit parse
                                        // lands after the current year, the year becomes
                                        // 85+1900=1985 before reformatting.
                                        val calendar = Calendar.getInstance().toCalendar(it, "dd/MM/yy")
                                        if (Calendar.getInstance().get(Calendar.YEAR) <
                                            (calendar?.get(Calendar.YEAR) ?: 0)
                                        ) {
                                            year += 1900
                                            calendar?.set(Calendar.YEAR, year)
                                        }
                                        calendar?.format("dd/MM/yyyy")
                                    } else {
                                        if (year <= Calendar.getInstance().get(Calendar.YEAR)) {
                                            val monthAndYear = it.substring(3, it.length)

                                            // For "05/03/1985", monthAndYear is "03/1985" and is
                                            // replaced with "3/1985", giving "05/3/1985" before it
                                            // is parsed and reformatted as dd/MM/yyyy; a year
                                            // after the current one yields null.
                                            val date = it.replace(monthAndYear, "$month/$year")
                                            Calendar.getInstance()
                                                .toCalendar(date, "dd/MM/yyyy")
                                                ?.format("dd/MM/yyyy")
                                        } else null
                                    }
                                } else null
                            } else null
                        }.orEmpty(),
                        fragment.binding.termsCheckBox.isChecked,
                        fragment.binding.newsletterCheckBox.isChecked
                    )
            }
            // Cases 3 and above toggle a checkbox without reading its state.
            3 -> fragment.binding.termsCheckBox.toggle()
            else -> fragment.binding.newsletterCheckBox.toggle()
        }
    }

}
