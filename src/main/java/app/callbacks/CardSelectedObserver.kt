/*
 * Observer class with two reactions in CardSelectedFragment, picked by kind: 0 opens
 * AddDocumentToInvoiceBottomsheetFragment with the current document, and any other value starts
 * the billing-address screen for a result. Neither branch reads the emitted value; both take their
 * data from the fragment instead.
 */
package app.callbacks

import android.os.Bundle
import androidx.lifecycle.Observer
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.fragments.AddDocumentToInvoiceBottomsheetFragment
import com.ellenia.direto.fragments.CardSelectedFragment
import java.io.Serializable

// LiveData observers of CardSelectedFragment. `kind` selects which handler runs.
class CardSelectedObserver(private val fragment: CardSelectedFragment, private val kind: Int) : Observer<Any> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val bundle =
                        Bundle()
                // A null document is stored as null.
                bundle.putSerializable("param_add_document_document",
                        fragment.addDocumentViewModel().document.value as Serializable?)
                // The sheet is created through the activity's FragmentFactory rather than by a
                // constructor call, so a custom factory can supply it.
                fragment.appCompatActivity
                        .supportFragmentManager
                        .fragmentFactory
                        .instantiate(javaClass.classLoader,
                                AddDocumentToInvoiceBottomsheetFragment::class.java.name).run {
                    // Arguments must be set before show so the sheet can read them. Inside run,
                    // tag is the new sheet's own tag, which is still null.
                    arguments = bundle
                    (this as AddDocumentToInvoiceBottomsheetFragment)
                            .show(fragment.childFragmentManager, tag)
                }
                return
            }
            else -> {
                // With no context (a detached fragment) nothing is launched; 253 is the request
                // code for the result.
                fragment.context?.let {
                    fragment.startActivityForResult(IntentsFactory.billingAddressIntent(it, true,
                            fragment.billingAddress, fragment.billingAddressOptions), 253)
                }
                return
            }
        }
    }
}
