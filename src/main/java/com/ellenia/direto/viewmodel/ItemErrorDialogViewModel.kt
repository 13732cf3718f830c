package com.ellenia.direto.viewmodel

class ItemErrorDialogViewModel : BaseViewModel() {
    enum class ActionType
}
