/*
 * Lets one class stand in for several third-party callback interfaces. Each callback casts the
 * constructor's target to the type it needs, and some also branch on kind. Each instance is
 * therefore tied to one target and kind, and the caller must pair the interface it registers with
 * a matching target type, or the cast throws ClassCastException. The text-recognition success
 * handler scans the recognized lines, fills the camera view model's cardData map with card number,
 * holder name, expiry and CVV, and then posts that map once.
 */
package app.callbacks

import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.ellenia.direto.extensions.format
import com.ellenia.direto.extensions.hideKeyboard
import com.ellenia.direto.fragments.AddDocumentToInvoiceBottomsheetFragment
import com.ellenia.direto.fragments.AddressParentFragment
import com.ellenia.direto.fragments.AuthenticationFragment
import com.ellenia.direto.fragments.CameraFragment
import com.ellenia.direto.fragments.MenuFragment
import com.ellenia.direto.utils.ValidationUtil
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.tasks.OnFailureListener
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.CrashlyticsRegistrar
import com.google.firebase.ml.vision.text.FirebaseVisionText

import io.sentry.EnvelopeSender
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.SentryLevel
import io.sentry.hints.Flushable
import io.sentry.util.HintUtils

import java.util.Calendar
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.functions.Function0

import rx.functions.Action1

/**
 * Esta classe serve para receber callbacks de terceiros.
 * @param [target] Referencia para o objeto que ira receber esse callback.
 * @param [kind] desccreve que tipo de callback sera entregue para o target.
 */
