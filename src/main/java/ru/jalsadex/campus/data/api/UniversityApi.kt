/*
 * Wraps the university backend's campus HTTP endpoints as suspend functions, one per call, all
 * sharing one injected HttpClient and the relative path in baseUrl. Each method builds a GET, a
 * JSON POST or a url-encoded form POST, sends identifiers as query, path, form or body values, and
 * decodes the reply into a model type. Most replies go through bodyWithErrorHandling, while
 * requestCertificate and three menu getters read the body as text and decode it themselves with a
 * lenient Json, falling back to ErrorResponse to raise ApiException. Apart from the client and
 * path the class holds no state, so calls are independent and need no order, though many take a
 * personId or eosUserId, which getPersonId and getEosUserId convert between.
 */
package ru.jalsadex.campus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.prepareGet
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.exception.ApiException
import ru.jalsadex.campus.data.model.AcademicDebt
import ru.jalsadex.campus.data.model.AcademicProgress
import ru.jalsadex.campus.data.model.AssignFirebaseTokenResponse
import ru.jalsadex.campus.data.model.Certificate
import ru.jalsadex.campus.data.model.CertificateDetails
import ru.jalsadex.campus.data.model.CertificateRequest
import ru.jalsadex.campus.data.model.CertificateRequestResponse
import ru.jalsadex.campus.data.model.CertificateStructure
import ru.jalsadex.campus.data.model.CertificateType
import ru.jalsadex.campus.data.model.ChangeAttendanceStatusRequest
import ru.jalsadex.campus.data.model.ContractInfo
import ru.jalsadex.campus.data.model.CreateAttendanceDocumentRequest
import ru.jalsadex.campus.data.model.CreateAttendanceDocumentResponse
import ru.jalsadex.campus.data.model.ErrorResponse
import ru.jalsadex.campus.data.model.FinancialDebt
import ru.jalsadex.campus.data.model.GetEosKeyResponse
import ru.jalsadex.campus.data.model.GetLessonEvaluationRequest
import ru.jalsadex.campus.data.model.GetLocatedTerritoryResponse
import ru.jalsadex.campus.data.model.GetStudentsOnPayrollRequest
import ru.jalsadex.campus.data.model.LessonEvaluation
import ru.jalsadex.campus.data.model.LessonRatingCriterias
import ru.jalsadex.campus.data.model.LibraryDebt
import ru.jalsadex.campus.data.model.Menu
import ru.jalsadex.campus.data.model.MenuLink
import ru.jalsadex.campus.data.model.MissedLessons
import ru.jalsadex.campus.data.model.NavigationMenuItem
import ru.jalsadex.campus.data.model.PersonId
import ru.jalsadex.campus.data.model.RemoveNotificationResponse
import ru.jalsadex.campus.data.model.StudentInfo
import ru.jalsadex.campus.data.model.StudentRating
import ru.jalsadex.campus.data.model.StudentsOnPayroll
import ru.jalsadex.campus.data.model.SubmitLessonEvaluationResponse
import ru.jalsadex.campus.data.model.Teacher
import ru.jalsadex.campus.data.model.TeacherInfo
import ru.jalsadex.campus.data.model.UniversityNotification
import ru.jalsadex.campus.data.model.UserId
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

