package util

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * One task's upload progress, from 0 to 1; null while nothing is known yet.
 */
class ProgressContent {
    /**
     * Held in Compose state, so setting it while uploading redraws the bar.
     */
    var progress by mutableStateOf<Float?>(null)

    @Composable
    fun LoadingContent() {
        val modifier = Modifier.fillMaxWidth().padding(5.dp)
        // Read once so the null check and the drawn value agree.
        val value = progress
        if (value == null) {
            LinearProgressIndicator(modifier)
        } else {
            LinearProgressIndicator(value, modifier)
        }
    }
}
