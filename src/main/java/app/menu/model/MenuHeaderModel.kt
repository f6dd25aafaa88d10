/*
 * Menu header data; every field except notificationCount may be null.
 */
package app.menu.model

data class MenuHeaderModel(
        val retailerName : String?,
        val marketName : String?,
        val countryName : String?,
        val countryFlag : String?,
        val notificationCount : Int
)
