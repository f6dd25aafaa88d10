package errors

/**
 * A repository's failure to load its data (countries, languages), as its callers are told to expect.
 */
class RepositoryException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
