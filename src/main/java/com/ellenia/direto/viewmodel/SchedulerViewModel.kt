/*
 * Offers delivery slots. load fetches a date-to-hours map, and selectDate splits the chosen date's
 * hours into morning and evening lists. selectHour records one hour, and confirm schedules the
 * cart at that date and hour. selected highlights a position in one list at a time.
 */
package com.ellenia.direto.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.toCalendar
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.utils.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

class SchedulerViewModel : BaseViewModel() {

    class SelectedSchedule(var position: Int?, val isMorning: Boolean)

    val dates = MutableLiveData<List<String>>()
    val morning = MutableLiveData<MutableList<String>>()
    val evening = MutableLiveData<MutableList<String>>()
    val selected = MutableLiveData<SelectedSchedule?>()
    private var schedule: Map<String, List<String>> = emptyMap()
    private var date: String? = null
    private var hour: String? = null

    fun load() = CoroutineScope(Dispatchers.Main).launch {
        // Any failure falls back to an empty map, leaving no dates and no selection.
        schedule = runCatching { DeliveryApplication.api().schedule() }.getOrDefault(emptyMap())
        dates.value = schedule.keys.toList()
        if (schedule.isNotEmpty()) selectDate(0)
    }

    fun selectDate(position: Int) {
        date = dates.value!![position]
        val hours = schedule[date].orEmpty()
        // Hours compare as text, so zero-padded "HH:mm" values split by clock time: "09:30" is
        // morning and "16:00" is evening.
        morning.value = hours.filter { it < "16:00" }.toMutableList()
        evening.value = hours.filter { it >= "16:00" }.toMutableList()
        hour = null
        // Two updates clear the highlight in both lists, and the hour reset makes confirm fail
        // until a new pick.
        selected.value = SelectedSchedule(null, true)
        selected.value = SelectedSchedule(null, false)
    }

    fun selectHour(position: Int, isMorning: Boolean) {
        hour = (if (isMorning) morning else evening).value!![position]
        selected.value = SelectedSchedule(null, !isMorning)
        selected.value = SelectedSchedule(position, isMorning)
    }

    fun confirm(): Boolean {
        // Returns false when no hour is picked; otherwise date and hour are parsed together with
        // the pattern below.
        val at = hour?.let { Calendar.getInstance().toCalendar("$date $it", "yyyy-MM-dd HH:mm") } ?: return false
        CartRepository().scheduleCart(AppSettings.storeId, at)
        return true
    }
}
