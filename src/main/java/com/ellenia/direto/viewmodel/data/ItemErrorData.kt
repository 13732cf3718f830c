/*
 * Two forms of item error data: View is the finished dialog content built by
 * ItemErrorDialogViewModel, and ViewModel is the Parcelable request it starts from.
 */
package com.ellenia.direto.viewmodel.data

import android.os.Parcel
import android.os.Parcelable
import com.ellenia.direto.viewmodel.ItemErrorDialogViewModel

sealed class ItemErrorData {

    data class View(
        val title: String,
        val message: String,
        val details: String,
        val itemAvailabilities: Map<Int, String>?,
        val primaryButtonText: String,
        val secondaryButtonText: String,
        val confirmButtonText: String,
        val confirmButtonColor: Int,
        val actionType: ItemErrorDialogViewModel.ActionType,
        val actionData: String?
    ) : ItemErrorData()

    class ViewModel(
        val actionType: ItemErrorDialogViewModel.ActionType,
        val availabilities: HashMap<Int, String>?
    ) : ItemErrorData(), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Fields are written and read in the same order, ordinal then map. The ordinal ties
            // parceled values to ActionType's declaration order, so reordering the enum changes
            // what they mean.
            parcel.writeInt(actionType.ordinal)
            parcel.writeSerializable(availabilities)
        }

        /**
         * Naming the companion CREATOR exposes it as the static field Android reads to rebuild
         * parceled objects.
         */
        companion object CREATOR : Parcelable.Creator<ViewModel> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ViewModel = ViewModel(
                ItemErrorDialogViewModel.ActionType.values()[parcel.readInt()],
                parcel.readSerializable() as HashMap<Int, String>?
            )

            override fun newArray(size: Int): Array<ViewModel?> = arrayOfNulls(size)
        }
    }
}
