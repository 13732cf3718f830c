/*
 * Feeds a SchedulerFragment's morning and evening schedule adapters from LiveData, and kind sets
 * the role. Kind 0 replaces the morning list, kind 1 replaces the evening list, and any other kind
 * applies a selection. Each list update redraws the whole adapter.
 */
package app.callbacks

import androidx.lifecycle.Observer
import com.ellenia.direto.fragments.SchedulerFragment
import com.ellenia.direto.viewmodel.SchedulerViewModel

class SchedulerObserver(
    private val fragment: SchedulerFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                with(fragment) {
                    // A null list becomes an empty ArrayList, so the adapter is emptied rather
                    // than left unchanged.
                    val morningSchedules = value as MutableList<String>? ?: ArrayList()
                    getMorningAdapter().setSchedules(morningSchedules)
                    getMorningAdapter().notifyDataSetChanged()
                }
            }
            1 -> {
                with(fragment) {
                    val eveningSchedules = value as MutableList<String>? ?: ArrayList()
                    getEveningAdapter().setSchedules(eveningSchedules)
                    getEveningAdapter().notifyDataSetChanged()
                }
            }
            else -> {
                with(fragment) {
                    val selectedSchedule = value as SchedulerViewModel.SelectedSchedule?
                    when {
                        selectedSchedule?.position != null -> {
                            if (selectedSchedule.isMorning) getMorningAdapter().selectSchedule(
                                selectedSchedule.position!!,
                                selectedSchedule.isMorning
                            ) else getEveningAdapter().selectSchedule(
                                selectedSchedule.position!!,
                                selectedSchedule.isMorning
                            )
                        }
                        selectedSchedule?.isMorning != null -> {
                            if (selectedSchedule.isMorning) getMorningAdapter().clearSelection(selectedSchedule.isMorning) else getEveningAdapter().clearSelection(
                                selectedSchedule.isMorning
                            )
                        }
                    }
                }
            }
        }
    }
}
