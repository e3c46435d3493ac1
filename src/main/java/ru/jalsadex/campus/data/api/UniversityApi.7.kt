package ru.jalsadex.campus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.exception.ApiException
import ru.jalsadex.campus.data.model.GetEosKeyResponse
import ru.jalsadex.campus.data.model.NavigationMenuItem
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

/**
 * One shared instance per app scope; every request is built from baseUrl, so it must have no
 * trailing slash or paths get a double slash.
 */
@Inject
@SingleIn(AppScope::class)
class UniversityApi(
  private val httpClient: HttpClient,
  private val baseUrl: String
) {

  /**
   * Получить меню событий
   */
  suspend fun getEventsMenu(): List<NavigationMenuItem> {
    val httpResponse: HttpResponse =
      httpClient.get("$baseUrl/menu/menu_events")

    // Декодирует тело ответа; при ошибке сервера бросает ApiException с его сообщением
    return httpResponse.bodyWithErrorHandling<List<NavigationMenuItem>>()
  }

  /**
   * Получить меню диалога "Задать вопрос"
   */
  @Throws(ApiException::class)
  suspend fun getQuestionsMenu(): List<NavigationMenuItem> {
    // The path is relative to baseUrl; each menu has its own endpoint.
    val httpResponse: HttpResponse =
      httpClient.get("$baseUrl/menu/menu_questions")

    // On a server error this throws ApiException instead of returning an empty list.
    return httpResponse.bodyWithErrorHandling<List<NavigationMenuItem>>()
  }

  /**
   * Получить кнопки Поступление (/get_link_registration).
   */
  suspend fun getRegistrationLink(): List<NavigationMenuItem> {
    val httpResponse: HttpResponse =
      httpClient.get("$baseUrl/get_link_registration")

    return httpResponse.bodyWithErrorHandling<List<NavigationMenuItem>>()
  }

  /**
   * Получить ключ ВЭОС.
   */
  suspend fun getEosKey(): String {
    val httpResponse: HttpResponse =
      httpClient.get("$baseUrl/get_key_eos")

    // Only the key field of the response is returned; any other fields in the body are dropped.
    return httpResponse.bodyWithErrorHandling<GetEosKeyResponse>().key
  }
}
