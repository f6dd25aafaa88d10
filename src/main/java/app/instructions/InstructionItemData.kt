package app.instructions

import androidx.compose.ui.text.AnnotatedString

// Data class to hold instruction item data
data class InstructionItemData(
    val text: AnnotatedString,
    val imageResource: Int,
    val showInfoContainer: Boolean = false,
)
