/*
 * Keeps the upload task list in Compose state so that readers of uploadTasks see changes,
 * alongside a semaphore with three permits.
 */
package util

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.sync.Semaphore
import java.io.File

val uploadSemaphore = Semaphore(3)

private val uploadTasksState = mutableStateOf(listOf<FileTask>())
var uploadTasks
    get() = uploadTasksState.value
    set(value) {
        uploadTasksState.value = value
    }

fun addFileToUpload(file: File) {
    val task = FileTask(file)
    // Assigning a new list, rather than mutating the old one, is what lets the state notice the
    // change.
    uploadTasks = uploadTasks + task
}
