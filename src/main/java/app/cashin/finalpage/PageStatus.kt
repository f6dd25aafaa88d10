package app.cashin.finalpage

/** The state a cash-in final page shows: its icon, colours and whether the details are shown. */
enum class PageStatus {
    SUCCESS,
    PENDING,
    FAILED
}
