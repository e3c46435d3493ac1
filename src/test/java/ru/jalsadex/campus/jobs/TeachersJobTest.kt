package ru.jalsadex.campus.jobs

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.jalsadex.campus.testing.CampusAppRule
import stubs.server.coll

/** Job 6: from the university menu down to a department's teachers, where one is, and a message to them. */
@RunWith(RobolectricTestRunner::class)
class TeachersJobTest {
    @get:Rule val app = CampusAppRule()

    @Test
    fun aStudentFindsATeacherSeesWhereTheyAreAndWritesToThem() {
        app.openAsIvanov("Об университете")
        app.tap("Преподаватели")
        app.waitFor("Выберите факультет")
        app.tap("Факультет ИТ")
        app.waitFor("Выберите кафедру")
        app.tap("Кафедра программной инженерии")
        app.waitFor("Сидоров Алексей Викторович")
        app.tap("Показать местоположение")
        // Sidorov is giving the lesson under way now
        app.waitFor("Ауд. 305")
        // Closes the location dialog so the message button can be tapped.
        app.tap("ОК")
        app.tap("Написать сообщение")
        app.waitFor("Сообщение преподавателю")
        app.type("Сообщение", "Можно подойти после пары?")
        app.tap("Отправить")
        // The dialog closes only after the send has finished.
        app.waitUntilGone("Сообщение преподавателю")
        // The stored message keeps user_id as the string "101" and to_user_id as the Int 201. It
        // must be the only message in the collection.
        assertEquals(
            listOf("101", 201, "Можно подойти после пары?"),
            coll("messages").single().let { m -> listOf("user_id", "to_user_id", "message").map(m::get) },
        )
    }
}
