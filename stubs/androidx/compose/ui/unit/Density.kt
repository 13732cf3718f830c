// Stand-in for Jetpack Compose's Density (androidx.compose.ui.unit): a plain type.
package androidx.compose.ui.unit

/**
 * Has no density or fontScale, unlike Compose's.
 */
interface Density
