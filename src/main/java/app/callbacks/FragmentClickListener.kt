/*
 * Serves as one shared click handler for many screens: kind selects a branch, and target is cast
 * to the type that branch expects, so each caller must pair kind with a matching target or the
 * click throws ClassCastException. Most branches navigate back, dismiss or finish. Others toggle a
 * sheet flag, reload a web view, start the auth screen, take a photo or retry splash loading. Any
 * kind outside 0 to 16 falls through to ToolBarWebViewFragment.
 */
package app.callbacks

import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AppCompatActivity
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.extensions.analytics
import com.ellenia.direto.extensions.hideKeyboard
import com.ellenia.direto.fragments.AddDocumentToInvoiceBottomsheetFragment
import com.ellenia.direto.fragments.AddressParentFragment
import com.ellenia.direto.fragments.AuthenticationFragment
import com.ellenia.direto.fragments.BaseFragment
import com.ellenia.direto.fragments.DeliveryFeesMapFragment
import com.ellenia.direto.fragments.GenericWebViewFragment
import com.ellenia.direto.fragments.ItemAvailabilityDialogFragment
import com.ellenia.direto.fragments.ItemOptionsFragment
import com.ellenia.direto.fragments.LastOrdersFragment
import com.ellenia.direto.fragments.MyAddressesFragment
import com.ellenia.direto.fragments.OfflinePaymentFragment
import com.ellenia.direto.fragments.OrderSingleFragment
import com.ellenia.direto.fragments.PhotoFragment
import com.ellenia.direto.fragments.PizzaOptionsFragment
import com.ellenia.direto.fragments.SearchMenuFragment
import com.ellenia.direto.fragments.SplashScreenFragment
import com.ellenia.direto.fragments.StoreParentFragment
import com.ellenia.direto.fragments.ToolBarWebViewFragment
import app.ui.listeners.StaticHelpers

class FragmentClickListener(val target:Any, val kind:Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind) {
            ADDRESSPARENTFRAGMENT ->  (target as AddressParentFragment).run {
                logAction("back")
                getHostActivity().onBackPressed()
            }
            ADDDOCUMENTTOINVOICEBOTTOMSHEETFRAGMENT -> {
                (target as AddDocumentToInvoiceBottomsheetFragment).run {
                    if (v is CheckBox)
                        // Only a CheckBox source updates the flag; clicks from other views are
                        // ignored, and the view model keeps the box's new checked state.
                        getSheetViewModel().checkBoxChecked = v.isChecked
                }
            }
            FINISHACTIVITY -> {
                (target as AuthenticationFragment).run {
                    // Checking isFinishing avoids calling finish on an activity that is already
                    // closing.
                    if (!getBaseActivity().isFinishing)
                        getBaseActivity().finish()
                }
            }
            // Any BaseFragment subclass works here, since only its base activity's back press is
            // used.
            ONBACKPRESS -> {
                (target as BaseFragment).run {
                    getBaseActivity().onBackPressed()
                }
            }
            // The target here is a Dialog itself, not a fragment.
            DISMISS -> {
                (target as Dialog).dismiss()
            }
            FEESMAP -> {
                (target as DeliveryFeesMapFragment).run {
                    requireActivity().onBackPressed()
                }
            }
            RETRY -> {
                (target as GenericWebViewFragment).run {
                    // When the page already shows about:blank, the earlier saved URL is kept, so
                    // repeated retries still reload the real page.
                    if (webView?.url != "about:blank") {
                        urlBeforeRetry = webView?.url ?: ""
                    }
                    // Loading about:blank first clears the current page before urlBeforeRetry is
                    // requested again.
                    webView?.loadUrl("about:blank")
                    webView?.loadUrl(urlBeforeRetry)
                }

            }
            AVAILABILITY -> {
                (target as ItemAvailabilityDialogFragment).apply {
                    dismiss()
                }
            }
            ITEMOPTIONSFRAGMENT -> {
                (target as ItemOptionsFragment).run {
                    // Hiding the keyboard first keeps it from staying open after the screen is
                    // left.
                    activity?.hideKeyboard(null)
                    (activity as AppCompatActivity).onBackPressed()
                }

            }
            // The safe cast makes the click a no-op when the parent is not a StoreParentFragment.
            LASTORDERS -> {
                (target as LastOrdersFragment).run {
                    (parentFragment as? StoreParentFragment)?.closeLastOrders()
                }
            }
            MYADDRESSESFRAGMENT -> {
                (target as MyAddressesFragment).run {
                    // Opens authentication from the address list, recording an auth view event
                    // with source address before the activity starts.
                    val intent = IntentsFactory.authIntent(getHostActivity(), "address", true, false)
                    StaticHelpers.trackEvent("from", "address", analytics(), "auth", "view")

                    startActivity(intent)
                }
            }
            OFFLINEPAYMENT -> {
                (target as OfflinePaymentFragment).run {
                    getHostActivity().onBackPressed()
                }
            }
            ORDERSINGLEFRAGMENT -> {
                (target as OrderSingleFragment).run {
                    (activity as AppCompatActivity).onBackPressed()
                }
            }
            TAKEPHOTO -> {
                (target as PhotoFragment).takePhoto()
            }
            PIZZAOPTIONSFRAGMENT -> {
                (target as PizzaOptionsFragment).run {
                    (activity as AppCompatActivity).onBackPressed()
                }
            }
            SEARCHMENUFRAGMENT -> {
                (target as SearchMenuFragment).run {
                    // Safe calls make both steps do nothing when the fragment is detached from its
                    // activity.
                    activity?.hideKeyboard(null)
                    activity?.onBackPressed()
                }
            }
            SPLASHVIEWMODEL -> {
                (target as SplashScreenFragment).run {
                    // Retry is delegated to the splash view model.
                    getViewModel().retry()
                }
            }
            else -> (target as ToolBarWebViewFragment).run {
                activity?.onBackPressed()
            }
        }
    }



    /**
     * These kind codes are shared with callers. Each must match the target type cast in onClick,
     * and an unlisted value selects the ToolBarWebViewFragment branch.
     */
    companion object {
        private const val ADDRESSPARENTFRAGMENT = 1
        private const val ADDDOCUMENTTOINVOICEBOTTOMSHEETFRAGMENT = 0
        private const val FINISHACTIVITY = 2
        private const val ONBACKPRESS = 3
        private const val DISMISS = 4
        private const val FEESMAP = 5
        private const val RETRY = 6
        private const val AVAILABILITY = 7
        private const val ITEMOPTIONSFRAGMENT = 8
        private const val LASTORDERS = 9
        private const val MYADDRESSESFRAGMENT = 10
        private const val OFFLINEPAYMENT = 11
        private const val ORDERSINGLEFRAGMENT = 12
        private const val TAKEPHOTO = 13
        private const val PIZZAOPTIONSFRAGMENT = 14
        private const val SEARCHMENUFRAGMENT = 15
        private const val SPLASHVIEWMODEL = 16


    }
}
