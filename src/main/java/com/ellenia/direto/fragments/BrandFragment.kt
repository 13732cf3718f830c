/*
 * Brand landing screen: a list with a brand header, a location header and one row per store, all
 * driven by a fragment-scoped view model. LiveData values set the visibility of the progress,
 * list, error and empty states, and each new brand data value replaces the adapter. Picking a
 * store saves its id and opens the store screen. An address returned from the address screen
 * starts a new search.
 */
package com.ellenia.direto.fragments

import android.content.Intent
import android.os.Bundle
import android.view.*
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.*
import app.ui.callbacks.*
import com.ellenia.direto.activities.StoreActivity
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.databinding.*
import com.ellenia.direto.holders.*
import com.ellenia.direto.holders.viewmodel.*
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.viewmodel.BrandViewModel
import com.ellenia.obaObaPizzas.R

class BrandFragment : BaseFragment() {

    private val viewModel by lazy { ViewModelProvider(this).get(BrandViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BrandFragmentBinding(inflater.inflate(R.layout.brand_fragment, container, false))
        val owner = viewLifecycleOwner
        binding.list.layoutManager = LinearLayoutManager(inflater.context)
        binding.allStoresButton.setOnClickListener(MapConfirmClickListener(viewModel, 1))
        viewModel.progressVisibility.observe(owner) { binding.progress.visibility = it }
        viewModel.contentVisibility.observe(owner) { binding.list.visibility = it }
        viewModel.emptyStateVisibility.observe(owner) { binding.allStoresButton.visibility = it }
        viewModel.errorText.observe(owner) { binding.errorText.text = it }
        // The model emits a string resource id, which is resolved here and handed back to the
        // model as text.
        viewModel.errorMessage.observe(owner) { viewModel.showError(getString(it)) }
        viewModel.errorVisibility.observe(owner) {
            binding.error.visibility = it
            // The listener is rebuilt on each visibility change, so it captures the location the
            // model holds at that moment.
            binding.retryButton.setOnClickListener(BrandLocationClickListener(viewModel, viewModel.location, 0))
        }
        viewModel.brandData.observe(owner) { binding.list.adapter = Adapter(it) }
        viewModel.selectedStore.observe(owner) {
            // The id is saved in the global settings before the store screen opens.
            AppSettings.storeId = it.id
            startActivity(Intent(context, StoreActivity::class.java).putExtra("fragment_name", StoreParentFragment::class.java.name)
                .putExtra("store_id", it.id).putExtra("store_color", it.color).putExtra("store_encoded", it.encodedName))
        }
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned address starts a search, whatever the request or result code.
        data?.getParcelableExtra<Address>("address")?.let { viewModel.searchAddress(it) }
    }

    private inner class Adapter(val data: BrandViewModel.BrandData) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Two header rows come before the stores, so 3 stores make 5 items.
         */
        override fun getItemCount() = data.stores.size + 2

        /**
         * Positions 0 and 1 are the two headers and everything from 2 on is a store, so 5 items
         * give types 0, 1, 2, 2, 2.
         */
        override fun getItemViewType(position: Int) = minOf(position, 2)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The layout list is indexed by view type and must keep the same order as the when
            // below.
            val view = layoutInflater.inflate(listOf(R.layout.brand_header, R.layout.brand_second_step_header,
                R.layout.brand_store)[viewType], parent, false)
            return when (viewType) {
                0 -> BrandHeaderViewHolder(BrandHeaderBinding(view))
                1 -> BrandSecondStepHeaderViewHolder(BrandSecondStepHeaderBinding(view))
                    .apply {
                        view.setOnClickListener(BrandLocationClickListener(viewModel, activity, 1))
                        binding.iconImage.setOnClickListener {
                            // The stored store id and name are cleared before the address screen
                            // opens. Its result arrives in onActivityResult with request code 1.
                            AppSettings.storeId = 0
                            AppSettings.storeEncodedName = null
                            startActivityForResult(IntentsFactory.screen(requireContext(), "AddressParentFragment"), 1)
                        }
                    }
                else -> BrandStoreViewHolder(BrandStoreBinding(view))
            }
        }

        /**
         * Store rows are shifted by the two headers, so position 2 binds the first store.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is BrandHeaderViewHolder -> holder.bind(BrandHeaderViewModel(requireContext(),
                    BrandHeaderViewModel.LayoutInfo(data.logoUrl, null, AppSettings.primaryColor, true)),
                    data.brandName, data.description, viewLifecycleOwner)
                is BrandSecondStepHeaderViewHolder -> {
                    // A missing header or title is dropped; if both are missing, the title is
                    // empty.
                    holder.binding.storesTitle.text = listOfNotNull(data.storesHeader, data.storesTitle).joinToString("\n")
                    holder.bind(BrandSecondStepHeaderViewModel(
                        if (viewModel.location == null) android.R.drawable.ic_menu_mylocation else android.R.drawable.ic_menu_compass),
                        viewLifecycleOwner)
                }
                is BrandStoreViewHolder -> data.stores[position - 2].let { store ->
                    holder.bind(store, viewLifecycleOwner)
                    holder.itemView.setOnClickListener { viewModel.selectStore(store) }
                }
            }
        }
    }
}