class CallbackDispatcher(val target: Any, val kind: Int) :
	Action1<Any?>,
	OnSuccessListener<FirebaseVisionText>,
	Toolbar.OnMenuItemClickListener,
	OnFailureListener,
	ComponentFactory<Any>,
	HintUtils.SentryConsumer<Flushable>,
	ScopeCallback
{


	// Kinds 0 and 1 return the target itself as the component; any other kind passes the target,
	// cast to CrashlyticsRegistrar, and the container to CrashlyticsRegistrar.a.
	override fun create(container: ComponentContainer): Any {
		return when (kind) {

			0 -> target
			1 -> target
			else -> CrashlyticsRegistrar.a(target as CrashlyticsRegistrar, container)

		}
	}

	// The exception is ignored; the target must be a Function0, which is run with no arguments.
	override fun onFailure(exception: Exception) {
		(target as Function0<*>).invoke()
	}

	// Kind 1 installs the target as the scope's transaction; any other kind stores scope.d into a
	// target AtomicReference, whose erased type argument needs the unchecked cast.
	@Suppress("UNCHECKED_CAST")
	override fun run(scope: Scope) {
		when (kind) {
			1 -> {
				scope.setTransaction(target as ITransaction)
			}
			else -> {
				(target as AtomicReference<Any?>).set(scope.d)
			}
		}


	}






	// Blocks on waitFlush, and when it returns false, logs a warning through the target
	// EnvelopeSender's logger.
	override fun accept(sentryEnvelopeCallbackFlushable: Flushable) {

		val sender = target as EnvelopeSender


		if (!sentryEnvelopeCallbackFlushable.waitFlush()) {
			sender.logger.log(
				SentryLevel.WARNING, "Timed out waiting for envelope submission."
			)
		}

	}

	override fun call(value: Any?) {

		when (kind) {
			0 -> {
				// The new text is written only when it differs from the current document value, so
				// unchanged text causes no set.
				val viewModelTarget = (target as AddDocumentToInvoiceBottomsheetFragment).viewModel()
				val document = (value as CharSequence).toString()

				if (viewModelTarget.document.getValue() != document) {

					viewModelTarget.document.setValue(document)

				}
			}

			1 -> {
				target as AddressParentFragment
				val selectedItem = value as Int
				// Inverts tabPositions from name to position so the selected position can be
				// looked up; if two names share a position, the later entry wins. For example,
				// {MY_STREET=1} becomes {1=MY_STREET}, and selecting 1 logs "view_street_tab".
				val inverse = target.tabPositions.entries.map { (k, v) -> v to k }.toMap()
				val tab = inverse[selectedItem]
				val tabName = when (tab) {
					"MY_ADDRESSES" -> "view_saved_tab"
					"MY_STREET" -> "view_street_tab"
					"ZIP_CODE" -> "view_zip_tab"
					"MY_LOCATION" -> "view_gps_tab"
					else -> ""
				}
				target.logEvent(tabName)
				// The activity is null when the fragment is detached, in which case hiding the
				// keyboard is skipped.
				target.activity?.hideKeyboard(null)

			}
			else -> {
				target as AuthenticationFragment

				// Any position other than 0 or 1 sends an empty event name.
				val tabName = when (value as Int) {
					0 -> "view_signin_tab"
					1 -> "view_signup_tab"
					else -> ""
				}
				target.sendEvent(tabName)
				target.activity?.hideKeyboard(null)
			}

		}


	}

	override fun onMenuItemClick(menuItem: MenuItem): Boolean {

		target as MenuFragment
		target.viewModel().onMenuItemSelected(menuItem.itemId)

		// Returning true marks the menu click as handled.
		return true
	}

	override fun onSuccess(result: FirebaseVisionText) {
		target as CameraFragment
		val viewModelTarget = target.viewModel()
		val regexCC = "^(?:4[0-9]{12}(?:[0-9]{3})?|[25][1-7][0-9]{14}|6(?:011|5[0-9][0-9])[0-9]{12}|3[47][0-9]{13}|3(?:0[0-5]|[68][0-9])[0-9]{11}|(?:2131|1800|35\\d{3})\\d{11})$".toRegex()
		val nameRegex = "[a-zA-Z]".toRegex()

		val eachLineResult = result.text.split("\n")

		fun readValidCreditNumber(line : String) : Boolean {
			// Replace characters that text recognition tends to read in place of digits
			val stringLines = if (line.contains(nameRegex)){
				line.replace("?", "2")
					.replace("$", "5")
					.replace("[^A-Za-z0-9 ]".toRegex(), "")
					.replace("b", "6")
					.replace("l", "1")
					.replace("t", "7")
					.replace("o", "0")
					.replace("s", "5")
			} else {
				line
			}
			return stringLines.matches(regexCC)
		}
		fun readValidHolderName(line: String) : Boolean {
			// Allows uppercase ASCII only, 2 to 40 characters. The caller strips spaces first, so
			// "AB CD" is tested as "ABCD".
			return line.matches(
				"[A-Z]{2,40}".toRegex()
			)
		}

		eachLineResult.forEach { line ->
			val replacedLine = line.replace(" ", "")

			// A number must be 16 characters long after spaces are removed and must pass both
			// regexCC and ValidationUtil.isValidCardNumber; a later matching line overwrites an
			// earlier one.
			if (replacedLine.length == 16 && ( readValidCreditNumber(replacedLine) && ValidationUtil.isValidCardNumber(replacedLine))) {
				viewModelTarget.cardData["cardNumber"] = replacedLine
			}
			if (readValidHolderName(replacedLine)) {
				// The original line, spaces included, is stored rather than the stripped one.
				viewModelTarget.cardData["cardHolderName"] = line

			}
			if (line.contains("/")) {
				val words = line.split(" ")
				words.forEach { word ->
					when {
						word.contains("/") && word.length >= 5 -> {
							if (!word.contains(nameRegex)) {
								// Assumes the word starts with a form like "08/27": characters 3
								// and 4 give "27", and the first five characters give the expiry.
								val year = word.substring(3, 5)
								if (!year.contains("[^0-9]".toRegex())) {

									// The year is skipped when the formatted current year is null.
									// A card year equal to the current year is accepted, and the
									// month is not compared.
									Calendar.getInstance().format("yy")?.toInt()?.let { thisYear ->
										val cardYear = year.toInt()
										if (cardYear >= thisYear) {
											viewModelTarget.cardData["cardExpiry"] = word.substring(0, 5)
										}
									}

								}
							}
						}


						(word.matches("[0-9]{3,4}".toRegex())) -> {
							viewModelTarget.cardData["cardCVV"] = word
						}
					}
				}


			}

			// A whole line of 3–4 digits is also taken as the CVV, and later matches overwrite
			// earlier ones.
			if (line.matches(
					"[0-9]{3,4}".toRegex()
				)
			) {
				viewModelTarget.cardData["cardCVV"] = line
			}

		}
		// Nothing here clears cardData, so keys set by an earlier scan remain in the posted map
		// unless a later scan overwrites them.
		viewModelTarget.cardDataEvent.postValue(viewModelTarget.cardData)

	}
}
