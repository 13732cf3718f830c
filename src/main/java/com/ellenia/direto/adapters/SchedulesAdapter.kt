/*
 * Lists schedule slots as strings, each with its own Boolean LiveData for its selected state.
 * Selecting a slot rewrites every slot's state, so at most one is true at a time. The holder type
 * depends on mode, and a tap sends the row's position to onClick.
 */
package com.ellenia.direto.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.ellenia.direto.databinding.ItemSchedulerBinding
import com.ellenia.direto.holders.SchedulerDateViewHolder
import com.ellenia.direto.holders.SchedulerHourViewHolder

class SchedulesAdapter(private val owner: LifecycleOwner, private val mode: Int, private val onClick: (Int) -> Unit) :
    RecyclerView.Adapter<SchedulerDateViewHolder>() {
    private var schedules: List<String> = emptyList()
    private var states: List<MutableLiveData<Boolean?>> = emptyList()

    /**
     * Replaces both lists, with every state starting at false; this does not notify the
     * RecyclerView.
     */
    fun setSchedules(schedules: MutableList<String>) {
        this.schedules = schedules
        states = schedules.map { MutableLiveData<Boolean?>(false) }
    }

    /**
     * For example, position 2 out of four slots gives false, false, true, false; position -1 sets
     * every slot to false, which is what clearSelection relies on.
     */
    fun selectSchedule(position: Int, isMorning: Boolean) = states.forEachIndexed { i, state -> state.value = i == position }

    fun clearSelection(isMorning: Boolean) = selectSchedule(-1, isMorning)

    override fun getItemCount() = schedules.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemSchedulerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { if (mode == 7) SchedulerDateViewHolder(it) else SchedulerHourViewHolder(it) }

    override fun onBindViewHolder(holder: SchedulerDateViewHolder, position: Int) {
        holder.bind(schedules[position], states[position], owner, mode)
        // adapterPosition is read when the tap happens, so it gives the row's current place rather
        // than the position it was bound at.
        holder.itemView.setOnClickListener { onClick(holder.adapterPosition) }
    }
}
