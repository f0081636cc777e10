/*
 * Uploads one file and shows it as a Compose card. An effect block waits for a permit on the
 * shared uploadSemaphore, then calls M2Uploader with this task's progress holder. It stores the
 * status text and the returned result in Compose state, and the card redraws from that state. The
 * card shows a loading display until a result arrives, and a click opens the result dialog once
 * one exists.
 */
package util

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import util.upload.showFileResultDialog
import util.upload.uploaders.M2Uploader
import java.io.File

class FileTask(val file: File) {
    var state by mutableStateOf("等待中")
    var result by mutableStateOf("")

    val progress = ProgressContent()
    var stopped by mutableStateOf(false)

    @Composable
    fun Content() {
        UseEffect {
            // The permit is taken before state changes, so a queued task keeps its initial status
            // text while it waits.
            uploadSemaphore.acquire() //线程数量控制
            state = "上传中"
            try {
                result = M2Uploader.doUpload(file, progress)
                state = "上传完成"
            } catch (e: Exception) {
                // On failure result stays empty, so the loading content remains visible and clicks
                // do nothing.
                state = "上传失败"
                e.printStackTrace()
            } finally {
                // The finally block frees the permit on success or failure, so other waiting tasks
                // are not blocked.
                stopped = true
                uploadSemaphore.release()
            }
        }

        Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 5.dp)
                .clickable(onClick = {
                    if (result.isNotEmpty()) showFileResultDialog(result)
                })
            ,
            elevation = 10.dp) {
            Column(Modifier, Arrangement.Top, Alignment.Start) {
                FlowRow(
                    Modifier.fillMaxWidth().padding(5.dp),
                    Arrangement.SpaceBetween,
                    Arrangement.Top,
                    Int.MAX_VALUE
                ){
                    Text(file.name, fontWeight = FontWeight.Bold)
                    Text(state, fontWeight = FontWeight.Bold)
                }
                if(result.isEmpty()){
                    progress.LoadingContent()
                }
            }
        }
    }
}
