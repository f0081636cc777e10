/*
 * Keeps a Compose-observed list of one-off popup composables. addSlot appends a popup and returns
 * a function that removes it. Slots renders every entry and passes each one a close callback that
 * removes it.
 */
package util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager

object SlotManager {
    /*
    * 一次性弹窗管理
    * 不要拿来放持久弹窗！
    * */
    private var slots: List<@Composable (() -> Unit) -> Unit> by mutableStateOf(mutableListOf({}))
    /**
     * This is set only while Slots composes, so calling getClipBoardManager before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clipboardManager: ClipboardManager
    fun getClipBoardManager(): ClipboardManager {
        return clipboardManager
    }

    fun addSlot(content: @Composable (() -> Unit) -> Unit) :()->Unit{
        // A new list is assigned rather than the old one mutated, so the state write triggers
        // recomposition.
        slots = slots.toMutableList().apply { this.add(content) }
        return {
            // remove drops only the first entry equal to content, so a lambda added twice needs
            // two removals.
            slots = slots.toMutableList().apply { this.remove(content) }
        }
    }

    @Composable
    fun Slots() {
        clipboardManager = LocalClipboardManager.current
        // remember(slot) keeps one close lambda per slot across recompositions.
        slots.forEach { slot ->
            val close = remember(slot) {
                {
                    slots = slots.toMutableList().apply { this.remove(slot) }
                }
            }
            slot(close)
        }
    }
}
