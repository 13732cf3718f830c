// Stand-in for Jetpack Compose's AnnotatedString (androidx.compose.ui.text).
package androidx.compose.ui.text

/**
 * Holds no text in this stub, unlike Compose's.
 */
class AnnotatedString
