/*
 * Builds a scheduling screen from three horizontal lists (dates, morning hours and evening hours),
 * each backed by a SchedulesAdapter and wired to a SchedulerViewModel scoped to this fragment. The
 * model's dates fill the first list, while morning, evening and selection updates go to
 * SchedulerObserver with codes 0, 1 and 2. Confirm closes the hosting activity with RESULT_OK only
 * when the model accepts.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.SchedulerObserver
import com.ellenia.direto.adapters.SchedulesAdapter
import com.ellenia.direto.databinding.FragmentSchedulerBinding
import com.ellenia.direto.viewmodel.SchedulerViewModel

class SchedulerFragment : BaseFragment() {

    private lateinit var dates: SchedulesAdapter
    private lateinit var morning: SchedulesAdapter
    private lateinit var evening: SchedulesAdapter

    fun getMorningAdapter() = morning

    fun getEveningAdapter() = evening

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSchedulerBinding.inflate(inflater, container, false)
        val model = ViewModelProvider(this).get(SchedulerViewModel::class.java)
        val owner = viewLifecycleOwner
        // The click lambda can refer to dates because it runs only on a tap, after this assignment
        // has finished.
        dates = SchedulesAdapter(owner, 7) { dates.selectSchedule(it, true); model.selectDate(it) }
        // Hour taps pass true for morning and false for evening, telling the model which half of
        // the day was chosen.
        morning = SchedulesAdapter(owner, 8) { model.selectHour(it, true) }
        evening = SchedulesAdapter(owner, 8) { model.selectHour(it, false) }
        listOf(binding.dates to dates, binding.morning to morning, binding.evening to evening).forEach { (list, adapter) ->
            list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            list.adapter = adapter
        }
        model.dates.observe(owner, Observer { days ->
            dates.setSchedules(days.map { it.substring(8) + "/" + it.substring(5, 7) }.toMutableList())
            // Every new date list resets the highlight to the first date, and the adapter is
            // refreshed afterwards.
            dates.selectSchedule(0, true)
            dates.notifyDataSetChanged()
        })
        model.morning.observe(owner, SchedulerObserver(this, 0))
        model.evening.observe(owner, SchedulerObserver(this, 1))
        model.selected.observe(owner, SchedulerObserver(this, 2))
        binding.confirmButton.setOnClickListener {
            if (model.confirm()) requireActivity().run { setResult(Activity.RESULT_OK); finish() }
        }
        // Loads only while the model has no dates, so a recreated view reuses the data the model
        // already holds.
        if (model.dates.value == null) model.load()
        return binding.root
    }
}
