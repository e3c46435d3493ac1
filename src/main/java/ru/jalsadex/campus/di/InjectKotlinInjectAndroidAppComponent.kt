/*
 * Builds the app's object graph for an Android Application by overriding the abstract component's
 * members with getters. Most getters ask one shared LazyMap for an instance under a string key and
 * build it only on the first request, so later reads return that same object. The Circuit getter
 * gathers one presenter factory and one UI factory per screen. Each presenter factory is a lambda
 * that builds new use cases on every call, while the APIs and stores it uses come from the cached
 * getters. All network APIs share one HttpClient, which takes the token store and an OkHttpClient
 * that is built lazily. Components are made through the create extension, and each one keeps its
 * own cache.
 */
package ru.jalsadex.campus.di

import android.app.Application

import com.slack.circuit.foundation.Circuit
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.ui.Ui

import io.ktor.client.HttpClient

import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope

import me.tatarka.inject.internal.LazyMap
import me.tatarka.inject.internal.ScopedComponent

import ru.jalsadex.campus.data.api.AuthApi
import ru.jalsadex.campus.data.api.EosApi
import ru.jalsadex.campus.data.api.GradeSheetApi
import ru.jalsadex.campus.data.api.TimetableApi
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.store.AppSettingsStore
import ru.jalsadex.campus.data.store.TokenStore
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.notification.FcmTokenManager
import ru.jalsadex.campus.notification.PushNotifications
import ru.jalsadex.campus.screen.academicPerformance.AcademicPerformanceFactory
import ru.jalsadex.campus.screen.academicPerformance.AcademicPerformancePresenter
import ru.jalsadex.campus.screen.academicPerformance.AcademicPerformancePresenterFactory
import ru.jalsadex.campus.screen.academicPerformance.usecase.FetchAcademicProgressUseCase
import ru.jalsadex.campus.screen.applicantSection.ApplicantSectionFactory
import ru.jalsadex.campus.screen.applicantSection.ApplicantSectionPresenter
import ru.jalsadex.campus.screen.applicantSection.ApplicantSectionPresenterFactory
import ru.jalsadex.campus.screen.applicantSection.usecase.FetchApplicantSectionMenuUseCase
import ru.jalsadex.campus.screen.certificateRequestDetails.CertificateRequestDetailsFactory
import ru.jalsadex.campus.screen.certificateRequestDetails.CertificateRequestDetailsPresenter
import ru.jalsadex.campus.screen.certificateRequestDetails.CertificateRequestDetailsPresenterFactory
import ru.jalsadex.campus.screen.certificateRequestDetails.CertificateRequestDetailsScreen
import ru.jalsadex.campus.screen.certificateRequestDetails.usecase.FetchCertificateDetailsUseCase
import ru.jalsadex.campus.screen.certificateRequestForm.CertificateRequestFormFactory
import ru.jalsadex.campus.screen.certificateRequestForm.CertificateRequestFormPresenter
import ru.jalsadex.campus.screen.certificateRequestForm.CertificateRequestFormPresenterFactory
import ru.jalsadex.campus.screen.certificateRequestForm.CertificateRequestFormScreen
import ru.jalsadex.campus.screen.certificateRequestForm.usecase.FetchCertificateRequestFormDataUseCase
import ru.jalsadex.campus.screen.certificateRequestForm.usecase.RequestCertificateUseCase
import ru.jalsadex.campus.screen.certificates.CertificatesFactory
import ru.jalsadex.campus.screen.certificates.CertificatesPresenter
import ru.jalsadex.campus.screen.certificates.CertificatesPresenterFactory
import ru.jalsadex.campus.screen.certificates.usecase.FetchCertificatesDataUseCase
import ru.jalsadex.campus.screen.contractPayment.ContractPaymentFactory
import ru.jalsadex.campus.screen.contractPayment.ContractPaymentPresenter
import ru.jalsadex.campus.screen.contractPayment.ContractPaymentPresenterFactory
import ru.jalsadex.campus.screen.contractPayment.ContractPaymentScreen
import ru.jalsadex.campus.screen.contracts.ContractsFactory
import ru.jalsadex.campus.screen.contracts.ContractsPresenter
import ru.jalsadex.campus.screen.contracts.ContractsPresenterFactory
import ru.jalsadex.campus.screen.contracts.usecase.FetchContractsUseCase
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetFactory
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetPresenter
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetPresenterFactory
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetScreen
import ru.jalsadex.campus.screen.gradeSheet.usecase.CloseGradeSheetUseCase
import ru.jalsadex.campus.screen.gradeSheet.usecase.SubmitStudentGradeUseCase
import ru.jalsadex.campus.screen.lessonAttendance.LessonAttendanceFactory
import ru.jalsadex.campus.screen.lessonAttendance.LessonAttendancePresenter
import ru.jalsadex.campus.screen.lessonAttendance.LessonAttendancePresenterFactory
import ru.jalsadex.campus.screen.lessonAttendance.LessonAttendanceScreen
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInFactory
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInPresenter
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInPresenterFactory
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInScreen
import ru.jalsadex.campus.screen.lessonCheckIn.usecase.CreateAttendanceDocumentUseCase
import ru.jalsadex.campus.screen.lessonCheckIn.usecase.FetchStudentsOnPayrollUseCase
import ru.jalsadex.campus.screen.lessonCheckIn.usecase.IsUserOnUniversityTerritoryUseCase
import ru.jalsadex.campus.screen.lessonRating.LessonRatingFactory
import ru.jalsadex.campus.screen.lessonRating.LessonRatingPresenter
import ru.jalsadex.campus.screen.lessonRating.LessonRatingPresenterFactory
import ru.jalsadex.campus.screen.lessonRating.LessonRatingScreen
import ru.jalsadex.campus.screen.lessonRating.usecase.FetchLessonRatingCriteriasUseCase
import ru.jalsadex.campus.screen.lessonRating.usecase.GetLessonEvaluationUseCase
import ru.jalsadex.campus.screen.lessonRating.usecase.SubmitLessonEvaluationUseCase
import ru.jalsadex.campus.screen.login.LoginFactory
import ru.jalsadex.campus.screen.login.LoginPresenter
import ru.jalsadex.campus.screen.login.LoginPresenterFactory
import ru.jalsadex.campus.screen.login.useacse.FetchSignUpLinkUseCase
import ru.jalsadex.campus.screen.login.useacse.SignInUseCase
import ru.jalsadex.campus.screen.main.MainFactory
import ru.jalsadex.campus.screen.main.MainNavigationStateHolder
import ru.jalsadex.campus.screen.main.MainPresenter
import ru.jalsadex.campus.screen.main.MainPresenterFactory
import ru.jalsadex.campus.screen.main.usecase.FetchContactsPageUrlUseCase
import ru.jalsadex.campus.screen.main.usecase.FetchEventsPageUrlUseCase
import ru.jalsadex.campus.screen.main.usecase.FetchLinksUseCase
import ru.jalsadex.campus.screen.main.usecase.FetchNavigationItemsUseCase
import ru.jalsadex.campus.screen.main.usecase.SignOutUseCase
import ru.jalsadex.campus.screen.notifications.NotificationsFactory
import ru.jalsadex.campus.screen.notifications.NotificationsPresenter
import ru.jalsadex.campus.screen.notifications.NotificationsPresenterFactory
import ru.jalsadex.campus.screen.notifications.usecase.FetchNotificationsUseCase
import ru.jalsadex.campus.screen.notifications.usecase.FormatNotificationForCopyUseCase
import ru.jalsadex.campus.screen.notifications.usecase.RemoveAllNotificationsUseCase
import ru.jalsadex.campus.screen.notifications.usecase.RemoveNotificationUseCase
import ru.jalsadex.campus.screen.profile.ProfileFactory
import ru.jalsadex.campus.screen.profile.ProfilePresenter
import ru.jalsadex.campus.screen.profile.ProfilePresenterFactory
import ru.jalsadex.campus.screen.schedule.ScheduleFactory
import ru.jalsadex.campus.screen.schedule.SchedulePresenter
import ru.jalsadex.campus.screen.schedule.SchedulePresenterFactory
import ru.jalsadex.campus.screen.schedule.usecase.FetchAccessKeyForAddingLessonUseCase
import ru.jalsadex.campus.screen.schedule.usecase.FetchStudentScheduleUseCase
import ru.jalsadex.campus.screen.schedule.usecase.FetchTeacherScheduleUseCase
import ru.jalsadex.campus.screen.settings.SettingsFactory
import ru.jalsadex.campus.screen.settings.SettingsPresenter
import ru.jalsadex.campus.screen.settings.SettingsPresenterFactory
import ru.jalsadex.campus.screen.settings.usecase.SignOutFromAllDevicesUseCase
import ru.jalsadex.campus.screen.studentDebts.StudentDebtsFactory
import ru.jalsadex.campus.screen.studentDebts.StudentDebtsPresenter
import ru.jalsadex.campus.screen.studentDebts.StudentDebtsPresenterFactory
import ru.jalsadex.campus.screen.studentDebts.usecase.FetchAcademicDebtsUseCase
import ru.jalsadex.campus.screen.studentDebts.usecase.FetchFinancialDebtUseCase
import ru.jalsadex.campus.screen.studentDebts.usecase.FetchLibraryDebtsUseCase
import ru.jalsadex.campus.screen.studentDebts.usecase.FetchStudentDebtsUseCase
import ru.jalsadex.campus.screen.studentInfo.StudentInfoFactory
import ru.jalsadex.campus.screen.studentInfo.StudentInfoPresenter
import ru.jalsadex.campus.screen.studentInfo.StudentInfoPresenterFactory
import ru.jalsadex.campus.screen.studentInfo.usecase.FetchStudentInfoDataUseCase
import ru.jalsadex.campus.screen.studentInfo.usecase.FormatStudentInfoForCopyUseCase
import ru.jalsadex.campus.screen.studentLessonCheckIn.StudentLessonCheckInFactory
import ru.jalsadex.campus.screen.studentLessonCheckIn.StudentLessonCheckInPresenter
import ru.jalsadex.campus.screen.studentLessonCheckIn.StudentLessonCheckInPresenterFactory
import ru.jalsadex.campus.screen.studentLessonCheckIn.usecase.SubmitAttendanceStatusUseCase
import ru.jalsadex.campus.screen.teacherInfo.TeacherInfoFactory
import ru.jalsadex.campus.screen.teacherInfo.TeacherInfoPresenter
import ru.jalsadex.campus.screen.teacherInfo.TeacherInfoPresenterFactory
import ru.jalsadex.campus.screen.teacherInfo.usecase.FetchTeacherInfoDataUseCase
import ru.jalsadex.campus.screen.teacherInfo.usecase.FormatTeacherInfoForCopyUseCase
import ru.jalsadex.campus.screen.teacherMessageForm.TeacherMessageFormFactory
import ru.jalsadex.campus.screen.teacherMessageForm.TeacherMessageFormPresenter
import ru.jalsadex.campus.screen.teacherMessageForm.TeacherMessageFormPresenterFactory
import ru.jalsadex.campus.screen.teacherMessageForm.TeacherMessageFormScreen
import ru.jalsadex.campus.screen.teacherMessageForm.usecase.SendTeacherMessageUseCase
import ru.jalsadex.campus.screen.teachers.TeachersFactory
import ru.jalsadex.campus.screen.teachers.TeachersPresenter
import ru.jalsadex.campus.screen.teachers.TeachersPresenterFactory
import ru.jalsadex.campus.screen.teachers.TeachersScreen
import ru.jalsadex.campus.screen.teachers.usecase.FetchTeacherLocationInfoUseCase
import ru.jalsadex.campus.screen.teachers.usecase.FetchTeachersUseCase
import ru.jalsadex.campus.screen.teachersMenu.TeachersMenuFactory
import ru.jalsadex.campus.screen.teachersMenu.TeachersMenuPresenter
import ru.jalsadex.campus.screen.teachersMenu.TeachersMenuPresenterFactory
import ru.jalsadex.campus.screen.teachersMenu.TeachersMenuScreen
import ru.jalsadex.campus.screen.teachersMenu.usecase.FetchTeachersMenuUseCase
import ru.jalsadex.campus.screen.universityInfo.UniversityInfoFactory
import ru.jalsadex.campus.screen.universityInfo.UniversityInfoPresenter
import ru.jalsadex.campus.screen.universityInfo.UniversityInfoPresenterFactory
import ru.jalsadex.campus.screen.universityInfo.usecase.FetchUniversityInfoMenuUseCase
import ru.jalsadex.campus.screen.webPage.WebPageFactory
import ru.jalsadex.campus.screen.webPage.WebPagePresenter
import ru.jalsadex.campus.screen.webPage.WebPagePresenterFactory
import ru.jalsadex.campus.screen.webPage.WebPageScreen

