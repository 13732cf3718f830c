/*
 * Holds three small dialog fragments. ItemErrorDialogFragment renders through
 * ItemErrorDialogViewModel, which is loaded once from the "view_model_data" parcelable.
 * GenericDialogFragment shows a message while items are added to the cart and reacts to the added
 * and saving LiveData of its parent's OptionsViewModel. SortPropertyFragment lists the
 * sort_options strings and stores the chosen SortFlag for propertyId in the parent
 * OptionsFragment, which then rebuilds its list.
 */
package com.ellenia.direto.fragments

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.*
import android.widget.*
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.callbacks.*
import com.ellenia.direto.databinding.ItemErrorDialogFragmentBinding
import com.ellenia.direto.viewmodel.*
import com.ellenia.obaObaPizzas.R

class ItemErrorDialogFragment : DialogFragment() {
    lateinit var dialogBinding: ItemErrorDialogFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialogBinding = ItemErrorDialogFragmentBinding.inflate(inflater, container, false)
        return dialogBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = ViewModelProvider(this).get(ItemErrorDialogViewModel::class.java)
        viewModel.view.observe(viewLifecycleOwner, FragmentObserver(this, 3))
        // The load runs only when the ViewModel has no value yet, so a recreated view reuses the
        // loaded state.
        if (viewModel.view.value == null) viewModel.load(requireArguments().getParcelable("view_model_data")!!)
    }
}

class GenericDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(R.string.adding_to_cart).create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel comes from the parent fragment's scope, so this dialog shares it with that
        // parent and must be shown as its child.
        val viewModel = ViewModelProvider(requireParentFragment()).get(OptionsViewModel::class.java)
        viewModel.added.observe(this, GenericDialogObserver(this, 0))
        viewModel.saving.observe(this, GenericDialogObserver(this, 1))
    }
}

class SortPropertyFragment : DialogFragment() {
    var propertyId = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            resources.getStringArray(R.array.sort_options).forEachIndexed { i, label ->
                addView(TextView(context).apply {
                    text = label
                    // The tag carries the option's index, which onSortOptionClick reads back.
                    tag = i
                    setPadding(48, 32, 48, 32)
                    setOnClickListener(SortPropertyClickListener(this@SortPropertyFragment, i))
                })
            }
        }

    fun onSortOptionClick(v: View) {
        (parentFragment as OptionsFragment).run {
            // The string index is used as a SortFlag ordinal. The order of sort_options must match
            // SortFlag's declaration order and must not have more entries.
            sortFlags[propertyId] = OptionsFragment.SortFlag.values()[v.tag as Int]
            viewModel().buildList(sortFlags)
        }
        dismiss()
    }
}
