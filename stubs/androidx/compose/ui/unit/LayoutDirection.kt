// Stand-in for Jetpack Compose's LayoutDirection (androidx.compose.ui.unit).
package androidx.compose.ui.unit

/**
 * Has no Ltr or Rtl constants, unlike Compose's.
 */
enum class LayoutDirection
