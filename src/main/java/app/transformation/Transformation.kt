/*
 * Holds formatted text plus index maps between original and transformed positions.
 */
package app.transformation

data class Transformation(
	val formatted: String?,
	val originalToTransformed: List<Int>,
	val transformedToOriginal: List<Int>
)
