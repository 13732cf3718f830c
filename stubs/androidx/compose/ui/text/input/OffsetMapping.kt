// Stand-in for Jetpack Compose's OffsetMapping (androidx.compose.ui.text.input), with its Identity mapping.
package androidx.compose.ui.text.input

/**
 * Declares no offset methods, unlike Compose's.
 */
interface OffsetMapping {
    companion object {
        val Identity: OffsetMapping = object : OffsetMapping {}
    }
}
