/*
 * One LiveData observer shared by many screens, where the kind given at construction picks which
 * fragment the observed value is applied to. Each branch casts the fragment and the value to the
 * types that branch expects, so a kind paired with the wrong fragment or value type throws
 * ClassCastException. Branches restyle views with a color, fill dialogs from data, close screens,
 * or open a bottom sheet; any kind outside 0 to 10 is handled as the zip code screen.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.ellenia.direto.extensions.dpToPx
import com.ellenia.direto.extensions.setButtonColor
import com.ellenia.direto.fragments.AddDocumentToInvoiceBottomsheetFragment
import com.ellenia.direto.fragments.AddressMapFragment
import com.ellenia.direto.fragments.CameraFragment
import com.ellenia.direto.fragments.ItemAvailabilityDialogFragment
import com.ellenia.direto.fragments.ItemErrorDialogFragment
import com.ellenia.direto.fragments.LoginFragment
import com.ellenia.direto.fragments.MoreInfoDialogFragment
import com.ellenia.direto.fragments.MyLocationFragment
import com.ellenia.direto.fragments.MyStreetFragment
import com.ellenia.direto.fragments.OfflinePaymentFragment
import com.ellenia.direto.fragments.SplashScreenFragment
import com.ellenia.direto.fragments.ToolBarWebViewFragment
import com.ellenia.direto.fragments.ZipCodeFragment
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.DateHelper
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.direto.viewmodel.data.ItemErrorData
import com.ellenia.obaObaPizzas.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

class FragmentObserver(private val fragment: Fragment, private val kind: Int)
    : Observer<Any?> {

    /**
     * The value o is read per kind: LatLng, a string-keyed map, an Int-keyed map of hours,
     * ItemErrorData.View, an Int color or a String message; some kinds ignore it.
     */
    override fun onChanged(o: Any?) {
        when(kind) {
            0 -> {
                // Address Map Callback
                fragment as AddressMapFragment
                // A null location keeps the previously stored latLng, so the camera update below
                // still targets the last known point.
                val location = o as LatLng?
                if (location != null) {
                    fragment.latLng = location
                }
                fragment.googleMap?.a(CameraUpdateFactory.newLatLng(fragment.latLng))
            }
            1 -> {
                // Camera Callback
                fragment as CameraFragment
                // The cast is unchecked; the map is only acted on when cardNumber is a non-empty
                // string, otherwise nothing happens.
                val map = o as HashMap<String, Any?>?
                if (map != null && (map["cardNumber"] as String?)?.isNotEmpty() == true) {
                    // Camera and timer are stopped before the activity finishes, and the whole map
                    // is returned to the caller under cardDetails.
                    fragment.stopCamera()
                    fragment.timer.cancel()

                    fragment.activity?.apply {
                        setResult(Activity.RESULT_OK,
                                Intent().putExtra("cardDetails", map))
                        finish()
                    }
                }
            }
            2 -> {
                // Item Availability dialog Observer
                fragment as ItemAvailabilityDialogFragment
                val map = o as Map<Int, String>
                val context = fragment.context

                // Holds the most recently added divider so the one after the final row can be
                // removed once the loop ends.
                var view: View? = null

                // With no context attached, the table is left untouched.
                if (context != null) {
                    // Each entry adds a weekday/hours row followed by a 1px divider; for three
                    // entries the table gets three rows and three dividers, and removing the last
                    // leaves two. An empty map adds nothing and view stays null.
                    for ((key, value) in map) {
                        val weekday = DateHelper.getWeekdayName(key)
                        val weekdayTextView = TextView(context).apply {
                            text = weekday
                            setPadding(0.dpToPx, 8.dpToPx, 34.dpToPx, 8.dpToPx)
                            setTextColor(ContextCompat.getColor(context, R.color.gray90))
                        }
                        val hourTextView = TextView(context).apply {
                            text = value
                            setTextColor(ContextCompat.getColor(context, R.color.gray90))
                        }
                        val row = TableRow(context).apply {
                            addView(weekdayTextView)
                            addView(hourTextView)
                        }
                        fragment.dialogBinding.availabilityTable
                                .addView(row)

                        view = View(context).apply {
                            layoutParams = TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                            setBackgroundColor(ContextCompat.getColor(context, R.color.divider))
                        }
                        fragment.dialogBinding.availabilityTable
                                .addView(view)
                    }
                    // The last row needs no divider below it
                    if (null != view) {
                        fragment.dialogBinding.availabilityTable
                                .removeView(view)
                    }
                }
            }
            3 -> {
                // Item Error Dialog Observer
                fragment as ItemErrorDialogFragment
                val itemErrorViewData = o as ItemErrorData.View
                val type = itemErrorViewData.actionType
                // Details, primary and secondary buttons are shown only when their text is
                // non-empty, otherwise they are GONE; the confirm button always gets the given
                // text and color.
                fragment.dialogBinding.apply {
                    titleText.text = itemErrorViewData.title
                    messageText.text = itemErrorViewData.message
                    if (itemErrorViewData.details.isNotEmpty()) {
                        // Index 0 marks the details button for ItemErrorDetailsClickListener; the
                        // confirm button below uses 1.
                        detailsButton.setOnClickListener(ItemErrorDetailsClickListener(fragment, itemErrorViewData, 0))
                        detailsButton.visibility = View.VISIBLE
                    } else {
                        detailsButton.visibility = View.GONE
                    }
                    if (itemErrorViewData.primaryButtonText.isNotEmpty()) {
                        primaryButton.text = itemErrorViewData.primaryButtonText
                        primaryButton.visibility = View.VISIBLE
                        // Primary and secondary share the same actionType, told apart by index 0
                        // and 1.
                        primaryButton.setOnClickListener(ItemErrorActionClickListener(fragment, type, 0))
                    } else {
                        primaryButton.visibility = View.GONE
                    }

                    if (itemErrorViewData.secondaryButtonText.isNotEmpty()) {
                        secondaryButton.text = itemErrorViewData.secondaryButtonText
                        secondaryButton.visibility = View.VISIBLE
                        secondaryButton.setOnClickListener(ItemErrorActionClickListener(fragment, type, 1))
                    } else {
                        secondaryButton.visibility = View.GONE
                    }

                    confirmButton.text = itemErrorViewData.confirmButtonText
                    confirmButton.setTextColor(itemErrorViewData.confirmButtonColor)
                    confirmButton.setOnClickListener(ItemErrorDetailsClickListener(fragment, itemErrorViewData, 1))
                }
            }
            4 -> {
                // Login Observer
                fragment as LoginFragment

                // The observed value is ignored; the button and progress spinner take
                // AppSettings.primaryColor.
                fragment.binding.loginButton.setButtonColor(AppSettings.primaryColor)
                fragment.binding.progressBar.indeterminateDrawable.setColorFilter(PorterDuffColorFilter(
                        AppSettings.primaryColor, PorterDuff.Mode.SRC_IN))
            }
            5 -> {
                // More Info Observer
                fragment as MoreInfoDialogFragment
                // Any emission, whatever its value, closes the dialog.
                fragment.dismiss()
            }
            6 -> {
                // My Location Observer
                fragment as MyLocationFragment
                val color = o as Int
                // The same color tints the empty-state image, the button and the spinner, which
                // SRC_IN recolors while keeping its shape.
                fragment.binding.emptyViewImage.setColorFilter(color)
                fragment.binding.emptyViewButton.setButtonColor(color)
                fragment.binding.progressBar.indeterminateDrawable.setColorFilter(PorterDuffColorFilter(
                        color, PorterDuff.Mode.SRC_IN))
            }
            7 -> {
                // My Street Observer
                fragment as MyStreetFragment
                val color = o as Int
                // titleText may be null in the binding, so its tint is skipped when absent.
                fragment.binding.titleText?.setTextColor(color)
                fragment.binding.addressButton.setButtonColor(color)
                fragment.binding.progressBar.indeterminateDrawable.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
            }
            8 -> {
                // Offline Payment Observer
                fragment as OfflinePaymentFragment
                // The payment view model's current document is passed as a Serializable argument
                // under param_add_document_document; a null document is stored as null.
                val bundle = Bundle()
                bundle.putSerializable("param_add_document_document",
                        fragment.paymentViewModel.document.value as Serializable?)
                // The sheet is created through the activity's fragment factory and shown in this
                // fragment's child fragment manager.
                fragment.appCompatActivity.supportFragmentManager.fragmentFactory.instantiate(
                        javaClass.classLoader, AddDocumentToInvoiceBottomsheetFragment::class.java.name).apply {
                    arguments = bundle
                    this as AddDocumentToInvoiceBottomsheetFragment
                    show(fragment.childFragmentManager, tag)
                }
            }
            9 -> {
                // Splash Screen Observer
                fragment as SplashScreenFragment
                val message = o as String?
                if (message != null) {
                    // A non-null message is shown with a FragmentClickListener of kind 16 for its
                    // action; null hides any current snackbar.
                    fragment.showMessage(message, FragmentClickListener(fragment, 16))
                } else {
                    fragment.snackbar?.dismiss()
                }
            }
            10 -> {
                // WebView Observer(Toolbar)
                fragment as ToolBarWebViewFragment
                val color = o as Int
                // The color goes to both the status bar and the toolbar background.
                StatusBarColor.setColor(fragment.activity, color, true)
                fragment.binding.toolbar.setBackgroundColor(color)
            }
            else -> {
                // Zip Code Observer
                fragment as ZipCodeFragment
                // The zip button uses AppSettings.primaryColor while the spinner uses the observed
                // color, so the two can differ.
                fragment.binding.zipButton.setButtonColor(AppSettings.primaryColor)
                val color = o as Int
                fragment.binding.progressBar.indeterminateDrawable.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
            }
        }
    }
}
