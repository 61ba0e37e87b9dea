/*
 * Drives ExerciseChoice under Robolectric by clicking its exercise rows and the Done button. It
 * checks the tick boxes, the position numbers beside ticked rows and the extras sent to
 * SaveCustom. The rows behave as an ordered selection. A row's number is its place in the tick
 * order, and unticking a row also clears every row ticked after it. Done sends the order as
 * exercise1, exercise2 and so on, or shows a toast when nothing is ticked.
 */
package talvavo.rapidfitness.seven;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExerciseChoiceTest {

	@Test
	public void untickingARowUnticksTheRowsTickedAfterItAndDoneHandsTheOrderOn() {
		ExerciseChoice choice = Robolectric.buildActivity(ExerciseChoice.class).setup().get();
		choice.exerciseRow5.performClick();
		choice.exerciseRow2.performClick();
		choice.exerciseRow9.performClick();
		// Row 9 was ticked third, after rows 5 and 2.
		assertEquals("3", choice.tvPosition9.getText().toString());
		// Unticking row 2 also clears row 9, which was ticked later, while row 5, ticked earlier,
		// stays ticked.
		choice.exerciseRow2.performClick();
		assertTrue(choice.cbExercise5.isChecked());
		assertFalse(choice.cbExercise2.isChecked());
		assertFalse(choice.cbExercise9.isChecked());
		assertEquals("", choice.tvPosition9.getText().toString());
		choice.exerciseRow7.performClick();
		// Row 7 takes position 2, the place freed by row 2, so the numbering has no gaps.
		assertEquals("2", choice.tvPosition7.getText().toString());

		choice.bDone.performClick();
		Intent save = shadowOf(choice).getNextStartedActivity();
		assertEquals(SaveCustom.class.getName(), save.getComponent().getClassName());
		assertEquals(5, save.getIntExtra("exercise1", 0));
		assertEquals(7, save.getIntExtra("exercise2", 0));
		// One extra is sent per ticked row, so with two rows there is no exercise3.
		assertFalse(save.hasExtra("exercise3"));
	}

	@Test
	public void ticksSurviveARecreatedScreenAndCanBeUntickedThere() {
		ActivityController<ExerciseChoice> controller = Robolectric.buildActivity(ExerciseChoice.class).setup();
		controller.get().exerciseRow5.performClick();
		controller.get().exerciseRow2.performClick();
		// recreate() destroys and rebuilds the activity, so the ticks and positions must come back
		// from saved state for the checks below to pass.
		ExerciseChoice choice = controller.recreate().get();
		assertEquals("2", choice.tvPosition2.getText().toString());
		choice.exerciseRow2.performClick();
		assertTrue(choice.cbExercise5.isChecked());
		assertFalse(choice.cbExercise2.isChecked());
		choice.bDone.performClick();
		Intent save = shadowOf(choice).getNextStartedActivity();
		assertEquals(5, save.getIntExtra("exercise1", 0));
		assertFalse(save.hasExtra("exercise2"));
	}

	@Test
	public void doneWithNothingTickedWarns() {
		ExerciseChoice choice = Robolectric.buildActivity(ExerciseChoice.class).setup().get();
		choice.bDone.performClick();
		assertEquals("Please select at least one exercise", ShadowToast.getTextOfLatestToast());
		// With nothing ticked, Done only warns and starts no screen.
		assertNull(shadowOf(choice).getNextStartedActivity());
	}
}
