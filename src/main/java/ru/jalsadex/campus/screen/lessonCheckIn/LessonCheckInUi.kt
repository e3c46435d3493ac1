package ru.jalsadex.campus.screen.lessonCheckIn

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.QrCode2
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.slack.circuit.codegen.annotations.CircuitInject
import io.github.alexzhirkevich.qrose.options.QrBrush
import io.github.alexzhirkevich.qrose.rememberQrCodePainter
import kotlinx.coroutines.delay
import kotlinx.datetime.format
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.retry
import ru.jalsadex.campus.resources.teacher_check_in_check_in_finished_message
import ru.jalsadex.campus.resources.teacher_check_in_count_down_time
import ru.jalsadex.campus.resources.lesson_check_in_check_in_manually
import ru.jalsadex.campus.resources.teacher_check_in_manually_count_down_time
import ru.jalsadex.campus.resources.teacher_check_in_no_located_territory_message
import ru.jalsadex.campus.resources.teacher_check_in_qr_code_label
import ru.jalsadex.campus.resources.teacher_check_in_qr_code_not_available_label
import ru.jalsadex.campus.resources.teacher_check_in_students_count
import ru.jalsadex.campus.resources.lesson_check_in_title
import ru.jalsadex.campus.resources.teacher_check_in_view_statistics
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInScreen.CheckInState
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInScreen.Event
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInScreen.State
import ru.jalsadex.campus.ui.component.BackArrowIconButton
import ru.jalsadex.campus.util.DateTimeFormat
import ru.jalsadex.campus.util.formatFullNameToShort
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import kotlin.time.Duration.Companion.seconds

@CircuitInject(LessonCheckInScreen::class, AppScope::class)
@Composable
fun LessonCheckIn(
  state: State,
  modifier: Modifier = Modifier,
) = Scaffold(
  modifier = modifier,

  topBar = {
    TopAppBar(
      title = { Text(text = stringResource(Res.string.lesson_check_in_title)) },
      navigationIcon = {
        if (state !is State.Loading) {
          // The back button is hidden while loading, so the Loading branch below is unreachable.
          // It stays only to keep the when exhaustive.
          BackArrowIconButton {
            when (state) {
              is State.Loading -> Unit
              is State.NoLocationAccess -> state.onEvent(Event.BackClicked)
              is State.Error -> state.onEvent(Event.BackClicked)
              is State.Loaded -> state.onEvent(Event.BackClicked)
            }
          }
        }
      },
    )
  },

) { paddingValues ->
  Box(
    modifier = Modifier.fillMaxSize().padding(paddingValues),
    contentAlignment = Alignment.Center,
  ) {

    // The content is centred in the Box. The loading indicator relies on this, while the other
    // states fill the space themselves.
    when (state) {
      is State.Loading -> CircularProgressIndicator()
      is State.NoLocationAccess -> {
        Column(
          modifier = Modifier.fillMaxSize().padding(16.dp),
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          Text(
            text = stringResource(Res.string.teacher_check_in_no_located_territory_message),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
          )

          Spacer(Modifier.height(16.dp))

          // Retry is the only way out of the no-location state other than back navigation.
          Button(
            onClick = {
              state.onEvent(Event.RetryClicked)
            },
            content = {
              Text(
                text = stringResource(Res.string.retry),
              )
            },
          )
        }
      }

      is State.Error -> {
        Column(
          modifier = Modifier.fillMaxSize().padding(16.dp),
          verticalArrangement = Arrangement.Center,
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          // The message comes straight from the state and is not a string resource.
          Text(
            text = state.message,
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center,
          )

          Spacer(Modifier.height(16.dp))

          // The same retry event as for missing location access, so the presenter decides what to
          // reload.
          Button(
            onClick = {
              state.onEvent(Event.RetryClicked)
            },
            content = {
              Text(
                text = stringResource(Res.string.retry),
              )
            },
          )
        }
      }

      is State.Loaded -> LoadedContent(
        loaded = state,
      )
    }
  }
}

/**
 * Renders the lesson summary, the check-in panel for the current phase and the matching action
 * button.
 */
