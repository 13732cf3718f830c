/*
 * Runs the click callback of a profile list row, with flowsKey choosing which of the row's
 * callbacks to call. Keys 0 and 1 both call the address row's onClick with its address, and do
 * nothing if the item, its profileAddress or the address is null. Key 2 calls onMoreClick, and any
 * other key calls the card's onClick with its card. These last two need a non-null item, or item!!
 * throws.
 */
package app.callbacks3

import com.ellenia.direto.adapters.ProfileAdapter
import rx.functions.Action1

/** Click handler for the profile list rows; [flowsKey] selects the row kind. */
class ProfileItemClickAction(
        val item: ProfileAdapter.ProfileItems?,
        val flowsKey: Int,
) : Action1<Unit> {
    override fun call(t: Unit?) {
        when (flowsKey) {
            1 -> {
                if (item != null) {
                    val profileAddress = item.profileAddress
                    if (profileAddress != null) {
                        val address = profileAddress.address
                        if (address != null) {
                            profileAddress.onClick.invoke(address)
                        }
                    }
                }
            }
            0 -> {
                if (item != null) {
                    val profileAddress = item.profileAddress
                    if (profileAddress != null) {
                        val address = profileAddress.address
                        if (address != null) {
                            profileAddress.onClick.invoke(address)
                        }
                    }
                }
            }
            2 -> {
                // A null onMoreClick is skipped silently.
                val onMoreClick = item!!.onMoreClick
                if (onMoreClick != null) {
                    onMoreClick.invoke()
                }
            }
            else -> {
                val profileCard = item!!.profileCard
                if (profileCard != null) {
                    val onClick = profileCard.onClick
                    if (onClick != null) {
                        onClick.invoke(profileCard.card)
                    }
                }
            }
        }
    }
}
