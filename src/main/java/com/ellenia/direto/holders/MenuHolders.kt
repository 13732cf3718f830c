/*
 * Two holders that only keep their data binding. The category holder uses binding.container as its
 * item view, not the root.
 */
package com.ellenia.direto.holders

import androidx.recyclerview.widget.RecyclerView
import com.ellenia.direto.databinding.*

class MenuHeaderViewHolder(val binding: MenuHeaderBinding) : RecyclerView.ViewHolder(binding.root)

class MenuCategoryViewHolder(val binding: MenuCategoryBinding) : RecyclerView.ViewHolder(binding.container)
