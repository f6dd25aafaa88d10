/*
 * Shows a single-line search input whose text is owned by the caller but edited through local
 * state. SearchBar hands the caller's text and callback straight to SearchField. SearchField keeps
 * a TextFieldValue that carries the cursor as well as the text. Each edit updates that value first
 * and then reports the plain text back. When the caller passes a new value, the field checks it
 * against its own text and replaces it only when they differ. SearchFieldBox draws the rounded
 * frame, the icon and the hint around the inner text field that BasicTextField supplies.
 */
package app.search

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ResourceIdTable
import typography.AppFonts
import kotlinx.coroutines.delay

/**
 * Adds nothing of its own; the same two arguments go unchanged to SearchField.
 */
@Composable
internal fun SearchBar(
	searchText: String,
	onSearchTextChanged: (String) -> Unit
) {
	SearchField(
		searchText = searchText,
		onSearchTextChanged = onSearchTextChanged
	)
}

/**
 * Search field composable block.
 *
 * @param searchText Current search text value.
 * @param onSearchTextChanged Callback to update the current search text value.
 */
@Composable
fun SearchField(searchText: String, onSearchTextChanged: (String) -> Unit) {
	// Kept across recompositions; a new value from the caller that differs from the field's text
	// replaces the state and drops any local selection. The cursor starts at the end of the text,
	// e.g. after "abc" it sits at offset 3.
	val searchQueryText = remember {
		mutableStateOf(
			TextFieldValue(
				text = searchText,
				selection = TextRange(searchText.length)
			)
		)
	}
	// Keyed on searchText, so only a new value from the caller is checked; an echo the caller
	// trims ("abc " sent back as "abc") leaves the typed text alone.
	remember(searchText) {
		// If the caller clears the text while the field holds "abc", the state becomes "" with the
		// cursor at 0. A field holding only spaces trims to "", so a caller sending "" leaves
		// those spaces in place.
		if (searchQueryText.value.text.trim() != searchText) {
			searchQueryText.value = TextFieldValue(
				text = searchText,
				selection = TextRange(searchText.length)
			)
		}
	}

	// Remembered so that the modifier and the delayed focus request act on the same instance
	// across recompositions.
	val focusRequester = remember { FocusRequester() }

	// onValueChange stores the whole value, selection and composition included, before it calls
	// back. The cursor therefore follows typing without waiting for the caller's text to come
	// back.
	BasicTextField(
		value = searchQueryText.value,
		onValueChange = {
			searchQueryText.value = it
			onSearchTextChanged(it.text)
		},
		modifier = Modifier
			.fillMaxWidth()
			.focusRequester(focusRequester)
			.clickable { focusRequester.requestFocus() },
		textStyle = TextStyle(
			color = colorResource(id = ColorRes.searchTextColor),
			fontSize = dimensionResource(id = DimenRes.searchTextSize).value.sp,
			fontFamily = AppFonts.tertiaryFontFamily
		),
		keyboardOptions = KeyboardOptions(
			keyboardType = KeyboardType.Text,
			imeAction = ImeAction.Search
		),
		keyboardActions = KeyboardActions(
			onSearch = {
				if (searchQueryText.value.text.isNotEmpty()) {
					// The search key sends the current text through the same change callback and
					// does nothing when the text is empty. No separate submit signal reaches the
					// caller.
					onSearchTextChanged(searchQueryText.value.text)
				}
			}
		),
		singleLine = true,
		cursorBrush = SolidColor(colorResource(id = ColorRes.searchCursorColor)),
		decorationBox = { innerTextField ->
			SearchFieldBox(
				searchQueryText = searchQueryText.value.text,
				innerTextField = innerTextField
			)
		}
	)

	// The key is a remembered instance that never changes, so this runs once each time the field
	// enters composition. The coroutine is cancelled if the field leaves composition before the
	// delay ends.
	LaunchedEffect(focusRequester) {
		// Focus the field shortly after it is first shown
		delay(300L)
		focusRequester.requestFocus()
	}
}

@Composable
fun SearchFieldBox(
	searchQueryText: String,
	innerTextField: @Composable () -> Unit
) {
	// The outer padding sets the margin outside the frame. The shadow, border and background share
	// one corner shape, and the inner padding comes last so the content sits inside the border.
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.padding(horizontal = dimensionResource(id = DimenRes.searchBarHorizontalMargin))
			.shadow(
				elevation = dimensionResource(id = DimenRes.searchBarElevation),
				shape = RoundedCornerShape(dimensionResource(id = DimenRes.searchBarCornerRadius)),
				spotColor = colorResource(id = ColorRes.searchTextColor)
			)
			.border(
				width = dimensionResource(id = DimenRes.searchBarBorderWidth),
				color = colorResource(id = ColorRes.searchBorderColor),
				shape = RoundedCornerShape(dimensionResource(id = DimenRes.searchBarCornerRadius))
			)
			.background(Color.White, RoundedCornerShape(dimensionResource(id = DimenRes.searchBarCornerRadius)))
			.padding(
				horizontal = dimensionResource(id = DimenRes.searchBarHorizontalPadding),
				vertical = dimensionResource(id = DimenRes.searchBarVerticalPadding)
			),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically
	) {
		val icon = ImageVector.vectorResource(id = DrawableIds.searchIcon)

		// A null description marks the icon as decorative, so accessibility services skip it.
		Image(
			imageVector = icon,
			contentDescription = null
		)

		// weight(1f) gives this box all the row width left after the icon.
		Box(
			Modifier
				.weight(1f)
				.padding(start = dimensionResource(id = DimenRes.searchIconSpacing)),
			contentAlignment = Alignment.TopStart
		) {
			// The hint and the inner text field share the same top-start corner, so the hint
			// appears in place of the text only while the text is empty.
			if (searchQueryText.isEmpty()) Text(
				text = stringResource(ResourceIdTable.searchHint),
				style = TextStyle(
					color = colorResource(id = ColorRes.searchHintColor),
					fontSize = dimensionResource(id = DimenRes.searchTextSize).value.sp,
					fontFamily = AppFonts.tertiaryFontFamily
				),
			)

			innerTextField()
		}
	}
}
