/*
 * Root composable that wraps AppLayout in a Material theme with a fixed light palette, so
 * descendants read these colors from MaterialTheme.
 */
package unnamed

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
@Preview
fun App() {
    // Background and surface share one tone, and their on-colors share one dark tone, so content
    // contrasts alike on either.
    MaterialTheme(
        colors = lightColors(
            primary = Color(0xFF24A0ED),
            secondary = Color(0xFF625B71),
            background = Color(0xFFE6DFEB),
            surface = Color(0xFFE6DFEB),
            onPrimary = Color.White,
            onSecondary = Color.White,
            onBackground = Color(0xFF1C1B1F),
            onSurface = Color(0xFF1C1B1F),
        )
    ) {
        AppLayout()
    }
}
