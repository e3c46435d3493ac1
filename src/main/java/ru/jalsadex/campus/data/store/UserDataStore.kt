/*
 * Keeps the signed-in user's identity in the user preferences and exposes sign-in state as a
 * StateFlow. Every field except recordBookId is written only by saveUserData and cleared by
 * clearUserData; recordBookId also has a public setter. Sign-in state follows the stored user id
 * alone, so the other fields never change it.
 */
package ru.jalsadex.campus.data.store

import com.russhwolf.settings.nullableInt
import com.russhwolf.settings.nullableString
import com.russhwolf.settings.coroutines.getIntOrNullFlow
import com.russhwolf.settings.serialization.nullableSerializedValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.modules.EmptySerializersModule
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.model.PersonType
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

@SingleIn(AppScope::class)
@Inject
class UserDataStore(
    settings: UserSettings,
    coroutineScope: CoroutineScope
) {
    private companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_PERSON_ID = "person_id"
        const val KEY_PERSON_TYPE = "person_type"
        const val KEY_RECORD_BOOK_ID = "record_book_id"
    }

    var userId: Int? by settings.nullableInt(KEY_USER_ID)
        private set
    var personId: String? by settings.nullableString(KEY_PERSON_ID)
        private set
    /**
     * The value is stored through kotlinx serialization with an empty module and no contextual
     * serializers, so PersonType.serializer() must encode the value on its own.
     */
    var personType: PersonType? by settings.nullableSerializedValue(
        serializer = PersonType.serializer(),
        key = KEY_PERSON_TYPE,
        context = EmptySerializersModule()
    )
        private set
    var recordBookId: String? by settings.nullableString(KEY_RECORD_BOOK_ID)

    // Signed in whenever a user id is stored
    val isSignedIn: StateFlow<Boolean> = IsSignedInFlow(
        settings.getIntOrNullFlow(KEY_USER_ID)
    ).stateIn(coroutineScope, SharingStarted.Eagerly, (userId != null))

    /**
     * A null recordBookId removes its key, which leaves it unset, the same as after clearUserData.
     */
    fun saveUserData(userId: Int, personId: String, personType: PersonType, recordBookId: String?) {
        this.userId = userId
        this.personId = personId
        this.personType = personType
        this.recordBookId = recordBookId
    }

    /**
     * Setting each property to null removes its key, and removing userId turns isSignedIn false.
     */
    fun clearUserData() {
        userId = null
        personId = null
        personType = null
        recordBookId = null
    }
}