@Inject
@SingleIn(AppScope::class)
class UniversityApi(
    private val httpClient: HttpClient
) {
    /**
     * Relative path with no leading slash or host; every endpoint below is formed as
     * "$baseUrl/<endpoint>", so changing this value moves all calls at once.
     */
    private val baseUrl = "univerprof/hs/campus"

    /**
     * Works in the opposite direction to getEosUserId: a numeric EOS user id goes out as the "id"
     * query parameter and a PersonId comes back.
     */
    suspend fun getPersonId(eosUserId: Int): PersonId {
        val response = httpClient.get("$baseUrl/personal_ids_by_moodle") {
            parameter("id", eosUserId)
        }

        return response.bodyWithErrorHandling<PersonId>()
    }

    suspend fun getEosUserId(personId: String): Int {
        val response = httpClient.get("$baseUrl/moodle_by_personal_code") {
            parameter("id", personId)
        }

        // The reply is wrapped in UserId; only its id field is returned, so callers get a bare
        // Int.
        val userId = response.bodyWithErrorHandling<UserId>()
        return userId.id
    }

    suspend fun getTeacherInfo(teacherId: String): TeacherInfo {
        val response = httpClient.get("$baseUrl/teacher_info") {
            parameter("id", teacherId)
        }

        return response.bodyWithErrorHandling<TeacherInfo>()
    }

    suspend fun getStudentInfo(studentId: String, eosUserId: Int?): StudentInfo {
        val response = httpClient.get("$baseUrl/student_info") {
            parameter("id", studentId)
            // Ktor's parameter() skips null values, so when eosUserId is null the request carries
            // only "id" and no "user_id".
            parameter("user_id", eosUserId)
        }

        return response.bodyWithErrorHandling<StudentInfo>()
    }

    suspend fun getAcademicDebts(
        studentId: String,
        recordBookId: String,
    ): List<AcademicDebt> {
        // The student id is a path segment and the record book id a query parameter, e.g.
        // studentId "42" and recordBookId "7" give
        // .../academic_debts/personal/42?record_book_id=7.
        val url = "$baseUrl/debts/academic_debts/personal/$studentId"
        val httpResponse = httpClient.get(url) {
            parameter("record_book_id", recordBookId)
        }
        return httpResponse.bodyWithErrorHandling()
    }

    /**
     * Returns a single FinancialDebt object, not a list like the academic and library debt calls;
     * the decoded type is inferred from the declared return type.
     */
    suspend fun getFinancialDebt(studentId: String): FinancialDebt {
        val url = "$baseUrl/debts/financial_debts/personal/$studentId"
        val httpResponse = httpClient.get(url)
        return httpResponse.bodyWithErrorHandling()
    }

    suspend fun getLibraryDebts(studentId: String): List<LibraryDebt> {
        val url = "$baseUrl/debts/library_debts/personal/$studentId"
        val httpResponse = httpClient.get(url)
        return httpResponse.bodyWithErrorHandling()
    }

    suspend fun getStudentRating(studentId: String): StudentRating {
        // Unlike the debt calls, the rating endpoint takes the student id as an "id" query
        // parameter instead of a path segment.
        val url = "$baseUrl/rating/personal"
        val httpResponse = httpClient.get(url) {
            parameter("id", studentId)
        }
        return httpResponse.bodyWithErrorHandling()
    }

    // Responses are decoded by bodyWithErrorHandling, which turns a server error body into an ApiException.
    suspend fun getMissedLessons(studentId: String): MissedLessons {
        val response = httpClient.get("$baseUrl/missed_lessons/personal/$studentId")
        return response.bodyWithErrorHandling<MissedLessons>()
    }

    suspend fun getAcademicProgress(studentId: String, recordBookId: String): List<AcademicProgress> {
        // Both ids are sent as query parameters and the reply is decoded straight into a list.
        val response = httpClient.get("$baseUrl/academic_progress") {
            parameter("id", studentId)
            parameter("record_book_id", recordBookId)
        }
        return response.bodyWithErrorHandling<List<AcademicProgress>>()
    }

    suspend fun getTeachersMenu(options: Map<String, String>): Menu {
        val response = httpClient.get("$baseUrl/teacher/list/menu") {
            // Each map entry becomes one query parameter, in the map's iteration order; an empty
            // map sends the bare path. getTeachers below takes options in the same format for the
            // details endpoint.
            options.forEach { (key, value) -> parameter(key, value) }
        }
        return response.bodyWithErrorHandling<Menu>()
    }

    suspend fun getTeachers(options: Map<String, String>): List<Teacher> {
        val response = httpClient.get("$baseUrl/teacher/list/details") {
            options.forEach { (key, value) -> parameter(key, value) }
        }
        return response.bodyWithErrorHandling<List<Teacher>>()
    }

    suspend fun addFirebaseToken(
        personId: String,
        eosUserId: Int,
        firebaseToken: String
    ): AssignFirebaseTokenResponse {
        // submitForm sends a POST with a url-encoded form body; eosUserId is turned into text
        // because form values are strings.
        val response = httpClient.submitForm(
            url = "$baseUrl/v1/services/user_tokens/add",
            formParameters = parameters {
                append("login", personId)
                append("user_id", eosUserId.toString())
                append("firebase_token", firebaseToken)
            }
        )

        return response.bodyWithErrorHandling()
    }

    suspend fun deleteFirebaseToken(
        personId: String,
        eosUserId: Int,
        firebaseToken: String
    ): AssignFirebaseTokenResponse {
        // Sends the same three fields as addFirebaseToken and decodes the same response type; only
        // the endpoint differs.
        val response = httpClient.submitForm(
            url = "$baseUrl/v1/services/user_tokens/delete",
            formParameters = parameters {
                append("login", personId)
                append("user_id", eosUserId.toString())
                append("firebase_token", firebaseToken)
            }
        )

        return response.bodyWithErrorHandling()
    }

    suspend fun getUniversityNotifications(
        personId: String
    ): List<UniversityNotification> {
        // Although it only reads data, this call is a form POST carrying person_id, not a GET.
        val response = httpClient.submitForm(
            url = "$baseUrl/v1/notifications_history/list",
            formParameters = parameters {
                append("person_id", personId)
            }
        )

        return response.bodyWithErrorHandling()
    }

    suspend fun removeUniversityNotification(
        notificationId: Int
    ): RemoveNotificationResponse {
        // Disables one notification by its numeric id; removeAllUniversityNotifications below does
        // the same for every notification of a person and returns the same response type.
        val response = httpClient.submitForm(
            url = "$baseUrl/v1/notifications_history/disable",
            formParameters = parameters {
                append("message_id", notificationId.toString())
            }
        )

        return response.bodyWithErrorHandling()
    }

    suspend fun removeAllUniversityNotifications(
        personId: String
    ): RemoveNotificationResponse {
        val response = httpClient.submitForm(
            url = "$baseUrl/v1/notifications_history/disable_all",
            formParameters = parameters {
                append("person_id", personId)
            }
        )

        return response.bodyWithErrorHandling()
    }

    suspend fun getCertificates(studentId: String, recordBookId: String): List<Certificate> {
        // prepareGet returns an HttpStatement rather than an already sent HttpResponse, so this
        // chain uses the bodyWithErrorHandling overload for statements; all four certificate
        // getters here take this form.
        return httpClient.prepareGet("$baseUrl/certificate_list") {
            parameter("id", studentId)
            parameter("record_book_id", recordBookId)
        }.bodyWithErrorHandling<List<Certificate>>()
    }

    suspend fun getCertificateDetails(certificateId: String): CertificateDetails {
        return httpClient.prepareGet("$baseUrl/get_inquiry_details") {
            parameter("document_id", certificateId)
        }.bodyWithErrorHandling<CertificateDetails>()
    }

    suspend fun getCertificateTypes(eosUserId: Int, recordBookId: String): List<CertificateType> {
        // Certificate types are keyed by the numeric EOS user id plus the record book, not by the
        // string student id used in getCertificates.
        return httpClient.prepareGet("$baseUrl/certificate_type") {
            parameter("user_id", eosUserId)
            parameter("record_book_id", recordBookId)
        }.bodyWithErrorHandling<List<CertificateType>>()
    }

    suspend fun getCertificateStructure(certificateTypeId: String): CertificateStructure {
        return httpClient.prepareGet("$baseUrl/get_inquiry_structure") {
            parameter("document_type_id", certificateTypeId)
        }.bodyWithErrorHandling<CertificateStructure>()
    }

    /**
     * Запрос справки
     */
    suspend fun requestCertificate(request: CertificateRequest): CertificateRequestResponse {
        // The request object is serialized as the JSON body; the HTTP status is never checked
        // here, so only the text of the reply decides success or failure.
        val httpResponse: HttpResponse = httpClient.post("$baseUrl/put_inquiry_request") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
        // The body is read once as text so it can be parsed twice: first as the expected response,
        // then as ErrorResponse.
        val responseText = httpResponse.bodyAsText()
        // A new Json is built on every call; it drops unknown keys and, where a property has a
        // default, uses that default for a null or unknown enum value.
        val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
        return try {
            json.decodeFromString<CertificateRequestResponse>(responseText)
        } catch (e: SerializationException) {
            // Попробуем распарсить как ошибку
            try {
                val errorResponse = json.decodeFromString<ErrorResponse>(responseText)
                // Only an ErrorResponse that parses and has success false becomes an ApiException
                // carrying the server message.
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
                // This throw is caught by the catch just below, which rethrows e, so an error body
                // with success true, or text matching neither shape, ends as the original
                // SerializationException.
                throw e
            } catch (e2: SerializationException) {
                throw e
            }
        }
    }

    /**
     * Меню для абитуриента
     */
    suspend fun getApplicantMenu(): List<NavigationMenuItem> {
        // Same text-then-decode fallback as requestCertificate, applied to
        // List<NavigationMenuItem>; getAboutUniversityMenu and getContactsMenu repeat it for their
        // own endpoints.
        val httpResponse: HttpResponse = httpClient.get("$baseUrl/menu/menu_enrollee")
        val responseText = httpResponse.bodyAsText()
        val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
        return try {
            json.decodeFromString<List<NavigationMenuItem>>(responseText)
        } catch (e: SerializationException) {
            try {
                val errorResponse = json.decodeFromString<ErrorResponse>(responseText)
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
                throw e
            } catch (e2: SerializationException) {
                throw e
            }
        }
    }

    /**
     * Меню "О университете"
     */
    suspend fun getAboutUniversityMenu(): List<NavigationMenuItem> {
        // Differs from getApplicantMenu only in the endpoint path.
        val httpResponse: HttpResponse = httpClient.get("$baseUrl/menu/menu_about_university")
        val responseText = httpResponse.bodyAsText()
        val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
        return try {
            json.decodeFromString<List<NavigationMenuItem>>(responseText)
        } catch (e: SerializationException) {
            try {
                val errorResponse = json.decodeFromString<ErrorResponse>(responseText)
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
                throw e
            } catch (e2: SerializationException) {
                throw e
            }
        }
    }

    /**
     * Меню контактов
     */
    suspend fun getContactsMenu(): List<NavigationMenuItem> {
        // Differs from getApplicantMenu only in the endpoint path.
        val httpResponse: HttpResponse = httpClient.get("$baseUrl/menu/menu_contacts")
        val responseText = httpResponse.bodyAsText()
        val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
        return try {
            json.decodeFromString<List<NavigationMenuItem>>(responseText)
        } catch (e: SerializationException) {
            try {
                val errorResponse = json.decodeFromString<ErrorResponse>(responseText)
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
                throw e
            } catch (e2: SerializationException) {
                throw e // Если ни то, ни другое, пробрасываем исходную ошибку
            }
        }
    }

  /**
   * Получить меню событий
   */
  suspend fun getEventsMenu(): List<NavigationMenuItem> {
    // Unlike the three menu getters above, this one and the menu and link getters after it leave
    // decoding to bodyWithErrorHandling instead of parsing the text themselves.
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
    val httpResponse: HttpResponse =
      httpClient.get("$baseUrl/menu/menu_questions")

    return httpResponse.bodyWithErrorHandling<List<NavigationMenuItem>>()
  }

  /**
   * Получить кнопки Поступление (/get_link_registration).
   */
  suspend fun getRegistrationLink(): List<NavigationMenuItem> {
    // The registration endpoint also replies with a list of menu items, decoded the same way as
    // the menu calls.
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

    // Only the key string is kept from the GetEosKeyResponse wrapper.
    return httpResponse.bodyWithErrorHandling<GetEosKeyResponse>().key
  }

    /**
     * Single-expression form; the list element type comes from the declared return type.
     */
    suspend fun getLessonRatingCriterias(): List<LessonRatingCriterias> = httpClient.get("$baseUrl/get_criteria").bodyWithErrorHandling()

    suspend fun submitLessonEvaluation(evaluation: LessonEvaluation?): SubmitLessonEvaluationResponse =
        httpClient.request {
            // Built with request{} and an explicit POST method, which sends the same kind of JSON
            // POST as the post{} calls further down.
            method = HttpMethod.Post
            url("$baseUrl/Create_lesson_assessment_document")
            contentType(ContentType.Application.Json)
            setBody(evaluation)
        }.bodyWithErrorHandling()

    suspend fun getLessonEvaluation(request: GetLessonEvaluationRequest?): LessonEvaluation =
        httpClient.request {
            // Although it fetches results, this is a POST, with the lookup sent as a JSON body
            // rather than as URL parameters.
            method = HttpMethod.Post
            url("$baseUrl/get_evaluation_results")
            contentType(ContentType.Application.Json)
            setBody(request)
        }.bodyWithErrorHandling()

    suspend fun getLocatedTerritory(
        personId: String,
        eosUserId: Int
    ): Boolean {
        // Both ids go as query parameters, and only the locatedTerritory flag is returned from the
        // wrapper response.
        return httpClient.get("$baseUrl/get_located_territory") {
            parameter("id", personId)
            parameter("user_id", eosUserId)
        }.bodyWithErrorHandling<GetLocatedTerritoryResponse>().locatedTerritory
    }

    @Throws(ApiException::class)
    suspend fun changeAttendanceStatus(
        request: ChangeAttendanceStatusRequest
    ): StudentsOnPayroll {
        // The reply is decoded as one StudentsOnPayroll object, whereas getStudentsOnPayroll reads
        // a list and takes its first entry.
        return httpClient.post("$baseUrl/Change_attendance") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }.bodyWithErrorHandling<StudentsOnPayroll>()
    }

    suspend fun createAttendanceDocument(
        request: CreateAttendanceDocumentRequest
    ): String {
        // Only the new document id string is returned from the wrapper response.
        return httpClient.post("$baseUrl/Create_attendance_document") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }.bodyWithErrorHandling<CreateAttendanceDocumentResponse>().attendanceDocumentId
    }

    suspend fun getStudentsOnPayroll(
        request: GetStudentsOnPayrollRequest
    ): StudentsOnPayroll {
        // The request goes as a JSON body; after decoding, first() throws NoSuchElementException
        // on an empty list and ignores any entries after the first.
        val response = httpClient.post("$baseUrl/get_students_on_payroll") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
        // The backend wraps the single result in a list
        return response.bodyWithErrorHandling<List<StudentsOnPayroll>>().first()
    }

    suspend fun getMenuLinks(personId: String, eosUserId: Int, platform: String): List<MenuLink> {
        // platform is passed through as given; user_id is a non-null Int here, so unlike
        // getStudentInfo it is always sent.
        val response = httpClient.get("$baseUrl/menu/menu_dop") {
            parameter("id", personId)
            parameter("user_id", eosUserId)
            parameter("platform", platform)
        }
        return response.bodyWithErrorHandling<List<MenuLink>>()
    }

    suspend fun getPaymentContracts(eosUserId: Int): List<ContractInfo> {
        // Contracts are looked up by the EOS user id alone, with no person id or record book.
        val response = httpClient.get("$baseUrl/get_payment_contracts") {
            parameter("user_id", eosUserId)
        }
        return response.bodyWithErrorHandling<List<ContractInfo>>()
    }
}
