/*
 * Lets the user pick pizza flavors from a list backed by PizzaItemsViewModel, then passes the
 * chosen flavor names and the price on to PizzaOptionsFragment. Four view model values go to
 * PizzaItemsObserver, each with its list position as the kind.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.PizzaItemsObserver
import com.ellenia.direto.adapters.PizzaItemAdapter
import com.ellenia.direto.databinding.PizzaItemsFragmentBinding
import com.ellenia.direto.viewmodel.PizzaItemsViewModel
import com.ellenia.obaObaPizzas.R

class PizzaItemsFragment : BaseFragment() {
    lateinit var binding: PizzaItemsFragmentBinding
    private lateinit var adapter: PizzaItemAdapter
    /**
     * A getter, so each access asks the provider, which returns the same fragment-scoped instance.
     */
    private val viewModel get() = ViewModelProvider(this).get(PizzaItemsViewModel::class.java)

    fun pizzaItemAdapter() = adapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PizzaItemsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = viewModel
        adapter = PizzaItemAdapter(viewModel.selected, viewLifecycleOwner)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        listOf(viewModel.loading, viewModel.items, viewModel.state, viewModel.price)
            .forEachIndexed { i, data -> data.observe(viewLifecycleOwner, PizzaItemsObserver(this, i)) }
        viewModel.counter.observe(viewLifecycleOwner) { binding.counterText.text = it }
        // Loads only when there are no items yet. "max_flavors" defaults to 2.
        if (viewModel.items.value == null) viewModel.load(requireArguments().getInt("max_flavors", 2))
        binding.summaryText.text = getString(R.string.choose_flavors, viewModel.max)
    }

    fun goToNextStep() {
        val viewModel = viewModel
        // With nothing selected, the state becomes Empty and no navigation happens.
        if (viewModel.selected.isEmpty()) {
            viewModel.state.value = PizzaItemsViewModel.State.Empty
            return
        }
        // Copies the incoming arguments, so keys such as "max_flavors" carry over to the next
        // step.
        val args = Bundle(requireArguments()).apply {
            putStringArray("flavors", viewModel.selected.values.map { it.name }.toTypedArray())
            // The cast throws if price has no value yet.
            putDouble("price", viewModel.price.value as Double)
        }
        // Added to the back stack, so going back returns to flavor selection.
        parentFragmentManager.beginTransaction().replace(id, PizzaOptionsFragment().apply { arguments = args })
            .addToBackStack(null).commit()
    }
}
