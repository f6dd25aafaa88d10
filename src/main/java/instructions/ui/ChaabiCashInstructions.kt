/*
 * Builds a Compose instruction screen. A Scaffold shows a top bar with the caller's title and back
 * callback, and a bottom bar with one action button. Its content is a column with a centered
 * heading followed by five illustrated steps. Callbacks flow down from instructionsScreen, and
 * instructionsColumn calls title, then body. body hands one shared SpanStyle to buildBulletSpans,
 * which pairs each step string with its drawable. No state is kept, and every text, color, size
 * and font is read from resources during composition.
 */
package instructions.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.ui.buttons.filledTextButtonContent
import com.velrerel.emoneymodule.platform.view.cashin.chaabicash.instructions.ChaabiCashInstructionsAction
import app.instructions.InstructionItemData
import app.instructions.ItemList
import app.instructions.buildStyledText
import resources.R as ResR
import theme.R as ThemeR
import app.topbar.TopAppBar as CenterTopBar

/**
 * With all defaults, the top bar gets an empty title, the button shows the BACK_TO_TOKEN label,
 * and both clicks do nothing.
 */
@Composable
fun instructionsScreen(
    modifier: Modifier = Modifier,
    text: String = "",
    action: ChaabiCashInstructionsAction = ChaabiCashInstructionsAction.BACK_TO_TOKEN,
    onBack: () -> Unit = {},
    onAction: () -> Unit = {}
) {
    // The top bar container and the scaffold read the same background color resource, so they
    // render as one surface.
    Scaffold(
        modifier = modifier,
        topBar = {
            CenterTopBar(
                title = text,
                containerColor = colorResource(ThemeR.color.screen_background),
                onNavigationClick = onBack,
            )
        },
        bottomBar = {
            ActionButton(onAction, action)
        },
        containerColor = colorResource(ThemeR.color.screen_background),
        content = { paddingValues ->
            instructionsColumn(modifier = Modifier.padding(paddingValues))
        }
    )
}

@Composable
fun ActionButton(onClick: () -> Unit, instructionsAction: ChaabiCashInstructionsAction) {
    // The label is resolved from the action's resId, so the chosen enum constant alone decides the
    // button text.
    val label = stringResource(instructionsAction.resId)
    // The first padding adds horizontal_padding on all four sides, then the second adds
    // button_bottom_padding below it. With 16 and 8, the bottom edge gets 24. Lookups by test tag
    // depend on the exact tag string.
    filledTextButtonContent(
        modifier = Modifier
            .padding(dimensionResource(ThemeR.dimen.horizontal_padding))
            .padding(bottom = dimensionResource(ThemeR.dimen.button_bottom_padding))
            .testTag("chaabi_cash_action"),
        text = label,
        onClick = onClick
    )
}

@Composable
fun instructionsColumn(modifier: Modifier) {
    // spacedBy inserts content_spacing only between children, so the two children get one gap and
    // none at the edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(ThemeR.dimen.horizontal_padding))
            .padding(top = dimensionResource(ThemeR.dimen.content_top_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(ThemeR.dimen.content_spacing)),
        horizontalAlignment = Alignment.Start
    ) {
        title()
        body()
    }
}

@Composable
fun title() {
    // The dimension is read as Dp and its raw value reused as sp, so a 20dp resource gives 20sp
    // text.
    Text(
        text = stringResource(ResR.string.instructions_title),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = colorResource(ThemeR.color.instructions_text),
            fontSize = dimensionResource(ThemeR.dimen.title_text_size).value.sp,
            fontFamily = FontFamily(Font(ThemeR.font.instructions_font))
        )
    )
}

@Composable
fun body() {
    // The body reuses the heading's color and font but takes body_text_size.
    ItemList(
        items = buildBulletSpans(
            mainStyle = SpanStyle(
                color = colorResource(ThemeR.color.instructions_text),
                fontSize = dimensionResource(ThemeR.dimen.body_text_size).value.sp,
                fontFamily = FontFamily(Font(ThemeR.font.instructions_font))
            )
        )
    )
}

@Composable
fun buildBulletSpans(mainStyle: SpanStyle): List<InstructionItemData> {
    // The list always has five items, in step order. Each step's string and drawable share a
    // number, so a new step needs both resources.
    return listOf(
        InstructionItemData(
            text = buildStyledText(mainStyle, stringResource(ResR.string.instructions_step_1)),
            imageResource = ResR.drawable.ic_instructions_step_1
        ),
        InstructionItemData(
            text = buildStyledText(mainStyle, stringResource(ResR.string.instructions_step_2)),
            imageResource = ResR.drawable.ic_instructions_step_2
        ),
        InstructionItemData(
            text = buildStyledText(mainStyle, stringResource(ResR.string.instructions_step_3)),
            imageResource = ResR.drawable.ic_instructions_step_3
        ),
        InstructionItemData(
            text = buildStyledText(mainStyle, stringResource(ResR.string.instructions_step_4)),
            imageResource = ResR.drawable.ic_instructions_step_4
        ),
        InstructionItemData(
            text = buildStyledText(mainStyle, stringResource(ResR.string.instructions_step_5)),
            imageResource = ResR.drawable.ic_instructions_step_5
        )
    )
}
