package unnamed

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import util.addFileToUpload
import util.uploadTasks
import java.awt.Toolkit
import java.awt.datatransfer.DataFlavor
import java.io.File
import java.net.ServerSocket
import java.net.URL
import kotlin.io.path.createTempDirectory
import kotlin.random.Random

class UploadTest {
    @get:Rule
    val rule = createComposeRule()

    private lateinit var stub: Process

    /**
     * Asks the system for an unused port, then frees it for the stub to bind.
     */
    private fun freePort() = ServerSocket(0).use { it.localPort }

    @Before
    fun startStub() {
        val port = freePort()
        stub = ProcessBuilder("python3", "stubs/m2_server.py", "--port", "$port").redirectErrorStream(true).start()
        // Waits for the stub's first output line before the uploader is pointed at it.
        stub.inputStream.bufferedReader().readLine()
        // M2Uploader reads this property on every upload, so setting it here redirects requests.
        System.setProperty("m2.api", "http://127.0.0.1:$port")
    }

    @After
    fun stopStub() {
        stub.destroy()
    }

    private fun tempFile(name: String, bytes: ByteArray) =
        File(createTempDirectory("upload").toFile(), name).apply { writeBytes(bytes) }

    @Test
    fun uploadsChosenFilesAndShowsTheResultDialog() {
        rule.setContent { App() }
        val files = listOf(tempFile("a.bin", Random.nextBytes(300_000)), tempFile("b.txt", "hello".toByteArray()))
        files.forEach(::addFileToUpload)
        // Stopped covers both success and failure. This waits up to 30 seconds.
        rule.waitUntil(30_000) { uploadTasks.all { it.stopped } }

        rule.onAllNodesWithText("上传完成").assertCountEquals(2)
        // Tasks pair with files by position, in the order they were added.
        for ((task, file) in uploadTasks.zip(files)) {
            // The returned address must serve back exactly the uploaded bytes.
            assertArrayEquals(file.readBytes(), URL(task.result).readBytes())
            assertEquals(1f, task.progress.progress)
        }

        val result = uploadTasks[0].result
        rule.onNodeWithText("a.bin").performClick()
        rule.onNodeWithText(result).assertExists()
        // The snackbar keeps the scene busy while it shows, so time moves by hand until the dialog closes.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithText("复制链接").performClick()
        rule.mainClock.advanceTimeBy(500)
        assertEquals(result, Toolkit.getDefaultToolkit().systemClipboard.getData(DataFlavor.stringFlavor))
        rule.onNodeWithText("链接已复制").assertExists()
        rule.onNode(hasText("关闭") and hasAnyAncestor(isDialog())).performClick()
        rule.mainClock.autoAdvance = true
        rule.onNodeWithText(result).assertDoesNotExist()

        // A freed port has no listener, so the token request fails and the task ends as failed.
        System.setProperty("m2.api", "http://127.0.0.1:${freePort()}")
        addFileToUpload(files[1])
        rule.waitUntil(30_000) { uploadTasks.last().stopped }
        rule.onNodeWithText("上传失败").assertExists().performClick()
        // A failed task opens no result dialog when clicked.
        rule.onNodeWithText("上传结果").assertDoesNotExist()
    }
}