/**
 * Implements the abstract component and ScopedComponent, passing the Application up so that
 * `application` can be used in the provider calls below. Dependencies are built only when a getter
 * is first read, not in the constructor. Because `_scoped` is a subclass property, it is assigned
 * only after the superclass constructor finishes, so that constructor must not read any of these
 * getters.
 */
public class InjectKotlinInjectAndroidAppComponent(
  applicationDelegate: Application,
) : KotlinInjectAndroidAppComponent(applicationDelegate), ScopedComponent {
  /**
   * Cache behind every scoped getter, keyed by a type-name string. Two getters that used the same
   * key would get back the same stored object, so each binding needs its own key. A key typed
   * differently in two places would produce two separate instances.
   */
  override val _scoped: LazyMap = LazyMap()

  /**
   * Cached under the Circuit key, so both sets and every factory inside them are built once per
   * component. Later reads return that same Circuit.
   */
  override val circuit: Circuit
    get() = _scoped.get("com.slack.circuit.foundation.Circuit") {
    // The first set holds presenter factories and the second holds UI factories. Each screen
    // appears once in each set, in matching order. A screen that is added to only one set would
    // have a presenter but no UI, or a UI but no presenter.
    circuit(
      setOf<Presenter.Factory>(
        provideAcademicPerformancePresenterFactoryFactoryMultibinding(AcademicPerformancePresenterFactory {
          // The lambda runs each time a presenter is needed, so it builds a new use case on every
          // call. universityApi and userDataStore still come from the cache, so every instance of
          // this presenter shares them.
          AcademicPerformancePresenter(
            FetchAcademicProgressUseCase(universityApi, userDataStore)
          )
        }),
        provideApplicantSectionPresenterFactoryFactoryMultibinding(ApplicantSectionPresenterFactory { navigator:
            Navigator ->
          ApplicantSectionPresenter(navigator, FetchApplicantSectionMenuUseCase(universityApi))
        }),
        provideGradeSheetPresenterFactoryFactoryMultibinding(GradeSheetPresenterFactory { navigator:
            Navigator, screen: GradeSheetScreen ->
          GradeSheetPresenter(navigator, screen, SubmitStudentGradeUseCase(gradeSheetApi,
              userDataStore), CloseGradeSheetUseCase(gradeSheetApi, userDataStore))
        }),
        provideSettingsPresenterFactoryFactoryMultibinding(SettingsPresenterFactory { navigator:
            Navigator ->
          SettingsPresenter(navigator, appSettingsStore, signOutUseCase,
              SignOutFromAllDevicesUseCase(_scoped.get("ru.jalsadex.campus.`data`.api.AuthApi") {
                // AuthApi is cached here inline because no property exists for it, so only this
                // settings factory uses it. signOutUseCase is read twice in this lambda, and since
                // that getter is not cached, the presenter and SignOutFromAllDevicesUseCase get
                // two different SignOutUseCase objects. Those two objects still share the same
                // cached stores and client.
                AuthApi(httpClient)
              }, signOutUseCase))
        }),
        provideCertificateRequestDetailsPresenterFactoryFactoryMultibinding(CertificateRequestDetailsPresenterFactory
            { navigator: Navigator, screen: CertificateRequestDetailsScreen ->
          CertificateRequestDetailsPresenter(navigator, screen,
              FetchCertificateDetailsUseCase(universityApi))
        }),
        provideSchedulePresenterFactoryFactoryMultibinding(SchedulePresenterFactory { navigator: Navigator ->
          SchedulePresenter(navigator, FetchAccessKeyForAddingLessonUseCase(eosApi, universityApi,
              userDataStore), FetchStudentScheduleUseCase(userDataStore, timetableApi,
              universityApi), FetchTeacherScheduleUseCase(timetableApi, userDataStore),
              userDataStore)
        }),
        provideLessonRatingPresenterFactoryFactoryMultibinding(LessonRatingPresenterFactory { screen:
            LessonRatingScreen, navigator: Navigator ->
          LessonRatingPresenter(screen, navigator, FetchLessonRatingCriteriasUseCase(universityApi),
              GetLessonEvaluationUseCase(universityApi, userDataStore),
              SubmitLessonEvaluationUseCase(universityApi, userDataStore))
        }),
        provideContractsPresenterFactoryFactoryMultibinding(ContractsPresenterFactory { navigator:
            Navigator ->
          ContractsPresenter(navigator, FetchContractsUseCase(universityApi, userDataStore))
        }),
        provideStudentInfoPresenterFactoryFactoryMultibinding(StudentInfoPresenterFactory {
          // The lambda ignores its arguments and builds the presenter only from the use cases and
          // userDataStore, so no navigator reaches it.
          StudentInfoPresenter(FetchStudentInfoDataUseCase(universityApi, userDataStore),
              FormatStudentInfoForCopyUseCase(), userDataStore)
        }),
        provideTeachersPresenterFactoryFactoryMultibinding(TeachersPresenterFactory { screen:
            TeachersScreen, navigator: Navigator ->
          TeachersPresenter(screen, navigator, FetchTeachersUseCase(universityApi),
              FetchTeacherLocationInfoUseCase(timetableApi))
        }),
        provideCertificatesPresenterFactoryFactoryMultibinding(CertificatesPresenterFactory
            { navigator: Navigator ->
          CertificatesPresenter(navigator, FetchCertificatesDataUseCase(universityApi,
              userDataStore))
        }),
        provideUniversityInfoPresenterFactoryFactoryMultibinding(UniversityInfoPresenterFactory
            { navigator: Navigator ->
          UniversityInfoPresenter(navigator, FetchUniversityInfoMenuUseCase(universityApi))
        }),
        provideContractPaymentPresenterFactoryFactoryMultibinding(ContractPaymentPresenterFactory
            { navigator: Navigator, screen: ContractPaymentScreen ->
          ContractPaymentPresenter(navigator, screen)
        }),
        provideProfilePresenterFactoryFactoryMultibinding(ProfilePresenterFactory { navigator:
            Navigator ->
          ProfilePresenter(navigator, userDataStore)
        }),
        provideLessonCheckInPresenterFactoryFactoryMultibinding(LessonCheckInPresenterFactory
            { screen: LessonCheckInScreen, navigator: Navigator ->
          LessonCheckInPresenter(screen, navigator, CreateAttendanceDocumentUseCase(universityApi),
              FetchStudentsOnPayrollUseCase(universityApi),
              IsUserOnUniversityTerritoryUseCase(universityApi, userDataStore))
        }),
        provideCertificateRequestFormPresenterFactoryFactoryMultibinding(CertificateRequestFormPresenterFactory
            { navigator: Navigator, screen: CertificateRequestFormScreen ->
          CertificateRequestFormPresenter(navigator, screen,
              FetchCertificateRequestFormDataUseCase(universityApi, userDataStore),
              RequestCertificateUseCase(universityApi, userDataStore))
        }),
        provideTeacherInfoPresenterFactoryFactoryMultibinding(TeacherInfoPresenterFactory
            { navigator: Navigator ->
          TeacherInfoPresenter(navigator, FetchTeacherInfoDataUseCase(gradeSheetApi, universityApi,
              userDataStore), FormatTeacherInfoForCopyUseCase())
        }),
        provideStudentDebtsPresenterFactoryFactoryMultibinding(StudentDebtsPresenterFactory {
          // Three debt use cases for academic, financial and library debts are built and passed
          // into FetchStudentDebtsUseCase. Each of the three receives the same cached
          // universityApi and userDataStore.
          StudentDebtsPresenter(FetchStudentDebtsUseCase(FetchAcademicDebtsUseCase(universityApi,
              userDataStore), FetchFinancialDebtUseCase(universityApi, userDataStore),
              FetchLibraryDebtsUseCase(universityApi, userDataStore)))
        }),
        provideStudentLessonCheckInPresenterFactoryFactoryMultibinding(StudentLessonCheckInPresenterFactory
            { navigator: Navigator ->
          StudentLessonCheckInPresenter(navigator,
              ru.jalsadex.campus.screen.studentLessonCheckIn.usecase.IsUserOnUniversityTerritoryUseCase(universityApi,
              userDataStore),
              SubmitAttendanceStatusUseCase(universityApi, userDataStore))
        }),
        provideLessonAttendancePresenterFactoryFactoryMultibinding(LessonAttendancePresenterFactory
            { screen: LessonAttendanceScreen, navigator: Navigator ->
          LessonAttendancePresenter(screen, navigator,
              ru.jalsadex.campus.screen.lessonAttendance.usecase.FetchStudentsOnPayrollUseCase(universityApi),
              ru.jalsadex.campus.screen.lessonAttendance.usecase.SubmitAttendanceStatusUseCase(universityApi))
        }),
        provideMainPresenterFactoryFactoryMultibinding(MainPresenterFactory { navigator: Navigator ->
          MainPresenter(navigator, FetchLinksUseCase(universityApi, userDataStore),
              FetchNavigationItemsUseCase(userDataStore), FetchContactsPageUrlUseCase(universityApi),
              FetchEventsPageUrlUseCase(universityApi), signOutUseCase, pushNotifications,
              _scoped.get("ru.jalsadex.campus.screen.main.MainNavigationStateHolder") {
                // Cached, so every MainPresenter built by this factory shares one
                // MainNavigationStateHolder for the life of the component. Building a new one in
                // each lambda call would give each presenter its own separate state.
                MainNavigationStateHolder()
              })
        }),
        provideNotificationsPresenterFactoryFactoryMultibinding(NotificationsPresenterFactory
            { navigator: Navigator ->
          NotificationsPresenter(navigator, FetchNotificationsUseCase(timetableApi, universityApi,
              userDataStore), RemoveNotificationUseCase(timetableApi, universityApi),
              RemoveAllNotificationsUseCase(timetableApi, universityApi, userDataStore),
              FormatNotificationForCopyUseCase())
        }),
        provideLoginPresenterFactoryFactoryMultibinding(LoginPresenterFactory { navigator:
            Navigator ->
          LoginPresenter(navigator, SignInUseCase(eosApi, universityApi, userDataStore,
              tokenStore, fcmTokenManager), FetchSignUpLinkUseCase(universityApi))
        }),
        provideTeachersMenuPresenterFactoryFactoryMultibinding(TeachersMenuPresenterFactory
            { navigator: Navigator, screen: TeachersMenuScreen ->
          TeachersMenuPresenter(navigator, screen, FetchTeachersMenuUseCase(universityApi))
        }),
        provideWebPagePresenterFactoryFactoryMultibinding(WebPagePresenterFactory { navigator:
            Navigator, screen: WebPageScreen ->
          WebPagePresenter(navigator, screen)
        }),
        provideTeacherMessageFormPresenterFactoryFactoryMultibinding(TeacherMessageFormPresenterFactory
            { navigator: Navigator, screen: TeacherMessageFormScreen ->
          TeacherMessageFormPresenter(navigator, screen, SendTeacherMessageUseCase(eosApi,
              universityApi, userDataStore))
        }),
      ),
      setOf<Ui.Factory>(
        provideAcademicPerformanceFactoryFactoryMultibinding(AcademicPerformanceFactory()),
        provideApplicantSectionFactoryFactoryMultibinding(ApplicantSectionFactory()),
        provideGradeSheetFactoryFactoryMultibinding(GradeSheetFactory()),
        provideSettingsFactoryFactoryMultibinding(SettingsFactory()),
        provideCertificateRequestDetailsFactoryFactoryMultibinding(CertificateRequestDetailsFactory()),
        provideScheduleFactoryFactoryMultibinding(ScheduleFactory()),
        provideLessonRatingFactoryFactoryMultibinding(LessonRatingFactory()),
        provideContractsFactoryFactoryMultibinding(ContractsFactory()),
        provideStudentInfoFactoryFactoryMultibinding(StudentInfoFactory()),
        provideTeachersFactoryFactoryMultibinding(TeachersFactory()),
        provideCertificatesFactoryFactoryMultibinding(CertificatesFactory()),
        provideUniversityInfoFactoryFactoryMultibinding(UniversityInfoFactory()),
        provideContractPaymentFactoryFactoryMultibinding(ContractPaymentFactory()),
        provideProfileFactoryFactoryMultibinding(ProfileFactory()),
        provideLessonCheckInFactoryFactoryMultibinding(LessonCheckInFactory()),
        provideCertificateRequestFormFactoryFactoryMultibinding(CertificateRequestFormFactory()),
        provideTeacherInfoFactoryFactoryMultibinding(TeacherInfoFactory()),
        provideStudentDebtsFactoryFactoryMultibinding(StudentDebtsFactory()),
        provideStudentLessonCheckInFactoryFactoryMultibinding(StudentLessonCheckInFactory()),
        provideLessonAttendanceFactoryFactoryMultibinding(LessonAttendanceFactory()),
        provideMainFactoryFactoryMultibinding(MainFactory()),
        provideNotificationsFactoryFactoryMultibinding(NotificationsFactory()),
        provideLoginFactoryFactoryMultibinding(LoginFactory()),
        provideTeachersMenuFactoryFactoryMultibinding(TeachersMenuFactory()),
        provideWebPageFactoryFactoryMultibinding(WebPageFactory()),
        provideTeacherMessageFormFactoryFactoryMultibinding(TeacherMessageFormFactory()),
      ),
    )
  }

  /**
   * Exposed publicly and cached, so callers outside the component and every use case here get the
   * same store.
   */
  public override val userDataStore: UserDataStore
    get() = _scoped.get("ru.jalsadex.campus.`data`.store.UserDataStore") {
    // UserSettings has its own cache entry, so the settings object is created from `application`
    // once and reused by this store.
    UserDataStore(_scoped.get("ru.jalsadex.campus.`data`.store.UserSettings") {
      // Reads the Application that was passed up to the superclass constructor.
      provideUserSettings(application)
    }, applicationCoroutineScope)
  }

  /**
   * Cached per component. It is built with the shared httpClient, so it uses the same client
   * configuration and token handling as the other APIs.
   */
  private val universityApi: UniversityApi
    get() = _scoped.get("ru.jalsadex.campus.`data`.api.UniversityApi") {
    UniversityApi(httpClient)
  }

  /**
   * Built once and shared by UniversityApi, GradeSheetApi, EosApi, TimetableApi, AuthApi and each
   * SignOutUseCase.
   */
  private val httpClient: HttpClient
    get() = _scoped.get("io.ktor.client.HttpClient") {
    // The engine factory is cached under its full generic type name. It is built before the
    // client, and tokenStore is passed in next to it.
    provideHttpClient(_scoped.get("io.ktor.client.engine.HttpClientEngineFactory<io.ktor.client.engine.HttpClientEngineConfig>") {
      // The OkHttpClient is wrapped in `lazy`, so provideHttpClientEngineFactory receives the
      // wrapper without building the OkHttpClient. The OkHttpClient is created only when something
      // reads the Lazy's value.
      provideHttpClientEngineFactory(application, lazy {
        // Even inside `lazy`, the OkHttpClient is stored in the shared cache under its own key.
        // Reading the value a second time returns the same client.
        _scoped.get("okhttp3.OkHttpClient") {
          // This is the only place the component builds an OkHttpClient, so all HTTP traffic in
          // the component goes through this one instance.
          provideOkHttpClient()
        }
      })
    }, tokenStore)
  }

  /**
   * The scope is stored under its own ApplicationCoroutineScope key rather than the plain
   * CoroutineScope name. Both data stores and PushNotifications receive this one scope.
   */
  private val applicationCoroutineScope: CoroutineScope
    get() = _scoped.get("ru.jalsadex.campus.di.ApplicationCoroutineScope") {
    // The dispatchers are cached separately and built before the scope that uses them.
    provideApplicationCoroutineScope(_scoped.get("ru.jalsadex.campus.util.AppCoroutineDispatchers") {
      // Nothing else in this component reads the dispatchers, so this cache entry is reached only
      // through the coroutine scope.
      provideCoroutineDispatchers()
    })
  }

  /**
   * Cached and built on the shared httpClient. It is used by the grade sheet use cases and
   * FetchTeacherInfoDataUseCase.
   */
  private val gradeSheetApi: GradeSheetApi
    get() = _scoped.get("ru.jalsadex.campus.`data`.api.GradeSheetApi") {
    GradeSheetApi(httpClient)
  }

  /**
   * Public and cached, so SettingsPresenter and callers outside the component share one
   * AppSettingsStore.
   */
  public override val appSettingsStore: AppSettingsStore
    get() = _scoped.get("ru.jalsadex.campus.`data`.store.AppSettingsStore") {
    // The store uses the same applicationCoroutineScope as UserDataStore, so both run in one
    // scope.
    AppSettingsStore(_scoped.get("ru.jalsadex.campus.`data`.store.AppSettings") {
      // AppSettings is cached separately from UserSettings and TokenSettings, so each store keeps
      // its own settings object made from `application`.
      provideAppSettings(application)
    }, applicationCoroutineScope)
  }

  /**
   * Cached, so httpClient, SignInUseCase and each SignOutUseCase all work with the same TokenStore
   * instance.
   */
  private val tokenStore: TokenStore
    get() = _scoped.get("ru.jalsadex.campus.`data`.store.TokenStore") {
    // Unlike the other stores, TokenStore takes no coroutine scope, only its settings object.
    TokenStore(_scoped.get("ru.jalsadex.campus.`data`.store.TokenSettings") {
      // TokenSettings is cached under its own key, so it is built once from `application` and
      // reused.
      provideTokenSettings(application)
    })
  }

  /**
   * Not cached, so each read builds a new SignOutUseCase. Its dependencies come from cached
   * getters, so every such instance works on the same stores, token manager and client.
   */
  private val signOutUseCase: SignOutUseCase
    get() = SignOutUseCase(userDataStore, tokenStore, fcmTokenManager, httpClient)

  /**
   * Cached, so LoginPresenter's SignInUseCase, SignOutUseCase and PushNotifications share one
   * FcmTokenManager built from the cached universityApi and userDataStore.
   */
  private val fcmTokenManager: FcmTokenManager
    get() = _scoped.get("ru.jalsadex.campus.notification.FcmTokenManager") {
    FcmTokenManager(universityApi, userDataStore)
  }

  /**
   * Public and cached. Reading it for the first time also builds fcmTokenManager and
   * applicationCoroutineScope if they are not cached yet.
   */
  public override val pushNotifications: PushNotifications
    get() = _scoped.get("ru.jalsadex.campus.notification.PushNotifications") {
    // Receives the same fcmTokenManager that sign-in and sign-out use, so all three work with one
    // token manager.
    PushNotifications(fcmTokenManager, applicationCoroutineScope)
  }

  /**
   * Cached and built on the shared httpClient. It is used by schedule, login and teacher message
   * use cases.
   */
  private val eosApi: EosApi
    get() = _scoped.get("ru.jalsadex.campus.`data`.api.EosApi") {
    EosApi(httpClient)
  }

  /**
   * Cached and built on the shared httpClient. It is used by schedule, teacher location and
   * notification use cases.
   */
  private val timetableApi: TimetableApi
    get() = _scoped.get("ru.jalsadex.campus.`data`.api.TimetableApi") {
    TimetableApi(httpClient)
  }
}

/**
 * Extension on the component's KClass, so callers write
 * KotlinInjectAndroidAppComponent::class.create(app). Each call returns a new component with an
 * empty cache, so cached objects are shared within one component only, never between components.
 */
public fun KClass<KotlinInjectAndroidAppComponent>.create(
  applicationDelegate: Application,
): KotlinInjectAndroidAppComponent = InjectKotlinInjectAndroidAppComponent(applicationDelegate)
