package com.velrerel.homepage.core.data.models.homepageskeleton

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/* Data model is a dynamic representation of a JSON object for a HomePage component.
* The JSON Object structure will have following components:
  * 1. id: unique id of the component
  * 2. type => the differentiating part of the components
  * 3. style => components' styling attributes
  * 4. details => these will be different from component to component.
  * 5. rank => position of the component on the UI wrt other Components
*/
@Keep
data class LayoutComponent(
    /** unique id of the component **/
    @SerializedName("id") val id: Int = 0,

    /** main heading part of the component as data model **/
    @SerializedName("title") val title: String? = null,

    /** main identifier type part of the component as data model **/
    @SerializedName("type") val type: String? = null,

    /** style of the component as data model **/
    @SerializedName("style") val style: Style? = Style(),

    /** this data structure depends upon each component **/
    @SerializedName("details") val details: JsonObject? = null,

    /** rank => position of the component on the UI wrt other Components. **/
    var rank: Int? = null
)
