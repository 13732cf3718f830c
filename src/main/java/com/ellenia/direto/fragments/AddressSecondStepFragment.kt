/*
 * Second address step, where the user edits street, number and neighbourhood before the address is
 * confirmed. The top-level helpers open this step in place of the current page and hand the final
 * address back to the calling activity. Submitting copies the form into the address, then either
 * finishes at once for billing addresses or asks the presenter to confirm it. The public methods
 * toggle loading and retry state, show messages and finish the flow.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.callbacks.AddressStepClickListener
import app.callbacks.EditorActionListener
import app.callbacks2.GoBackClickListener
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.databinding.FragmentAddressSecondStepBinding
import com.ellenia.direto.extensions.analytics
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.presenters.AddressSecondStepPresenter
import com.ellenia.direto.repositories.AddressRepository
import com.google.android.material.textfield.TextInputLayout

fun Fragment.openAddressStep(address: Address) {
    // When this fragment is nested, its parent is replaced in the parent's own manager, so the
    // whole host gives way to this step and back returns to it.
    val top = parentFragment ?: this
    // Copying into a new Bundle carries the original arguments and the address forward while
    // leaving the originals untouched.
    top.parentFragmentManager.beginTransaction().replace(top.id, AddressSecondStepFragment::class.java,
        Bundle(top.arguments ?: Bundle()).apply { putParcelable("address", address) }).addToBackStack(null).commit()
}

fun Fragment.finishWithAddress(address: Address, stores: List<Store>?) {
    // The repository's current address is updated before the result is set.
    AddressRepository.currentAddress = address
    requireActivity().run {
        // Store ids go out as a long array, so stores with ids 3 and 7 give [3, 7]. Null stores
        // give a null extra.
        setResult(Activity.RESULT_OK, Intent().putExtra("address", address)
            .putExtra("store_ids", stores?.map { it.id }?.toLongArray()))
        finish()
    }
}

class AddressSecondStepFragment : BasePresenterFragment() {

    private val presenter = AddressSecondStepPresenter()
    lateinit var binding: FragmentAddressSecondStepBinding
    var mAddress: Address? = null
    val dialogCallback = GoBackClickListener.instance

    override fun presenter() = presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAddressSecondStepBinding.inflate(inflater, container, false)
        mAddress = arguments?.getParcelable("address")
        binding.form.run {
            streetLayout.editText!!.setText(mAddress?.street)
            numberLayout.editText!!.setText(mAddress?.number)
            neighborhoodLayout.editText!!.setText(mAddress?.neighborhood)
            neighborhoodLayout.editText!!.setOnEditorActionListener(EditorActionListener(this@AddressSecondStepFragment, 1))
        }
        binding.submitButton.setOnClickListener(AddressStepClickListener(this, 0))
        binding.retryButton.setOnClickListener(AddressStepClickListener(this, 1))
        return binding.root
    }

    /**
     * Every layout used with this must contain an EditText.
     */
    private fun TextInputLayout.text() = editText!!.text.toString()

    fun submit() {
        // Copying keeps every other field of the loaded address; when none was loaded, a default
        // Address is the base.
        val address = (mAddress ?: Address()).copy(street = binding.form.streetLayout.text(),
            number = binding.form.numberLayout.text(), neighborhood = binding.form.neighborhoodLayout.text())
        mAddress = address
        // Billing addresses skip the presenter and finish with no stores.
        if (arguments?.getBoolean("billing") == true) onAddressConfirmed(address, null)
        else presenter.confirmAddress(address, true)
    }

    fun addressListener() = this

    fun onAddressConfirmed(address: Address, stores: List<Store>?) = finishWithAddress(address, stores)

    fun addressViewModel() = this

    fun retry() {
        binding.retryButton.visibility = View.GONE
        submit()
    }

    fun appCompatActivity() = getBaseActivity()

    fun hideLoading() {
        binding.progressBar.visibility = View.GONE
        binding.submitButton.isEnabled = true
    }

    fun showMessage(message: String?) = Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    fun showEmptyRequestError() {
        binding.retryButton.visibility = View.VISIBLE
    }

    fun sendStatus(status: String) = analytics().logEvent("address", status, emptyMap())

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val address = data?.getParcelableExtra<Address>("address")
        // Only a successful result that carries an address replaces the current one. It is then
        // confirmed with false, where submit passes true.
        if (resultCode == Activity.RESULT_OK && address != null) {
            mAddress = address
            presenter.confirmAddress(address, false)
        }
    }
}