@Composable
private fun LoadedContent(
  loaded: State.Loaded,
) {

  // Scrollable so the cards and the 250 dp QR code stay reachable on short screens.
  Column(
    modifier = Modifier.fillMaxSize()
      .verticalScroll(rememberScrollState())
      .padding(16.dp),
    verticalArrangement = Arrangement.spacedBy(16.dp),
  ) {
    Card(
      modifier = Modifier.fillMaxWidth(),
      colors = CardDefaults.cardColors(
        containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
      ),
    ) {
      Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        // The start and end times are interpolated with their own toString, and only the date goes
        // through an explicit format.
        Text(
          text = "${loaded.lesson.startTime}—${loaded.lesson.endTime}, ${loaded.lesson.date.format(DateTimeFormat.dateWithFullDay)}",
          style = MaterialTheme.typography.bodySmall,
        )

        Text(
          text = loaded.lesson.discipline.name,
          style = MaterialTheme.typography.titleMedium,
          fontWeight = FontWeight.Bold,
        )

        // Several teachers are joined with the default ", " separator, each name shortened.
        Text(
          text = loaded.lesson.teachers.joinToString { formatFullNameToShort(it.name) },
          style = MaterialTheme.typography.bodyMedium,
        )

        // Shows visited students out of all listed students. For example, 12 visited of 30 gives
        // the arguments (12, 30), and an empty list gives (0, 0).
        Text(
          text = stringResource(
            resource = Res.string.teacher_check_in_students_count,
            formatArgs = arrayOf(
              loaded.students.count { it.visited },
              loaded.students.size,
            ),
          ),
          style = MaterialTheme.typography.titleSmall,
          color = MaterialTheme.colorScheme.primary,
        )
      }
    }

    Card(
      modifier = Modifier.fillMaxWidth(),
      colors = CardDefaults.cardColors(
        containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
      ),
    ) {
      Column(
        modifier = Modifier.fillMaxWidth()
          .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        // The branches are exhaustive over CheckInState. A new subtype must be handled here and in
        // the button choice below.
        when (val checkInState = loaded.checkInState) {

          is CheckInState.CheckInAvailable -> {

            val darkColor = MaterialTheme.colorScheme.onSurface

            Image(
              modifier = Modifier.size(250.dp),
              painter = rememberQrCodePainter(
                data = checkInState.qrCodeContent,
                options = {
                  colors {
                    // Only the dark modules are tinted with onSurface so the QR code stays visible
                    // in dark theme. Light modules keep the painter's default.
                    dark = QrBrush.solid(darkColor)
                  }
                },
              ),
              contentDescription = "QR Code",
            )

            Text(
              text = stringResource(Res.string.teacher_check_in_qr_code_label),
              style = MaterialTheme.typography.bodyMedium,
              textAlign = TextAlign.Center,
            )

            // The countdown resets whenever the presenter supplies a new countDownTimeMillis for
            // this state.
            CountdownText(
              millis = checkInState.countDownTimeMillis,
              resource = Res.string.teacher_check_in_count_down_time,
            )
          }

          is CheckInState.OnlyManualCheckInAvailable -> {
            Icon(
              modifier = Modifier.size(100.dp),
              imageVector = Icons.Rounded.QrCode2,
              contentDescription = null,
              tint = Color.Gray,
            )

            Text(
              text = stringResource(Res.string.teacher_check_in_qr_code_not_available_label),
              style = MaterialTheme.typography.bodyMedium,
              textAlign = TextAlign.Center,
            )

            // Same countdown as the QR state, but labelled with the manual check-in deadline.
            CountdownText(
              millis = checkInState.countDownTimeMillis,
              resource = Res.string.teacher_check_in_manually_count_down_time,
            )
          }

          // An object rather than a class, so it is matched by equality without `is`.
          CheckInState.CheckInFinished -> {
            Icon(
              modifier = Modifier.size(100.dp),
              imageVector = Icons.Rounded.QrCode2,
              contentDescription = null,
              tint = Color.Gray,
            )

            Text(
              text = stringResource(Res.string.teacher_check_in_qr_code_not_available_label),
              style = MaterialTheme.typography.bodyMedium,
              textAlign = TextAlign.Center,
            )

            Text(
              text = stringResource(Res.string.teacher_check_in_check_in_finished_message),
              style = MaterialTheme.typography.bodySmall,
              color = MaterialTheme.colorScheme.error,
              textAlign = TextAlign.Center,
            )
          }
        }
      }
    }

    // The action button follows the check-in phase. Manual check-in is offered while either
    // check-in state is open, and statistics are offered only after it has finished.
    when (loaded.checkInState) {

      is CheckInState.CheckInAvailable,
      is CheckInState.OnlyManualCheckInAvailable,
      -> {
        Button(
          modifier = Modifier.fillMaxWidth(),
          onClick = {
            loaded.onEvent(Event.ManualCheckInClicked)
          },
          content = {
            Text(text = stringResource(Res.string.lesson_check_in_check_in_manually))
          },
        )
      }

      is CheckInState.CheckInFinished -> {
        Button(
          modifier = Modifier.fillMaxWidth(),
          onClick = {
            loaded.onEvent(Event.ViewStatisticsClicked)
          },
          content = {
            Text(text = stringResource(Res.string.teacher_check_in_view_statistics))
          },
        )
      }
    }
  }
}

/**
 * Counts down locally from millis, to the second, and shows the remaining time in minutes.
 */
@Composable
private fun CountdownText(millis: Long, resource: StringResource) {
  // Keyed on millis so that a fresh countdown value replaces the locally decremented one instead
  // of being ignored. Truncates to whole seconds, so 59_999 ms starts at 59 seconds.
  var remainingSeconds by remember(millis) {
    mutableStateOf((millis / 1000).toInt())
  }

  // Restarts only when millis changes, so a new countdown value from the presenter resets the
  // ticking. The loop ticks locally once per second and stops at zero, so the displayed value
  // never goes negative even if no new state arrives.
  LaunchedEffect(millis) {
    while (remainingSeconds > 0) {
      delay(1.seconds)
      remainingSeconds--
    }
  }
  Text(
    text = stringResource(
      resource = resource,
      formatArgs = arrayOf(
        with(remainingSeconds / 60) {
          // Shows whole minutes, rounded down. 125 seconds gives "2 мин.", and anything under 60
          // seconds, including 0, gives the "less than a minute" text.
          if (this > 0) "$this мин." else "менее 1 мин."
        },
      ),
    ),
    style = MaterialTheme.typography.bodySmall,
    color = MaterialTheme.colorScheme.secondary,
  )
}
