package com.ellenia.direto.utils

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.dialog.DialogButtonListener

class DialogBuilder(context: Context, cancelable: Boolean) : AlertDialog.Builder(context) {

    private var positiveListener: DialogInterface.OnClickListener? = null
    private var negativeListener: DialogInterface.OnClickListener? = null

    init {
        setCancelable(cancelable)
    }

    override fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): DialogBuilder {
        positiveListener = listener
        super.setPositiveButton(textId, null)
        return this
    }

    override fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): DialogBuilder {
        negativeListener = listener
        super.setNegativeButton(textId, null)
        return this
    }

    override fun create(): AlertDialog = super.create().also { dialog ->
        dialog.setOnShowListener {
            positiveListener?.let { dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(DialogButtonListener(it, dialog, 0)) }
            negativeListener?.let { dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(DialogButtonListener(it, dialog, 1)) }
        }
    }
}
