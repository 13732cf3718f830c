/*
 * Collects a new card's number, holder, expiry and CVV, either typed or filled in from the card
 * scanner's result, and checks them in the nested Model. Model.submit posts the index of the first
 * bad field to error, and that index lines up with the order of fields(); otherwise it saves the
 * card and posts it to card. onCreate attaches observers for both before any view exists.
 */
package com.ellenia.direto.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.callbacks.EditorActionListener
import app.ui.listeners.StaticHelpers
import com.ellenia.direto.activities.CardDetailsActivity
import com.ellenia.direto.databinding.FragmentNewCardBinding
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.CardField
import com.ellenia.direto.repositories.CardRepository
import com.ellenia.direto.utils.ValidationUtil
import com.ellenia.direto.viewmodel.BaseViewModel
import java.util.Calendar

class NewCardFragment : BaseFragment() {

    class Model : BaseViewModel() {
        val error = MutableLiveData<Any?>()
        val card = MutableLiveData<Any?>()

        fun submit(card: Card) {
            // Expiry is read as MM/YY, so "07/26" gives month 7 and year 26. A part that is
            // missing or not a number becomes 0, which fails the check below.
            val month = card.expiry.substringBefore("/").toIntOrNull() ?: 0
            val year = card.expiry.substringAfter("/", "").toIntOrNull() ?: 0
            val now = Calendar.getInstance()
            val thisYear = now.get(Calendar.YEAR) % 100
            error.value = when {
                !ValidationUtil.isValidCardNumber(card.number) -> 0
                card.holder.isBlank() -> 1
                // Calendar.MONTH counts from 0. In March (2), a card for month 2 is rejected and
                // one for month 3 passes. The year is compared with only the last two digits of
                // the current year.
                month !in 1..12 || year < thisYear || year == thisYear && month <= now.get(Calendar.MONTH) -> 2
                !card.cvv.matches("[0-9]{3,4}".toRegex()) -> 3
                else -> {
                    CardRepository().saveCard(card)
                    this.card.value = card
                    return
                }
            }
        }
    }

    lateinit var binding: FragmentNewCardBinding

    fun getViewModel() = ViewModelProvider(this).get(Model::class.java)

    fun fields() = binding.run { listOf(number, holder, expiry, cvv) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = StaticHelpers.observeAndGetViewModel(this, 0, getViewModel().error, this) as Model
        StaticHelpers.observeAndGetViewModel(this, 1, model.card, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewCardBinding.inflate(inflater, container, false)
        val fields = fields()
        // Each field's keyboard action moves focus to the next field. The last field has no next
        // one, so its action submits.
        fields.forEachIndexed { i, field ->
            field.setOnEditorActionListener(EditorActionListener(CardField { fields.getOrNull(i + 1)?.requestFocus() ?: submit() }, 0))
        }
        binding.saveButton.setOnClickListener { submit() }
        binding.scanButton.setOnClickListener {
            startActivityForResult(Intent(context, CardDetailsActivity::class.java)
                .putExtra("fragment_name", CameraFragment::class.java.name), 1)
        }
        return binding.root
    }

    private fun submit() {
        // Every value is trimmed, and the number also loses its inner spaces: "4111 1111 1111
        // 1111" becomes "4111111111111111".
        val values = fields().map { it.text.toString().trim() }
        getViewModel().submit(Card(values[0].replace(" ", ""), values[1], values[2], values[3]))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result whose "cardDetails" extra is a Map fills the fields in order. A key missing
        // from the map leaves its field as typed.
        val details = data?.getSerializableExtra("cardDetails") as? Map<*, *> ?: return
        fields().zip(listOf("cardNumber", "cardHolderName", "cardExpiry", "cardCVV"))
            .forEach { (field, key) -> details[key]?.let { field.setText(it.toString()) } }
    }
}
