/*
 * Describes a lesson-rating screen for Circuit: the screen key carries a document id, a lesson and
 * a read-only flag, and is written to and rebuilt from a Parcel by hand. The nested State holds
 * everything the UI renders and an onEvent callback through which the UI sends Event values back.
 * SubmissionResult records how a submit ended. Fields must be read in Creator in the same order
 * writeToParcel writes them.
 */
package ru.jalsadex.campus.screen.lessonRating

import android.os.Parcel
import android.os.Parcelable
import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen

class LessonRatingScreen(
    val documentId: String,
    val lesson: String,
    val isReadOnly: Boolean = false,
) : Screen {

    class Creator : Parcelable.Creator<LessonRatingScreen> {
        /**
         * Reads documentId, then lesson, then the flag, matching the write order; any nonzero int
         * restores true.
         */
        override fun createFromParcel(parcel: Parcel): LessonRatingScreen {
            return LessonRatingScreen(
                documentId = parcel.readString()!!,
                lesson = parcel.readString()!!,
                isReadOnly = (parcel.readInt() != 0),
            )
        }

        override fun newArray(size: Int): Array<LessonRatingScreen?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LessonRatingScreen> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentId)
        parcel.writeString(lesson)
        parcel.writeInt(if (isReadOnly) 1 else 0)
    }

    data class CriteriaState(
        val id: String,
        val name: String,
        val isSelected: Boolean,
    )

    data class State(
        val documentId: String,
        val lesson: String,
        val isReadOnly: Boolean,
        val isLoading: Boolean,
        val error: String?,
        val rating: Int = 0,
        val comment: String = "",
        val criteriasByRating: Map<Int, List<CriteriaState>> = emptyMap(),
        val selectedCriteria: Set<String> = emptySet(),
        val isSubmitting: Boolean = false,
        val submissionResult: SubmissionResult? = null,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState {

        /**
         * A rating of 0 means no rating has been picked yet, so the button stays disabled until
         * one is chosen.
         */
        val isSubmitButtonEnabled: Boolean
            get() = !isLoading && !isSubmitting && error == null && rating > 0

        /**
         * The criteria list follows the rating: with rating 3 it returns criteriasByRating[3], and
         * a rating with no entry gives an empty list.
         */
        fun getCurrentCriteria(): List<CriteriaState> {
            return criteriasByRating[rating] ?: emptyList()
        }
    }

    sealed interface Event : CircuitUiEvent {
        data class RatingChanged(val rating: Int) : Event
        data class CommentChanged(val comment: String) : Event
        data class CriteriaToggled(val criteriaId: String) : Event
        data object Submit : Event
        data object RetryLoadClicked : Event
        data object DismissError : Event
        data object NavigateBack : Event
        data object DismissSubmissionResult : Event
    }

    sealed interface SubmissionResult {
        data object Success : SubmissionResult
        data class Error(val message: String?) : SubmissionResult
    }
}
