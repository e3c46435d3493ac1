package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only date, personId and groups must be set; includeECourses and period default to true and
 * "week". includeECourses is sent as "include_ecourses" and personId as "userid".
 */
@Serializable
data class TimetableByGroupsRequest(
    @SerialName("include_ecourses")
    val includeECourses: Boolean = true,
    val period: String = "week",
    val date: String,
    @SerialName("userid")
    val personId: String,
    val groups: List<Group>,
) {
    /**
     * Each group pairs an id with its integer type, serialized under the key "type".
     */
    @Serializable
    data class Group(
        val id: String,
        @SerialName("type")
        val catalogType: Int,
    )
}
