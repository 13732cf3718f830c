/*
 * Forwards a click to the fragment's onSortOptionClick with the clicked view; every caseId,
 * including unknown ones, takes the same path.
 */
package app.callbacks

import android.view.View

import com.ellenia.direto.fragments.SortPropertyFragment

/** @suppress Click listener for sort actions
 */
class SortPropertyClickListener(val fragment: SortPropertyFragment, val caseId: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (caseId) {
            0 -> fragment.onSortOptionClick(v)
            1 -> fragment.onSortOptionClick(v)
            else -> fragment.onSortOptionClick(v)
        }
    }
}
