// Stand-in for Jetpack Compose's AnnotatedString (androidx.compose.ui.text): holds its text.
package androidx.compose.ui.text

class AnnotatedString(val text: String)
