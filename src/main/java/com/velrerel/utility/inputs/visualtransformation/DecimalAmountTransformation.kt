/*
 * Shows a decimal amount with grouping commas in a Compose text field while the underlying text
 * stays unformatted. filter passes the raw text to formatAmountWithSeparators, which formats it
 * and builds two offset tables. The OffsetMapping then reads those tables and falls back to the
 * text ends for offsets outside them.
 */
package com.velrerel.utility.inputs.visualtransformation

import app.transformation.Transformation
import formatting.amountFormatter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.math.BigDecimal

@Instrumented
class DecimalAmountTransformation: VisualTransformation {

    private fun formatAmountWithSeparators(original: String): Transformation {
        val parts = original.split('.')
        // Two or more dots throw IllegalStateException, so callers must filter the input first.
        check(parts.size < 3) {
            "original text must have only one dot (use filteredDecimalText)"
        }
        val hasFractionPart = original.contains('.')
        LogInstrumentation.d("original_tag", original)

        // Empty input splits to one empty part and is returned unchanged; ".5" keeps its empty
        // integer part.
        val formatted = if(original.isNotEmpty() && parts.size == 1) {
            amountFormatter().format(BigDecimal(parts[0])).run { if(hasFractionPart)"$this." else this }
        } else if(parts.size == 2) {
            "${if (parts[0].isEmpty()) "" else amountFormatter().format(BigDecimal(parts[0]))}.${parts[1]}"

        } else {
            original
        }
        val originalToTransformed = arrayListOf<Int>()
        val transformedToOriginal = arrayListOf<Int>()

        // The tables treat ',' as the only inserted character, so they stay aligned only while the
        // formatter adds nothing else.
        var offset = 0
        // Example "1,234": originalToTransformed becomes [0,2,3,4] and transformedToOriginal
        // becomes [0,0,1,2,3].
        for (i in formatted.indices) {
            if (formatted[i] == ',') offset += 1
            else originalToTransformed.add(i)
            transformedToOriginal.add(i - offset)
        }
        // Appends the end position so a cursor after the last character also maps, here 5 and 4.
        originalToTransformed.add(originalToTransformed.lastOrNull()?.plus(1) ?: 0)
        transformedToOriginal.add(transformedToOriginal.lastOrNull()?.plus(1) ?: 0)
        return Transformation(
            formatted = formatted,
            originalToTransformed = originalToTransformed,
            transformedToOriginal = transformedToOriginal
        )
    }

    override fun filter(text: AnnotatedString): TransformedText {
        val transformation = formatAmountWithSeparators(text.text)
        return TransformedText(
            text = AnnotatedString(transformation.formatted ?: ""),
            offsetMapping = object : OffsetMapping {

                override fun originalToTransformed(offset: Int): Int =
                    transformation.originalToTransformed.getOrElse(offset) {
                        transformation.formatted?.length ?: 0
                    }

                override fun transformedToOriginal(offset: Int): Int =
                    transformation.transformedToOriginal.getOrElse(offset) {
                        text.text.length
                    }
            }
        )
    }
}
