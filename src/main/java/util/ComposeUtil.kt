/*
 * Compose helpers: UseEffect runs a suspend block on the IO dispatcher when its keys change, and
 * Spinner is a button that opens a dropdown of selectable options. Spinner keeps its open state
 * locally and reports choices only through onSelect.
 */
package util

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Runs block on the IO dispatcher in the composition's scope whenever the keys change.
@Composable
fun UseEffect(vararg keys: Any?, block: suspend CoroutineScope.() -> Unit) {
    val coroutineScope = rememberCoroutineScope()

    // The block is launched in the remembered composition scope rather than the effect's own
    // scope, so it lasts until the composable leaves composition.
    LaunchedEffect(*keys) { coroutineScope.launch(Dispatchers.IO, block = block) }
}
@Composable
fun UseEffect(block: suspend CoroutineScope.() -> Unit) {
    // Unit never changes, so the block runs once, on first composition.
    UseEffect(Unit, block = block)
}

@Composable
fun <T> Spinner(
    name: String, options: List<T>, getName: (T) -> String, currentOption: () -> T, onSelect: (T)-> Unit
) {
    // Remembered so the menu's open state survives recomposition; it starts closed.
    val expanded = remember { mutableStateOf(false) }

    Column {
        Button(onClick = { expanded.value = !expanded.value }, modifier = Modifier.animateContentSize()) {
            Box { Text(name) }
        }

        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false }
        ) {
            for (option in options) {
                // With options a, b, c and current b, the menu lists only a and c.
                if (currentOption() == option) continue
                // Reports the choice, then closes the menu.
                DropdownMenuItem(onClick = {
                    onSelect(option)
                    expanded.value = false
                }, modifier = Modifier.fillMaxWidth()) {
                    Text(getName(option))
                }
            }
        }
    }
}
