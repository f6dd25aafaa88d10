package app.transformation

/**
 * Holds formatted text with index pairs mapping positions between original and transformed text.
 */
data class Transformation(
	val formatted: String?,
	val originalToTransformed: List<Pair<Int, Int>>,
	val transformedToOriginal: List<Pair<Int, Int>>
)
