package ru.jalsadex.campus.screen.login.useacse

import java.util.concurrent.CancellationException
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.UniversityApi

@Inject
class FetchSignUpLinkUseCase(private val universityApi: UniversityApi) {
    // Cancellation is propagated; any other failure is returned as a failed Result.
    suspend operator fun invoke(): Result<String> = try {
        // An empty link list makes first() throw, which ends up as a failed Result rather than a
        // crash.
        Result.success(universityApi.getRegistrationLink().first().link)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
