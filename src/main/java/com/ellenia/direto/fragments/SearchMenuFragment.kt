/*
 * Lets the user search the menu. Typed text goes to a fragment-scoped SearchMenuViewModel, which
 * searches the categories of an activity-scoped MenuViewModel. The search results, the cleared
 * flag and the shared categories are routed to SearchMenuObserver with codes 0, 1 and 2. Picking
 * an item calls selectItem on the shared model, so other fragments of the same activity can see
 * the selection.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.*
import android.text.*
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks.*
import app.callbacks3.KeyboardHideFocusListener
import com.ellenia.direto.adapters.MenuAdapter
import com.ellenia.direto.databinding.SearchMenuFragmentBinding
import com.ellenia.direto.viewmodel.*
import com.ellenia.obaObaPizzas.R

class SearchMenuFragment : BaseFragment() {

    private lateinit var binding: SearchMenuFragmentBinding
    /**
     * Scoped to the activity, so this fragment shares one menu model with the other fragments of
     * that activity.
     */
    private val menuViewModel by lazy { ViewModelProvider(requireActivity()).get(MenuViewModel::class.java) }
    /**
     * Holds a Lazy, not an adapter; callers read value, and one adapter is kept for the fragment's
     * lifetime across view recreations.
     */
    val menuAdapter = lazy { MenuAdapter { menuViewModel.selectItem(it) } }

    fun getBinding() = binding

    fun getViewModel() = ViewModelProvider(this).get(SearchMenuViewModel::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchMenuFragmentBinding(inflater.inflate(R.layout.search_menu_fragment, container, false))
        val vm = getViewModel()
        // Set before any text watcher is attached, so every search runs against the shared
        // categories.
        vm.source = menuViewModel.categories
        binding.list.layoutManager = LinearLayoutManager(inflater.context)
        binding.list.adapter = menuAdapter.value
        binding.backButton.setOnClickListener(FragmentClickListener(this, 15))
        binding.clearButton.setOnClickListener { vm.cleared.value = true }
        binding.searchInput.onFocusChangeListener = KeyboardHideFocusListener.searchListener
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit, including deleting all text, starts a new search with the whole current
            // text.
            override fun afterTextChanged(s: Editable) = vm.search(s.toString())
        })
        vm.results.observe(viewLifecycleOwner, SearchMenuObserver(this, 0))
        vm.cleared.observe(viewLifecycleOwner, SearchMenuObserver(this, 1))
        menuViewModel.categories.observe(viewLifecycleOwner, SearchMenuObserver(this, 2))
        return binding.root
    }
}
