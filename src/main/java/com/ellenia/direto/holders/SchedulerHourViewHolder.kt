/*
 * An hour row that reuses the date row's binding and bind logic unchanged.
 */
package com.ellenia.direto.holders

import com.ellenia.direto.databinding.ItemSchedulerBinding

class SchedulerHourViewHolder(binding: ItemSchedulerBinding) : SchedulerDateViewHolder(binding)
