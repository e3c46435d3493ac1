package ru.jalsadex.campus.screen.contracts

/** Возвращает null для любого элемента списка. */
object ContractsContentNullKey : (Any?) -> Nothing? {
    /**
     * Returning null means no item key or content type is supplied, so items are tracked by
     * position alone.
     */
    override fun invoke(item: Any?): Nothing? = null
}
