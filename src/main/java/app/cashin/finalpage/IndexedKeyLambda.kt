package app.cashin.finalpage

import com.velrerel.emoneymodule.platform.view.cashin.finalpage.CalculationData

/**
 * Reads the calculation at the given index and always returns null.
 */
class IndexedKeyLambda(
    private val items: List<CalculationData>
) : (Int) -> Any? {
    /**
     * Indexing still throws IndexOutOfBoundsException for a bad index, but the null result means
     * no key is supplied to the list.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
