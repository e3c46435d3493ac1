package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Класс транспортировки кнопки меню.
 *
 * @param name Название пункта
 * @param order Порядок отображения в списке пунктов меню
 * @param link Ссылка на ресурс
 * @param icon Путь к иконке ресурса
 * */
@Serializable
data class MenuLink(
    val name: String,
    val order: Int,
    val link: Link,
    val icon: String? = null,
) {
    /**
     * Поле ссылки
     *
     * @param type Тип открытия ссылки
     * @param url URL ссылки
     * */
    @Serializable
    data class Link(
        @SerialName("typeOpening")
        val type: LinkType,
        val url: String,
    )

    /**
     * Варианты открытия ссылки
     * */
    @Serializable
    enum class LinkType {
        /** Открывает ссылку внутри приложения */
        @SerialName("inApp")
        INTERNAL,

        /** Открывает ссылку вне приложения */
        @SerialName("externalApp")
        EXTERNAL,
    }
}
