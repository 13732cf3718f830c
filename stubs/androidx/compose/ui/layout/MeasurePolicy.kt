// Stand-in for Jetpack Compose's MeasurePolicy (androidx.compose.ui.layout): a plain type.
package androidx.compose.ui.layout

/**
 * Has no measure method in this stub, unlike Compose's.
 */
interface MeasurePolicy
