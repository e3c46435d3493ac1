/*
 * Assembles the application's dependency graph as a kotlin-inject component scoped to AppScope,
 * built from one Application instance. The class takes its base behaviour from AndroidAppComponent
 * and its provider bodies from KotlinInjectAndroidAppComponentMerged, and each override here only
 * forwards to that interface's body. The annotations on each override decide how the result is
 * bound. There are 26 Ui.Factory and 26 Presenter.Factory set contributions, one of each per
 * screen package. Five single-instance providers supply settings stores and HTTP plumbing, and the
 * HTTP engine factory reaches the OkHttpClient through Lazy. Callers obtain the component through
 * the KClass create extension at the end of the file.
 */
package ru.jalsadex.campus.di

import android.app.Application
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.ui.Ui
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.engine.HttpClientEngineFactory
import kotlin.Lazy
import kotlin.reflect.KClass
import me.tatarka.inject.annotations.Component
import me.tatarka.inject.annotations.IntoSet
import me.tatarka.inject.annotations.Provides
import okhttp3.OkHttpClient
import ru.jalsadex.campus.data.store.AppSettings
import ru.jalsadex.campus.data.store.TokenSettings
import ru.jalsadex.campus.data.store.UserSettings
import ru.jalsadex.campus.screen.academicPerformance.AcademicPerformanceFactory
import ru.jalsadex.campus.screen.academicPerformance.AcademicPerformancePresenterFactory
import ru.jalsadex.campus.screen.applicantSection.ApplicantSectionFactory
import ru.jalsadex.campus.screen.applicantSection.ApplicantSectionPresenterFactory
import ru.jalsadex.campus.screen.certificateRequestDetails.CertificateRequestDetailsFactory
import ru.jalsadex.campus.screen.certificateRequestDetails.CertificateRequestDetailsPresenterFactory
import ru.jalsadex.campus.screen.certificateRequestForm.CertificateRequestFormFactory
import ru.jalsadex.campus.screen.certificateRequestForm.CertificateRequestFormPresenterFactory
import ru.jalsadex.campus.screen.certificates.CertificatesFactory
import ru.jalsadex.campus.screen.certificates.CertificatesPresenterFactory
import ru.jalsadex.campus.screen.contractPayment.ContractPaymentFactory
import ru.jalsadex.campus.screen.contractPayment.ContractPaymentPresenterFactory
import ru.jalsadex.campus.screen.contracts.ContractsFactory
import ru.jalsadex.campus.screen.contracts.ContractsPresenterFactory
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetFactory
import ru.jalsadex.campus.screen.gradeSheet.GradeSheetPresenterFactory
import ru.jalsadex.campus.screen.lessonAttendance.LessonAttendanceFactory
import ru.jalsadex.campus.screen.lessonAttendance.LessonAttendancePresenterFactory
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInFactory
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInPresenterFactory
import ru.jalsadex.campus.screen.lessonRating.LessonRatingFactory
import ru.jalsadex.campus.screen.lessonRating.LessonRatingPresenterFactory
import ru.jalsadex.campus.screen.login.LoginFactory
import ru.jalsadex.campus.screen.login.LoginPresenterFactory
import ru.jalsadex.campus.screen.main.MainFactory
import ru.jalsadex.campus.screen.main.MainPresenterFactory
import ru.jalsadex.campus.screen.notifications.NotificationsFactory
import ru.jalsadex.campus.screen.notifications.NotificationsPresenterFactory
import ru.jalsadex.campus.screen.profile.ProfileFactory
import ru.jalsadex.campus.screen.profile.ProfilePresenterFactory
import ru.jalsadex.campus.screen.schedule.ScheduleFactory
import ru.jalsadex.campus.screen.schedule.SchedulePresenterFactory
import ru.jalsadex.campus.screen.settings.SettingsFactory
import ru.jalsadex.campus.screen.settings.SettingsPresenterFactory
import ru.jalsadex.campus.screen.studentDebts.StudentDebtsFactory
import ru.jalsadex.campus.screen.studentDebts.StudentDebtsPresenterFactory
import ru.jalsadex.campus.screen.studentInfo.StudentInfoFactory
import ru.jalsadex.campus.screen.studentInfo.StudentInfoPresenterFactory
import ru.jalsadex.campus.screen.studentLessonCheckIn.StudentLessonCheckInFactory
import ru.jalsadex.campus.screen.studentLessonCheckIn.StudentLessonCheckInPresenterFactory
import ru.jalsadex.campus.screen.teacherInfo.TeacherInfoFactory
import ru.jalsadex.campus.screen.teacherInfo.TeacherInfoPresenterFactory
import ru.jalsadex.campus.screen.teacherMessageForm.TeacherMessageFormFactory
import ru.jalsadex.campus.screen.teacherMessageForm.TeacherMessageFormPresenterFactory
import ru.jalsadex.campus.screen.teachers.TeachersFactory
import ru.jalsadex.campus.screen.teachers.TeachersPresenterFactory
import ru.jalsadex.campus.screen.teachersMenu.TeachersMenuFactory
import ru.jalsadex.campus.screen.teachersMenu.TeachersMenuPresenterFactory
import ru.jalsadex.campus.screen.universityInfo.UniversityInfoFactory
import ru.jalsadex.campus.screen.universityInfo.UniversityInfoPresenterFactory
import ru.jalsadex.campus.screen.webPage.WebPageFactory
import ru.jalsadex.campus.screen.webPage.WebPagePresenterFactory
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.MergeComponent
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn
import software.amazon.lastmile.kotlin.inject.anvil.internal.Origin

