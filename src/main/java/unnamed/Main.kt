package unnamed

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import org.jetbrains.compose.resources.painterResource
import teldadex.composeapp.generated.resources.KtDesktop
import teldadex.composeapp.generated.resources.Res

fun main() = application {
    // Closing this window exits the whole application.
    Window(onCloseRequest = ::exitApplication, title = "文件上传", icon = painterResource(Res.drawable.KtDesktop)) {
        App()
    }
}
