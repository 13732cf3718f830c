// Stand-in for Jetpack Compose's Color (androidx.compose.ui.graphics): the hash of a packed colour value.
package androidx.compose.ui.graphics

object Color {
    @JvmStatic
    fun i(value: Long): Int = value.hashCode()
}
