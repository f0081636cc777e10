package util.upload

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.launch
import util.SlotManager
import util.SnackUtil

/**
 * Opens a one-off dialog with the uploaded file's address.
 */
fun showFileResultDialog(result: String) {
    // The slot gets its own close callback, so dismissing removes only this dialog.
    SlotManager.addSlot { close ->
        val scope = rememberCoroutineScope()
        // Copying keeps the dialog open and confirms with a snackbar. The snackbar is launched in
        // the dialog's scope because showing it suspends.
        AlertDialog(
            onDismissRequest = close,
            title = { Text("上传结果") },
            text = { SelectionContainer { Text(result) } },
            confirmButton = {
                Button(onClick = {
                    SlotManager.getClipBoardManager().setText(AnnotatedString(result))
                    scope.launch { SnackUtil.showSnack("链接已复制") }
                }) { Text("复制链接") }
            },
            dismissButton = { TextButton(onClick = close) { Text("关闭") } },
        )
    }
}
