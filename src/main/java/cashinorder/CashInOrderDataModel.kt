package cashinorder

/** The nearest collection order under the name the settings view model reads it by. */
typealias CashInOrderDataModel = collectionorder.NearestCollectionOrder
