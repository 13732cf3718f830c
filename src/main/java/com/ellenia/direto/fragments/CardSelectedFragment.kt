/*
 * Payment screen for a chosen card. It gathers installments, an optional invoice document and an
 * optional billing address, then returns them to the calling activity. Child results, a shared
 * document view model and a small presenter feed values into the fields. The pay button sends back
 * the original arguments plus the installment count and billing address.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.callbacks.CardSelectedClickListener
import app.callbacks.CardSelectedObserver
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.databinding.FragmentCardSelectedBinding
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.presenters.SimplePresenter
import com.ellenia.direto.viewmodel.AddDocumentToInvoiceBottomsheetViewModel

class CardSelectedFragment : BasePresenterFragment() {

    class Presenter : SimplePresenter<CardSelectedFragment>() {
        val billing = MutableLiveData<Boolean>()

        fun onBillingAddressChecked(checked: Boolean) {
            // Unchecking clears the fragment's billing address directly; checking only raises the
            // billing flag, which the observer below reacts to.
            if (checked) billing.value = true else view?.billingAddress = null
        }
    }

    private val presenter = Presenter()
    lateinit var binding: FragmentCardSelectedBinding
    var billingAddressRequested = false
    var billingAddress: Address? = null
    /**
     * Installment count sent on pay; it stays 1 until the installments result arrives.
     */
    private var parts = 1
    val billingAddressOptions: Bundle? = null
    /**
     * Created once, on first use, and shares this fragment's arguments.
     */
    private val installments by lazy { InstallmentsFragment().also { it.arguments = arguments } }

    override fun presenter() = presenter

    fun optionsDialog() = installments

    fun addDocumentViewModel() = ViewModelProvider(this).get(AddDocumentToInvoiceBottomsheetViewModel::class.java)

    val appCompatActivity get() = getBaseActivity()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardSelectedBinding.inflate(inflater, container, false)
        binding.cardText.text = arguments?.getSerializable("card").toString()
        binding.installmentsButton.setOnClickListener(CardSelectedClickListener(this, 0))
        binding.documentText.setOnClickListener(CardSelectedClickListener(this, 1))
        binding.billingAddressCheckBox.setOnClickListener(CardSelectedClickListener(this, 2))
        binding.payButton.setOnClickListener {
            // The billing address extra is null when none was chosen.
            requireActivity().run { setResult(Activity.RESULT_OK, Intent().putExtras(requireArguments()).putExtra("installments", parts)
                .putExtra("billing_address", billingAddress)); finish() }
        }
        val documents = addDocumentViewModel()
        binding.addDocumentButton.setOnClickListener { documents.addDocument.value = true }
        documents.document.observe(viewLifecycleOwner, Observer { binding.documentText.text = it })
        documents.addDocument.observe(viewLifecycleOwner, CardSelectedObserver(this, 0))
        presenter.billing.observe(viewLifecycleOwner, CardSelectedObserver(this, 1))
        // The installments screen must post its result to this fragment's child manager under this
        // key. A missing parts value reads as 0.
        childFragmentManager.setFragmentResultListener("installments", viewLifecycleOwner) { _, result ->
            binding.installmentsButton.text = result.getString("text")
            parts = result.getInt("parts")
        }
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Billing addresses come back with this request code. The checkbox follows whether an
        // address arrived, so a result without one unchecks it.
        if (requestCode == 253) {
            billingAddress = data?.getParcelableExtra("address")
            binding.billingAddressCheckBox.isChecked = billingAddress != null
        }
    }
}
