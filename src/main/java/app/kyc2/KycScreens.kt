/*
 * Builds a Compose KYC screen: a scaffold with a top bar, a rounded account header holding a title
 * and a KycStatusCard, and then a list of five instruction items. accountKycScreen is the entry
 * point. It passes the account and callbacks to drawAccountHeader, and the requirement level to
 * kycDetails, which styles the text and gives the items from buildKycSpans to ItemList. One
 * condition, a REQUIRED level together with a non-null account, drives both the grey-scale
 * modifier and the hiding of the account number and detail, so the two checks must stay in step. A
 * null account switches the header and top bar to the plain screen background color.
 */
package app.kyc2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.kyc.Account
import app.kyc.KycStatusCard
import app.instructions.InstructionItemData
import app.instructions.ItemList
import app.instructions.buildLabeledText
import app.instructions.buildStyledText
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.ids.DrawableIds
import app.ids.StringIds
import app.topbar.TopAppBar
import com.velrerel.basemodule.models.emoney.response.KycRequirementLevel
import ui.modifiers.greyScale

/**
 * Renders the header under the top bar. When account is null, it uses the screen background and
 * drops the extra bottom padding.
 */
@Composable
private fun drawAccountHeader(
    account: Account?,
    name: String?,
    showNavigationIcon: (Account) -> Boolean,
    onNavigationIconClicked: () -> Unit,
    onKycClicked: () -> Unit,
) {
    // Uses the same null check and colors as the top bar's containerColor in accountKycScreen, so
    // the bar and header read as one surface; change both together.
    val bgColor = colorResource(
        if (account == null)
            ColorRes2.screenBackground
        else
            ColorRes2.accountHeaderBackground
    )
    // This single dimension sets the item spacing, the bottom corner radius and the horizontal
    // padding, so changing it moves all three.
    val cornerRadius = dimensionResource(id = DimenRes.spacingDefault)
    // The background is applied before the paddings, so the colored shape covers the padded area.
    // Only the bottom corners are rounded, so the top edge meets the top bar flush.
    Column(
        verticalArrangement = Arrangement.spacedBy(cornerRadius),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = bgColor,
                shape = RoundedCornerShape(
                    bottomStart = cornerRadius,
                    bottomEnd = cornerRadius
                )
            )
            .padding(horizontal = cornerRadius)
            .padding(top = dimensionResource(id = DimenRes.headerTopPadding))
            .then(
                if (account != null) {
                    // Extra bottom space is added only when an account is shown.
                    Modifier.padding(
                        bottom = dimensionResource(id = DimenRes.headerBottomPadding)
                    )
                } else {
                    // The empty Modifier leaves the chain unchanged, so with no account the header
                    // ends right after its content.
                    Modifier
                }
            )
    ) {
        // The font size comes from a dimension resource and its raw number is reused as sp. For
        // example, a 20dp dimension becomes 20.sp.
        Text(
            text = stringResource(id = StringIds.accountHeaderTitle),
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                color = colorResource(id = ColorRes2.textPrimary),
                fontSize = dimensionResource(
                    id = DimenRes.headerTextSize
                )
                    .value
                    .sp,
                fontFamily = FontFamily(
                    Font(
                        ItemIds.mainFont
                    )
                )
            ),
            textAlign = TextAlign.Center
        )
        // The nullable account, name and all three callbacks are passed through unchanged.
        KycStatusCard(
            content = account,
            supportInfo = name,
            shouldShowNavigationIcon = showNavigationIcon,
            onNavigationIconClick = onNavigationIconClicked,
            onClick = onKycClicked
        )
    }
}

/**
 * Only accountNumber and onBackPressClicked are required. The level defaults to NOT_REQUIRED, so
 * callers that omit it never get greyed or hidden details.
 */
