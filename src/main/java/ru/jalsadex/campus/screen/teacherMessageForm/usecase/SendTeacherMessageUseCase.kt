/*
 * Sends a message from the stored user to a teacher, first resolving the teacher id to an EOS user
 * id.
 */
package ru.jalsadex.campus.screen.teacherMessageForm.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.EosApi
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.store.UserDataStore

@Inject
public class SendTeacherMessageUseCase(
    private val eosApi: EosApi,
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore
) {
    public suspend operator fun invoke(message: String, teacherId: String) {
        // Throws IllegalStateException before any network call if no user id is stored.
        val userId = checkNotNull(userDataStore.userId)
        val eosUserId = universityApi.getEosUserId(teacherId)
        eosApi.sendMessage(userId, eosUserId, message)
    }
}
