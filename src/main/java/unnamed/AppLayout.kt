package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import util.SlotManager
import util.SnackUtil
import util.addFileToUpload
import util.uploadTasks
import javax.swing.JFileChooser

/**
 * Draws the task list, then the slot layer, then the snackbar. Later Box children draw on top, so
 * dialogs cover the list and the snackbar covers both.
 */
@Composable
fun AppLayout() {
    Box(Modifier.fillMaxSize().background(MaterialTheme.colors.background)) {
        // A scrolling Column, not a LazyColumn: a card that left composition would cancel its upload.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Button(onClick = ::chooseFiles, modifier = Modifier.padding(10.dp)) {
                Text("选择文件")
            }
            uploadTasks.forEach { it.Content() }
        }
        // Any dialog added through SlotManager appears here, above the task list.
        SlotManager.Slots()
        Box(Modifier.align(Alignment.BottomCenter)) {
            SnackUtil.SnackBar()
        }
    }
}

private fun chooseFiles() {
    val chooser = JFileChooser().apply { isMultiSelectionEnabled = true }
    // A null parent centres the chooser on screen. Cancelling adds nothing.
    if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
        // Each chosen file is handed over on its own.
        chooser.selectedFiles.forEach(::addFileToUpload)
    }
}
