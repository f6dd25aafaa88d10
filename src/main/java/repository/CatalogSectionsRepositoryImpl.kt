package repository

/** The catalogue's sections (a seller's, given its id): the first commit's SectionsRepositoryImpl. */
typealias CatalogSectionsRepositoryImpl = SectionsRepositoryImpl