@Composable
fun accountKycScreen(
    accountNumber: String,
    detail: String? = null,
    modifier: Modifier = Modifier,
    account: Account? = null,
    kycRequirementLevel: KycRequirementLevel = KycRequirementLevel.NOT_REQUIRED,
    name: String? = null,
    showNavigationIcon: (Account) -> Boolean = { true },
    onNavigationIconClicked: () -> Unit = { },
    onKycClicked: () -> Unit = { },
    onBackPressClicked: () -> Unit,
) {
    // The Scaffold's paddingValues are applied to the content column so the header starts below
    // the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = stringResource(id = StringIds.kycScreenTitle),
                containerColor = colorResource(
                    if (account == null) ColorRes2.screenBackground else ColorRes2.accountHeaderBackground
                ),
                onNavigationClick = onBackPressClicked
            )
        },
        content = { paddingValues ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
            ) {
                // The header only displays data and forwards callbacks; it receives no requirement
                // level.
                drawAccountHeader(
                    account = account,
                    name = name,
                    showNavigationIcon = showNavigationIcon,
                    onNavigationIconClicked = onNavigationIconClicked,
                    onKycClicked = onKycClicked
                )
                // The spacer uses the same spacingDefault value as the header spacing.
                Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.spacingDefault)))
                val cornerRadius = dimensionResource(id = DimenRes.spacingDefault)
                // The caller's modifier reaches only the details list, not the Scaffold. It is
                // extended with horizontal and bottom padding.
                val paddingMod = modifier
                    .padding(horizontal = cornerRadius)
                    .padding(
                        bottom = cornerRadius
                    )
                // Details are greyed out while KYC is still required for an existing account
                val additionalMod = if (kycRequirementLevel == KycRequirementLevel.REQUIRED && account != null) {
                    // The grey-scale effect is chained after the padding, so it applies to the
                    // list content.
                    paddingMod then Modifier.greyScale(saturation = 0.6f)
                } else {
                    // Appending the empty Modifier returns paddingMod unchanged.
                    paddingMod then Modifier
                }
                // The level and account are passed again, so buildKycSpans repeats the greying
                // check on its own to decide which labels to hide.
                kycDetails(
                    modifier = additionalMod,
                    accountNumber = accountNumber,
                    detail = detail,
                    kycRequirementLevel = kycRequirementLevel,
                    account = account
                )
            }
        },
        containerColor = colorResource(id = ColorRes2.screenBackground)
    )
}

/**
 * Builds one SpanStyle (primary text color, details text size, main font) and shares it across
 * every item in the list.
 */
@Composable
fun kycDetails(
    modifier: Modifier,
    accountNumber: String,
    detail: String?,
    kycRequirementLevel: KycRequirementLevel,
    account: Account?,
) {
    // ItemList receives a fresh list built on each recomposition.
    ItemList(
        items = buildKycSpans(
            mainStyle = SpanStyle(
                color = colorResource(id = ColorRes2.textPrimary),
                fontSize = dimensionResource(id = DimenRes.detailsTextSize).value.sp,
                fontFamily = FontFamily(
                    Font(
                        ItemIds.mainFont
                    )
                )
            ),
            accountNumber = accountNumber,
            detail = detail,
            kycRequirementLevel = kycRequirementLevel,
            account = account
        ),
        modifier = modifier
    )
}

@Composable
fun buildKycSpans(
    mainStyle: SpanStyle,
    accountNumber: String,
    detail: String?,
    kycRequirementLevel: KycRequirementLevel,
    account: Account?,
): MutableList<InstructionItemData> {
    // Account number and detail are hidden while KYC is required for an existing account
    val isShouldGreyOut = (kycRequirementLevel == KycRequirementLevel.REQUIRED && account != null)
    // Example: a REQUIRED level with an account gives true here, so the account number label
    // becomes null. With no account, the label is shown even at REQUIRED.
    val isAccountNumberReveal = !isShouldGreyOut
    // The detail is shown only when the account number is shown and detail is non-null. For
    // example, NOT_REQUIRED with a null detail shows the account number but passes a null detail
    // label.
    val isDetailReveal = isAccountNumberReveal && detail != null
    // A new mutable list is created on every call, so the caller may change it without affecting
    // later calls.
    return mutableListOf(
        InstructionItemData(
            text = buildStyledText(
                mainStyle = mainStyle,
                text = stringResource(id = StringIds.kycFirstInstruction)
            ),
            imageResource = DrawableIds.kycFirstInstructionIcon
        ),
        InstructionItemData(
            text = buildLabeledText(
                mainStyle = mainStyle,
                text = StringIds.accountNumberLabel,
                label = if (!isAccountNumberReveal) null else accountNumber
            ),
            imageResource = DrawableIds.accountNumberIcon
        ),
        InstructionItemData(
            text = buildLabeledText(
                mainStyle = mainStyle,
                text = StringIds.detailLabel,
                label = if (!isDetailReveal) null else detail
            ),
            imageResource = DrawableIds.detailIcon
        ),
        InstructionItemData(
            text = buildStyledText(
                mainStyle = mainStyle,
                text = stringResource(id = StringIds.kycFourthInstruction)
            ),
            imageResource = DrawableIds.kycFourthInstructionIcon
        ),
        InstructionItemData(
            text = buildStyledText(
                mainStyle = mainStyle,
                text = stringResource(id = StringIds.kycFifthInstruction)
            ),
            imageResource = DrawableIds.kycFifthInstructionIcon
        )
    )
}
