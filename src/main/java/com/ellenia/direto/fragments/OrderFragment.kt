/*
 * Shows one order's status and loyalty program in a list. OrderFragment loads the order into an
 * OrderViewModel, and OrderAdapter turns each list item into a per-row view model and a matching
 * view holder. The item and loyalty observers are tied to the fragment's own lifecycle, while the
 * message and row observers use the view lifecycle.
 */
package com.ellenia.direto.fragments

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.OrderObserver
import app.callbacks3.OrderAnimatorUpdateListener
import app.dialog.ViewBindingObserver
import com.ellenia.direto.databinding.FragmentOrderBinding
import com.ellenia.direto.databinding.LoyaltyItemBinding
import com.ellenia.direto.databinding.OrderStatusItemBinding
import com.ellenia.direto.holders.LoyaltyViewHolder
import com.ellenia.direto.holders.viewmodel.OrderStatusViewModel
import com.ellenia.direto.viewmodel.BaseViewModel
import com.ellenia.direto.viewmodel.LoyaltyViewModel
import com.ellenia.direto.viewmodel.OrderStatusItem
import com.ellenia.direto.viewmodel.OrderViewModel
import com.ellenia.direto.viewmodel.data.CommonAdapterItem
import com.ellenia.direto.viewmodel.data.PromotionData
import com.ellenia.obaObaPizzas.R
import ui.callbacks.ActivityClickListener

class OrderFragment : BaseFragment() {

    private val adapter = OrderAdapter(this)

    fun orderAdapter() = adapter

    fun viewModel() = ViewModelProvider(this).get(OrderViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = viewModel()
        // Registered with the fragment rather than its view, so they are set up once and stay in
        // place across view recreation.
        viewModel.items.observe(this, OrderObserver(this, 0))
        viewModel.loyaltyProgram.observe(this, OrderObserver(this, 1))
        // The view model survives recreation, so the load runs only on first creation.
        if (savedInstanceState == null) viewModel.load(requireArguments().getLong("order_id"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentOrderBinding.inflate(inflater, container, false)
        binding.list.adapter = adapter
        viewModel().message.observe(viewLifecycleOwner, ViewBindingObserver(binding.message, 10))
        return binding.root
    }
}

class OrderAdapter(private val fragment: Fragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * items and viewModels keep the same length and share positions; setItems replaces both
     * together.
     */
    val items = mutableListOf<CommonAdapterItem>()
    val viewModels = mutableListOf<BaseViewModel>()

    fun setItems(items: List<CommonAdapterItem>) {
        // Old row view models are disposed before the lists are replaced.
        viewModels.forEach { it.dispose() }
        this.items.clear()
        this.items.addAll(items)
        viewModels.clear()
        items.mapTo(viewModels) { item ->
            when (item) {
                is OrderStatusItem -> OrderStatusViewModel().also { it.bind(item.order) }
                is PromotionData.LoyaltyProgramData -> LoyaltyViewModel().also { it.bind(item) }
                else -> BaseViewModel()
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * View types follow the row's view model: status 0, loyalty 1, anything else 2.
     */
    override fun getItemViewType(position: Int) = when (viewModels[position]) {
        is OrderStatusViewModel -> 0
        is LoyaltyViewModel -> 1
        else -> 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> OrderStatusViewHolder(OrderStatusItemBinding.inflate(inflater, parent, false))
            1 -> LoyaltyViewHolder(LoyaltyItemBinding.inflate(inflater, parent, false), fragment.viewLifecycleOwner).also {
                // The cast requires the host activity to be an AppCompatActivity.
                it.itemView.setOnClickListener(ActivityClickListener(fragment.requireActivity() as AppCompatActivity, 1))
            }
            else -> object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                setText(R.string.loyalty_program)
                setPadding(48, 48, 48, 0)
            }) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewModel = viewModels[position]
        when (holder) {
            is OrderStatusViewHolder -> holder.bind(viewModel as OrderStatusViewModel)
            is LoyaltyViewHolder -> holder.bind(viewModel as LoyaltyViewModel)
        }
    }

    inner class OrderStatusViewHolder(val binding: OrderStatusItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(viewModel: OrderStatusViewModel) {
            val owner = fragment.viewLifecycleOwner
            // Each bind registers new observers with the fragment's view lifecycle.
            viewModel.status.observe(owner, ViewBindingObserver(binding.status, 9))
            viewModel.total.observe(owner, ViewBindingObserver(binding.total, 9))
            viewModel.step.observe(owner) { step ->
                ValueAnimator.ofFloat(0f, step).apply { addUpdateListener(OrderAnimatorUpdateListener(binding.progress, 1)) }.start()
            }
            // The pulse runs from 0 to 1 in 1000 ms, then back to 0 once in REVERSE, about 2
            // seconds in all.
            ValueAnimator.ofFloat(0f, 1f).apply {
                repeatCount = 1
                repeatMode = ValueAnimator.REVERSE
                duration = 1000
                addUpdateListener(OrderAnimatorUpdateListener(binding.pulse, 0))
            }.start()
        }
    }
}
