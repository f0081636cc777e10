package util

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex

/**
 * Shares one SnackbarHostState: SnackBar displays it, and showSnack queues messages on it.
 */
object SnackUtil {
    private val snackBarHostState = SnackbarHostState()

    @Composable
    fun SnackBar() {
        // The maximum zIndex draws the host above sibling content.
        SnackbarHost(snackBarHostState, modifier = Modifier.zIndex(Float.MAX_VALUE))
    }
    suspend fun showSnack(message: String, action: String = "关闭") {
        // Suspends until the snackbar is dismissed or its action is used.
        snackBarHostState.showSnackbar(message, action)
    }
}
