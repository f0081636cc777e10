package util

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class ComposeUtilTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun spinnerOffersTheOtherOptionsAndSelectsOne() {
        var current = "a"
        rule.setContent {
            // Labels read "option x". The current value comes through a lambda, so the test
            // variable holds the selection.
            Spinner("pick", listOf("a", "b", "c"), { "option $it" }, { current }, { current = it })
        }
        rule.onNodeWithText("option b").assertDoesNotExist()

        rule.onNodeWithText("pick").performClick()
        // The open list leaves out the current choice.
        rule.onNodeWithText("option a").assertDoesNotExist()
        rule.onNodeWithText("option c").assertExists()

        rule.onNodeWithText("option b").performClick()
        assertEquals("b", current)
        // Picking an option closes the list.
        rule.onNodeWithText("option c").assertDoesNotExist()
    }
}
