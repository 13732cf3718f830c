// Stand-in for Jetpack Compose's TransformedText (androidx.compose.ui.text.input): a text and its offset mapping.
package androidx.compose.ui.text.input

import androidx.compose.ui.text.AnnotatedString

/**
 * Keeps neither argument, unlike Compose's.
 */
class TransformedText(text: AnnotatedString, offsetMapping: OffsetMapping)
