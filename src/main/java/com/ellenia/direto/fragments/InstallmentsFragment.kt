/*
 * Dialog that lists card installment options for the current cart. Model holds four LiveData
 * values, and onViewCreated observes each of them with InstallmentsObserver, passing its list
 * index (0–3) as the kind. On first creation the brand list comes from card_brands. A brand in the
 * "card" argument is selected at once; without one, the fragment asks the user to choose. Tapping
 * an installment or the title returns an "installments" fragment result, while tapping the note
 * reopens brand choice.
 */
package com.ellenia.direto.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.InstallmentsObserver
import com.ellenia.direto.adapters.InstallmentsAdapter
import com.ellenia.direto.extensions.formatPrice
import com.ellenia.direto.model.Card
import com.ellenia.direto.repositories.CardRepository
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.viewmodel.BaseViewModel
import com.ellenia.direto.viewmodel.data.InstallmentsData
import com.ellenia.obaObaPizzas.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class InstallmentsFragment : DialogFragment() {

    class Model : BaseViewModel() {
        val installments = MutableLiveData<List<InstallmentsData>>()
        val askBrand = MutableLiveData<Boolean>()
        val brands = MutableLiveData<List<String>>()
        val brandPosition = MutableLiveData<Int>()

        /**
         * brands.value must already be set, and position must be a valid index into it.
         */
        fun selectBrand(position: Int) {
            val brand = brands.value!![position]
            brandPosition.value = position
            askBrand.value = false
            CoroutineScope(Dispatchers.Main).launch {
                // Only the first cart emission is read. A missing cart counts as a total of 0.0.
                val total = CartRepository().observeCart(AppSettings.storeId).firstOrNull()?.total(0.0) ?: 0.0
                CardRepository().simulateSplitting(total, brand, true).observeForever { result ->
                    val splittings = result.getOrNull()?.splittings.orEmpty()
                    // The list is a title, then one row per splitting, then a note. For example, 3
                    // splittings give 5 items, and the title shows 3.
                    installments.value = listOf(InstallmentsData.Title(app.getString(R.string.up_to_x_times, splittings.size) +
                            app.getString(R.string._on_the_card))) +
                        splittings.map { InstallmentsData.Installment(it.parts, it.value,
                            app.getString(R.string.installment_x, it.parts, it.value.formatPrice())) } +
                        InstallmentsData.Note(app.getString(R.string.change_brand, brand))
                }
            }
        }
    }

    class BrandsDialog : DialogFragment() {
        var brands: List<String> = emptyList()
        /**
         * -1 leaves no item checked in the single-choice list.
         */
        var selectedPosition = -1

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(brands.toTypedArray(), selectedPosition) { _, position ->
                (parentFragment as InstallmentsFragment).model.selectBrand(position)
                dismiss()
            }.create()
    }

    /**
     * The Model is scoped to this fragment, so its state survives configuration changes.
     */
    val model by lazy { ViewModelProvider(this).get(Model::class.java) }
    /**
     * The adapter is created on first access in onCreateView, binding it to the view lifecycle
     * owner that exists at that time.
     */
    val adapterLazy = lazy { InstallmentsAdapter(viewLifecycleOwner) { select(it) } }
    private val brandsDialog by lazy { BrandsDialog() }

    fun cardBrandsFragment() = brandsDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = adapterLazy.value
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        listOf(model.installments, model.askBrand, model.brands, model.brandPosition).forEachIndexed { kind, data ->
            data.observe(viewLifecycleOwner, InstallmentsObserver(this, kind))
        }
        // This only runs when brands is unset, so a recreated view keeps the earlier choice
        // instead of starting again.
        if (model.brands.value == null) {
            val brands = resources.getStringArray(R.array.card_brands).toList()
            model.brands.value = brands
            val brand = (arguments?.getSerializable("card") as Card?)?.brand
            if (brand == null) model.askBrand.value = true else model.selectBrand(brands.indexOf(brand))
        }
    }

    private fun select(data: InstallmentsData) {
        if (data is InstallmentsData.Note) return model.askBrand.setValue(true)
        // The Title is not an Installment, so choosing it reports 1 part.
        parentFragmentManager.setFragmentResult("installments", Bundle().apply { putString("text", data.text); putInt("parts", (data as? InstallmentsData.Installment)?.parts ?: 1) })
        // When the fragment is embedded rather than shown as a dialog, the whole activity
        // finishes.
        if (showsDialog) dismiss() else requireActivity().finish()
    }
}
