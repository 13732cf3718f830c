/*
 * Binds the scheduling screen: one RecyclerView for dates, two more for morning and evening slots,
 * and a confirm button. inflate creates fragment_scheduler, and the constructor fails fast if any
 * of the four ids is missing.
 */
package com.ellenia.direto.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.ellenia.obaObaPizzas.R

class FragmentSchedulerBinding(val root: View) {
    val dates: RecyclerView = root.requireViewById(R.id.dates)
    val morning: RecyclerView = root.requireViewById(R.id.morning)
    val evening: RecyclerView = root.requireViewById(R.id.evening)
    val confirmButton: Button = root.requireViewById(R.id.confirmButton)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentSchedulerBinding(inflater.inflate(R.layout.fragment_scheduler, parent, attach))
    }
}
