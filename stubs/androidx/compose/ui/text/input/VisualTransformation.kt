// Stand-in for Jetpack Compose's VisualTransformation (androidx.compose.ui.text.input).
package androidx.compose.ui.text.input

import androidx.compose.ui.text.AnnotatedString

/**
 * Has no None companion, unlike Compose's.
 */
interface VisualTransformation {
    fun filter(text: AnnotatedString): TransformedText
}
