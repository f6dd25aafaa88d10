package common

/** The app's services (verticals) by the code that their flows are opened with. */
enum class ServiceType(val code: String) {
    COMMERCE("commerce"),
}
