package digitalwallet2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * One reference field of a form (the M2M transfer's phone and amount): its name above, the text
 * field with an optional [referenceNumberSuffix] (the currency) and pick-contact icon, then its
 * error, or its suggestion, which [onSuggestionSelected] takes. Each edit hands the state with the
 * new text to [onReferenceNumberChanged]; a field holding a picked contact ([editMode] false) is
 * left with [onCancelEditMode].
 */
@Composable
fun referenceNumberForm(
    referenceNumberUiState: DWReferenceNumberUiState,
    onReferenceNumberChanged: (DWReferenceNumberUiState) -> Unit,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    fieldModifier: Modifier = Modifier,
    onPickContactClicked: () -> Unit = {},
    onCancelEditMode: () -> Unit = {},
    onSuggestionSelected: () -> Unit = {},
    pickContactRequestIcon: Int? = null,
    enabled: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    editMode: Boolean = true,
    referenceNumberSuffix: String? = null,
) {
    Column(modifier.fillMaxWidth()) {
        Text(referenceNumberUiState.referenceNumber.displayName)
        Row(verticalAlignment = Alignment.CenterVertically) {
            BasicTextField(
                value = referenceNumberUiState.value,
                onValueChange = { onReferenceNumberChanged(referenceNumberUiState.copy(value = it)) },
                enabled = enabled,
                textStyle = textStyle,
                visualTransformation = visualTransformation,
                modifier = fieldModifier.weight(1f).padding(vertical = 8.dp),
            )
            referenceNumberSuffix?.let { Text(it) }
            if (!editMode && referenceNumberUiState.value.text.isNotEmpty()) {
                Text("×", Modifier.padding(start = 8.dp).clickable(onClick = onCancelEditMode))
            }
            pickContactRequestIcon?.let {
                Image(painterResource(it), "pick contact", Modifier.padding(start = 8.dp).size(24.dp).clickable(onClick = onPickContactClicked))
            }
        }
        val error = referenceNumberUiState.errorMessage
        val suggestion = referenceNumberUiState.suggestedText
        if (error != null) {
            Text(error.composableText(), color = Color(0xFFD32F2F))
        } else if (suggestion != null) {
            Text(suggestion.composableText(), Modifier.clickable(onClick = onSuggestionSelected), color = Color(0xFF1E88E5))
        }
    }
}
