/*
 * Fragment callback that puts the review screen into the require-schedule state. It marks the
 * finish button as needing a schedule, shows a prompt in the accent color whose wording depends on
 * takeout versus delivery, and then refreshes the finish button.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R

internal object ReviewOrderPresenterSetupScheduleOptionClosure2: (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.mFinishButtonState = ReviewOrderFragment.Companion.FinishButtonState.REQUIRE_SCHEDULE
        fragment.binding?.changeScheduleView?.scheduleText?.setTextColor(AppSettings.accentColor)
        fragment.binding?.changeScheduleView?.scheduleText?.text =
                fragment.getString(
                        if (fragment.mIsTakeout)
                            R.string.select_schedule_time_takeout
                        else
                            R.string.select_schedule_time_delivery
                )
        // Runs last so the button reflects the mFinishButtonState set above.
        fragment.updateFinishButton()
    }

}
