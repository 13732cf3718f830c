/*
 * Parent callbacks for an item error dialog: primary and secondary actions by type, plus an action
 * carrying optional data.
 */
package com.ellenia.direto.interfaces

import com.ellenia.direto.viewmodel.ItemErrorDialogViewModel

interface ItemErrorDialogParentInterface {

    fun onPrimaryAction(actionType: ItemErrorDialogViewModel.ActionType)

    fun onSecondaryAction(actionType: ItemErrorDialogViewModel.ActionType)

    fun onItemErrorAction(actionData: String?)
}
