/*
 * Describes a Circuit screen that carries a string map of query options, along with its UI state,
 * its events and hand-written Parcelable support so the options survive being saved and restored.
 * writeToParcel and createFromParcel must keep the same order: a count first, then each key
 * followed by its value.
 */
package ru.jalsadex.campus.screen.teachersMenu

import android.os.Parcel
import android.os.Parcelable

import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen

import ru.jalsadex.campus.data.model.Menu
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.select_department
import ru.jalsadex.campus.resources.select_faculty
import ru.jalsadex.campus.util.UiText

data class TeachersMenuScreen(
	val options: Map<String, String> = emptyMap(),
) : Screen, Parcelable {
	data class State(
		val isLoading: Boolean,
		val error: String?,
		val menu: Menu?,
		val onEvent: (Event) -> Unit,
	) : CircuitUiState {
		/**
		 * Computed once when the state is built: "faculty" wins even if "department" is also
		 * listed, and a null menu or neither field gives empty raw text.
		 */
		val title = when {
			menu?.fields?.contains("faculty") == true -> UiText.Resource(Res.string.select_faculty)
			menu?.fields?.contains("department") == true -> UiText.Resource(Res.string.select_department)
			else -> UiText.Raw("")
		}
	}

	sealed interface Event : CircuitUiEvent {
		data class MenuItemClicked(val item: List<Menu.Item>) : Event
		data object RetryLoadClicked : Event
		data object BackClicked : Event
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.apply {
			// The count lets createFromParcel know how many key and value pairs to read back.
			writeInt(options.size)
			options.forEach { (key, value) ->
				writeString(key)
				writeString(value)
			}
		}
	}

	companion object CREATOR : Parcelable.Creator<TeachersMenuScreen> {
		override fun createFromParcel(parcel: Parcel): TeachersMenuScreen {
			val size = parcel.readInt()
			// Entries are read as they are stored, without null checks
			val options = LinkedHashMap<String?, String?>(size)
			(0 until size).forEach { _ ->
				options[parcel.readString()] = parcel.readString()
			}
			@Suppress("UNCHECKED_CAST")
			return TeachersMenuScreen(options as Map<String, String>)
		}

		override fun newArray(size: Int): Array<TeachersMenuScreen?> = arrayOfNulls(size)
	}
}