@MergeComponent(AppScope::class)
@Component
@SingleIn(AppScope::class)
@Origin(AndroidAppComponent::class)
public abstract class KotlinInjectAndroidAppComponent(
  applicationDelegate: Application,
) : AndroidAppComponent(applicationDelegate),
    KotlinInjectAndroidAppComponentMerged {

  /**
   * Each IntoSet provider adds one element to the Set<Ui.Factory> or Set<Presenter.Factory> the
   * component exposes. Screens are found by iterating those sets, so a screen without a Ui and a
   * Presenter entry here cannot be shown. The qualified super call selects the body declared on
   * KotlinInjectAndroidAppComponentMerged. Dropping IntoSet
   * would turn the method into a plain Ui.Factory binding. Several plain bindings of the same type
   * then clash instead of collecting into a set. Because these are set elements, two providers
   * yielding equal factories collapse into one entry.
   */
  @IntoSet
  @Provides
  override fun provideAcademicPerformanceFactoryFactoryMultibinding(factory: AcademicPerformanceFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideAcademicPerformanceFactoryFactoryMultibinding(factory)

  /**
   * Presenter half of the academic-performance pair. Nothing here links it to the Ui entry above
   * by position; both simply land in their respective sets.
   */
  @IntoSet
  @Provides
  override fun provideAcademicPerformancePresenterFactoryFactoryMultibinding(factory: AcademicPerformancePresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideAcademicPerformancePresenterFactoryFactoryMultibinding(factory)

  /**
   * Scoped to AppScope, so the first request runs the forwarded body with the Application and
   * every later request in this component reuses that one AppSettings. A second component instance
   * would hold its own copy.
   */
  @Provides
  @SingleIn(AppScope::class)
  override fun provideAppSettings(application: Application): AppSettings =
    super<KotlinInjectAndroidAppComponentMerged>.provideAppSettings(application)

  /**
   * The ApplicantSectionFactory argument must itself be obtainable from the graph; if the
   * component cannot supply it, the graph cannot be built.
   */
  @IntoSet
  @Provides
  override fun provideApplicantSectionFactoryFactoryMultibinding(factory: ApplicantSectionFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideApplicantSectionFactoryFactoryMultibinding(factory)

  /**
   * Unscoped, so the component runs this provider each time it assembles the Presenter.Factory
   * set. Whether the same factory object comes back depends on how
   * ApplicantSectionPresenterFactory itself is bound.
   */
  @IntoSet
  @Provides
  override fun provideApplicantSectionPresenterFactoryFactoryMultibinding(factory: ApplicantSectionPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideApplicantSectionPresenterFactoryFactoryMultibinding(factory)

  /**
   * One of 26 Ui.Factory contributions; removing it drops the certificate-request-details UI from
   * the set without any error here.
   */
  @IntoSet
  @Provides
  override fun provideCertificateRequestDetailsFactoryFactoryMultibinding(factory: CertificateRequestDetailsFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideCertificateRequestDetailsFactoryFactoryMultibinding(factory)

  /**
   * The Presenter.Factory set holds this entry alongside 25 others. A Circuit presenter factory
   * returns null for screens it does not handle, so many factories can share one set.
   */
  @IntoSet
  @Provides
  override fun provideCertificateRequestDetailsPresenterFactoryFactoryMultibinding(factory: CertificateRequestDetailsPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideCertificateRequestDetailsPresenterFactoryFactoryMultibinding(factory)

  /**
   * Contributes the certificate-request form UI. The concrete factory type is widened to
   * Ui.Factory so it can join the set.
   */
  @IntoSet
  @Provides
  override fun provideCertificateRequestFormFactoryFactoryMultibinding(factory: CertificateRequestFormFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideCertificateRequestFormFactoryFactoryMultibinding(factory)

  /**
   * Presenter side of the certificate-request form. Its argument type is concrete, so the
   * component resolves CertificateRequestFormPresenterFactory before forwarding it.
   */
  @IntoSet
  @Provides
  override fun provideCertificateRequestFormPresenterFactoryFactoryMultibinding(factory: CertificateRequestFormPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideCertificateRequestFormPresenterFactoryFactoryMultibinding(factory)

  /**
   * Ui entry for the certificates list, paired by package with the presenter below.
   */
  @IntoSet
  @Provides
  override fun provideCertificatesFactoryFactoryMultibinding(factory: CertificatesFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideCertificatesFactoryFactoryMultibinding(factory)

  @IntoSet
  @Provides
  override fun provideCertificatesPresenterFactoryFactoryMultibinding(factory: CertificatesPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideCertificatesPresenterFactoryFactoryMultibinding(factory)

  /**
   * Contract-payment UI factory, forwarded unchanged into the Ui.Factory set.
   */
  @IntoSet
  @Provides
  override fun provideContractPaymentFactoryFactoryMultibinding(factory: ContractPaymentFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideContractPaymentFactoryFactoryMultibinding(factory)

  /**
   * Contract-payment presenter factory. If this entry is missing while its Ui entry stays, the
   * screen has a UI source but no presenter source.
   */
  @IntoSet
  @Provides
  override fun provideContractPaymentPresenterFactoryFactoryMultibinding(factory: ContractPaymentPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideContractPaymentPresenterFactoryFactoryMultibinding(factory)

  /**
   * Ui entry for the contracts screen.
   */
  @IntoSet
  @Provides
  override fun provideContractsFactoryFactoryMultibinding(factory: ContractsFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideContractsFactoryFactoryMultibinding(factory)

  /**
   * Presenter entry for the contracts screen, widened to Presenter.Factory.
   */
  @IntoSet
  @Provides
  override fun provideContractsPresenterFactoryFactoryMultibinding(factory: ContractsPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideContractsPresenterFactoryFactoryMultibinding(factory)

  /**
   * Grade-sheet UI factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideGradeSheetFactoryFactoryMultibinding(factory: GradeSheetFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideGradeSheetFactoryFactoryMultibinding(factory)

  /**
   * Grade-sheet presenter factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideGradeSheetPresenterFactoryFactoryMultibinding(factory: GradeSheetPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideGradeSheetPresenterFactoryFactoryMultibinding(factory)

  /**
   * Single engine factory per component. The OkHttpClient arrives as Lazy, so building this engine
   * factory does not by itself force the client to be constructed; the client is created on the
   * first read of the Lazy value. Because provideOkHttpClient is AppScope-scoped, that read yields
   * the same client any other consumer of OkHttpClient in this component gets. The Application is
   * passed alongside it to the forwarded body.
   */
  @Provides
  @SingleIn(AppScope::class)
  override fun provideHttpClientEngineFactory(
    application: Application,
    okHttpClientLazy: Lazy<OkHttpClient>,
  ): HttpClientEngineFactory<HttpClientEngineConfig> =
    super<KotlinInjectAndroidAppComponentMerged>.provideHttpClientEngineFactory(application, okHttpClientLazy)

  /**
   * Lesson-attendance UI factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideLessonAttendanceFactoryFactoryMultibinding(factory: LessonAttendanceFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideLessonAttendanceFactoryFactoryMultibinding(factory)

  /**
   * Lesson-attendance presenter factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideLessonAttendancePresenterFactoryFactoryMultibinding(factory: LessonAttendancePresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideLessonAttendancePresenterFactoryFactoryMultibinding(factory)

  /**
   * Lesson check-in UI, distinct from the student lesson check-in pair further down; the two are
   * separate types, so both stay in the set.
   */
  @IntoSet
  @Provides
  override fun provideLessonCheckInFactoryFactoryMultibinding(factory: LessonCheckInFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideLessonCheckInFactoryFactoryMultibinding(factory)

  /**
   * Presenter for lesson check-in. Its factory type differs from
   * StudentLessonCheckInPresenterFactory, so the two do not collapse into one set element.
   */
  @IntoSet
  @Provides
  override fun provideLessonCheckInPresenterFactoryFactoryMultibinding(factory: LessonCheckInPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideLessonCheckInPresenterFactoryFactoryMultibinding(factory)

  /**
   * Lesson-rating UI factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideLessonRatingFactoryFactoryMultibinding(factory: LessonRatingFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideLessonRatingFactoryFactoryMultibinding(factory)

  /**
   * Lesson-rating presenter factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideLessonRatingPresenterFactoryFactoryMultibinding(factory: LessonRatingPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideLessonRatingPresenterFactoryFactoryMultibinding(factory)

  /**
   * Login UI factory. Like every other entry, it is only reachable through the set, not as a
   * direct Ui.Factory binding.
   */
  @IntoSet
  @Provides
  override fun provideLoginFactoryFactoryMultibinding(factory: LoginFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideLoginFactoryFactoryMultibinding(factory)

  /**
   * Login presenter factory. The LoginPresenterFactory argument is resolved by the component,
   * pulling in whatever that type depends on.
   */
  @IntoSet
  @Provides
  override fun provideLoginPresenterFactoryFactoryMultibinding(factory: LoginPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideLoginPresenterFactoryFactoryMultibinding(factory)

  /**
   * Main-screen UI factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideMainFactoryFactoryMultibinding(factory: MainFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideMainFactoryFactoryMultibinding(factory)

  /**
   * Main-screen presenter factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideMainPresenterFactoryFactoryMultibinding(factory: MainPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideMainPresenterFactoryFactoryMultibinding(factory)

  /**
   * Notifications UI factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideNotificationsFactoryFactoryMultibinding(factory: NotificationsFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideNotificationsFactoryFactoryMultibinding(factory)

  /**
   * Notifications presenter factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideNotificationsPresenterFactoryFactoryMultibinding(factory: NotificationsPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideNotificationsPresenterFactoryFactoryMultibinding(factory)

  /**
   * Takes no parameters, so it depends on nothing else in the graph. Being AppScope-scoped, it
   * yields one OkHttpClient per component, which is also what the Lazy handed to
   * provideHttpClientEngineFactory resolves to.
   */
  @Provides
  @SingleIn(AppScope::class)
  override fun provideOkHttpClient(): OkHttpClient =
    super<KotlinInjectAndroidAppComponentMerged>.provideOkHttpClient()

  /**
   * Profile UI factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideProfileFactoryFactoryMultibinding(factory: ProfileFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideProfileFactoryFactoryMultibinding(factory)

  /**
   * Profile presenter factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideProfilePresenterFactoryFactoryMultibinding(factory: ProfilePresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideProfilePresenterFactoryFactoryMultibinding(factory)

  /**
   * Schedule UI factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideScheduleFactoryFactoryMultibinding(factory: ScheduleFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideScheduleFactoryFactoryMultibinding(factory)

  /**
   * Schedule presenter factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideSchedulePresenterFactoryFactoryMultibinding(factory: SchedulePresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideSchedulePresenterFactoryFactoryMultibinding(factory)

  /**
   * Settings-screen UI factory. It is a set element and is unrelated to the AppSettings and
   * UserSettings singletons apart from any dependency its own type declares.
   */
  @IntoSet
  @Provides
  override fun provideSettingsFactoryFactoryMultibinding(factory: SettingsFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideSettingsFactoryFactoryMultibinding(factory)

  /**
   * Settings-screen presenter factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideSettingsPresenterFactoryFactoryMultibinding(factory: SettingsPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideSettingsPresenterFactoryFactoryMultibinding(factory)

  /**
   * Student-debts UI factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideStudentDebtsFactoryFactoryMultibinding(factory: StudentDebtsFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideStudentDebtsFactoryFactoryMultibinding(factory)

  /**
   * Student-debts presenter factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideStudentDebtsPresenterFactoryFactoryMultibinding(factory: StudentDebtsPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideStudentDebtsPresenterFactoryFactoryMultibinding(factory)

  /**
   * Student-info UI factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideStudentInfoFactoryFactoryMultibinding(factory: StudentInfoFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideStudentInfoFactoryFactoryMultibinding(factory)

  /**
   * Student-info presenter factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideStudentInfoPresenterFactoryFactoryMultibinding(factory: StudentInfoPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideStudentInfoPresenterFactoryFactoryMultibinding(factory)

  /**
   * Student lesson check-in UI, kept apart from the lesson check-in entry by its own factory type.
   */
  @IntoSet
  @Provides
  override fun provideStudentLessonCheckInFactoryFactoryMultibinding(factory: StudentLessonCheckInFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideStudentLessonCheckInFactoryFactoryMultibinding(factory)

  /**
   * Student lesson check-in presenter factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideStudentLessonCheckInPresenterFactoryFactoryMultibinding(factory: StudentLessonCheckInPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideStudentLessonCheckInPresenterFactoryFactoryMultibinding(factory)

  /**
   * Teacher-info UI factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideTeacherInfoFactoryFactoryMultibinding(factory: TeacherInfoFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideTeacherInfoFactoryFactoryMultibinding(factory)

  /**
   * Teacher-info presenter factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideTeacherInfoPresenterFactoryFactoryMultibinding(factory: TeacherInfoPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideTeacherInfoPresenterFactoryFactoryMultibinding(factory)

  /**
   * Teacher message form UI factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideTeacherMessageFormFactoryFactoryMultibinding(factory: TeacherMessageFormFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideTeacherMessageFormFactoryFactoryMultibinding(factory)

  /**
   * Teacher message form presenter factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideTeacherMessageFormPresenterFactoryFactoryMultibinding(factory: TeacherMessageFormPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideTeacherMessageFormPresenterFactoryFactoryMultibinding(factory)

  /**
   * Teachers UI factory. Declarations follow method-name order, which is why the Teachers
   * presenter appears after the TeachersMenu pair; set membership does not depend on where an
   * entry is declared.
   */
  @IntoSet
  @Provides
  override fun provideTeachersFactoryFactoryMultibinding(factory: TeachersFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideTeachersFactoryFactoryMultibinding(factory)

  /**
   * Teachers-menu UI factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideTeachersMenuFactoryFactoryMultibinding(factory: TeachersMenuFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideTeachersMenuFactoryFactoryMultibinding(factory)

  /**
   * Teachers-menu presenter factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideTeachersMenuPresenterFactoryFactoryMultibinding(factory: TeachersMenuPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideTeachersMenuPresenterFactoryFactoryMultibinding(factory)

  /**
   * Presenter half of the Teachers pair whose Ui entry sits before TeachersMenu.
   */
  @IntoSet
  @Provides
  override fun provideTeachersPresenterFactoryFactoryMultibinding(factory: TeachersPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideTeachersPresenterFactoryFactoryMultibinding(factory)

  /**
   * Built from the Application like the other settings stores, and scoped to AppScope so the token
   * store is created once and shared by every dependent in this component.
   */
  @Provides
  @SingleIn(AppScope::class)
  override fun provideTokenSettings(application: Application): TokenSettings =
    super<KotlinInjectAndroidAppComponentMerged>.provideTokenSettings(application)

  /**
   * University-info UI factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideUniversityInfoFactoryFactoryMultibinding(factory: UniversityInfoFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideUniversityInfoFactoryFactoryMultibinding(factory)

  /**
   * University-info presenter factory contribution.
   */
  @IntoSet
  @Provides
  override fun provideUniversityInfoPresenterFactoryFactoryMultibinding(factory: UniversityInfoPresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideUniversityInfoPresenterFactoryFactoryMultibinding(factory)

  /**
   * Typed as UserSettings, so the component tells it from provideAppSettings, which has the same
   * scope and underlying type.
   */
  @Provides
  @SingleIn(AppScope::class)
  override fun provideUserSettings(application: Application): UserSettings =
    super<KotlinInjectAndroidAppComponentMerged>.provideUserSettings(application)

  /**
   * Web-page UI factory, the last of the 26 Ui.Factory set contributions.
   */
  @IntoSet
  @Provides
  override fun provideWebPageFactoryFactoryMultibinding(factory: WebPageFactory): Ui.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideWebPageFactoryFactoryMultibinding(factory)

  /**
   * Web-page presenter factory, completing the 26 Presenter.Factory set contributions.
   */
  @IntoSet
  @Provides
  override fun provideWebPagePresenterFactoryFactoryMultibinding(factory: WebPagePresenterFactory): Presenter.Factory =
    super<KotlinInjectAndroidAppComponentMerged>.provideWebPagePresenterFactoryFactoryMultibinding(factory)

  /**
   * Has no members. It serves only as a receiver, so a creation function can be attached as an
   * extension on KotlinInjectAndroidAppComponent.Companion in addition to the KClass form used
   * below.
   */
  public companion object
}

/**
 * Gives callers a create entry point on the AndroidAppComponent class, returning the generated
 * component as AndroidAppComponent.
 */
public fun KClass<AndroidAppComponent>.create(applicationDelegate: Application): AndroidAppComponent =
    KotlinInjectAndroidAppComponent::class.create(applicationDelegate)
