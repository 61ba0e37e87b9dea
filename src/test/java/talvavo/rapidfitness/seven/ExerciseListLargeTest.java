/*
 * Checks ExerciseListLarge. It shows one of twenty exercises, picked by the currentExercise extra,
 * with its title, name and description. It moves between exercises with Next and Previous or with
 * horizontal swipes, and stops at both ends instead of wrapping. The video menu item starts a
 * search for the exercise name, aimed first at a video app's package. Once the test registers only
 * a browser for the web results address and turns on activity checking, the search opens that
 * address instead.
 */
package talvavo.rapidfitness.seven;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExerciseListLargeTest {

	/**
	 * Starts the screen with the same 1-based exercise extra that ExerciseList sends.
	 */
	static ExerciseListLarge open(int exercise) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExerciseListLarge.class).putExtra("currentExercise", exercise);
		return Robolectric.buildActivity(ExerciseListLarge.class, intent).setup().get();
	}

	/**
	 * The descriptions array is indexed from 0, so exercise n reads element n - 1.
	 */
	static void assertShows(ExerciseListLarge large, int n, String name) {
		assertEquals("Exercise " + n + " of 20", large.getActionBar().getTitle());
		assertEquals(name, large.tvExerciseName.getText().toString());
		assertEquals(large.getResources().getStringArray(R.array.exercise_descriptions)[n - 1], large.tvDescription.getText().toString());
	}

	/** A quick horizontal drag from fromX to toX on the exercise's scroll view. */
	static void swipe(ExerciseListLarge large, float fromX, float toX) {
		// The listener is taken from the view's shadow and called directly, so no real touch
		// dispatch or layout takes part.
		View view = large.exerciseListLargeLayout;
		View.OnTouchListener listener = shadowOf(view).getOnTouchListener();
		long t = SystemClock.uptimeMillis();
		// All three events share one down time, 20 ms apart, with y fixed so only x changes. In
		// the test below, left to right (100 to 500) goes back and right to left goes forward.
		listener.onTouch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
		listener.onTouch(view, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
		listener.onTouch(view, MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 300, 0));
	}

	@Test
	public void showsThePassedExerciseAndStepsWithinOneToTwenty() {
		ExerciseListLarge large = open(3);
		assertShows(large, 3, "Push-ups");
		large.bNext.performClick();
		assertShows(large, 4, "Crunches");
		large.bPrevious.performClick();
		// Two Previous clicks go from 4 to 2, and the swipe then reaches 1.
		large.bPrevious.performClick();
		swipe(large, 100, 500);
		assertShows(large, 1, "Jumping Jacks");
		// At exercise 1, neither Previous nor a backward swipe moves below 1.
		large.bPrevious.performClick();
		swipe(large, 100, 500);
		assertShows(large, 1, "Jumping Jacks");
		swipe(large, 500, 100);
		assertShows(large, 2, "Wall Sit");

		large = open(20);
		// At exercise 20, neither Next nor a forward swipe moves past 20.
		large.bNext.performClick();
		swipe(large, 500, 100);
		assertShows(large, 20, "Bent-Over Row");
	}

	@Test
	public void videoItemSearchesTheYouTubeAppOrTheWeb() {
		ExerciseListLarge large = open(3);
		shadowOf(large).clickMenuItem(R.id.bVideo);
		Intent search = shadowOf(large).getNextStartedActivity();
		assertEquals("com.google.android.youtube", search.getPackage());
		// The query extra is the exercise name in lower case.
		assertEquals("push-ups", search.getStringExtra("query"));

		// Without the YouTube app, the search opens in a browser.
		String web = "http://www.youtube.com/results?search_query=push-ups";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(large.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With activity checking on, Robolectric rejects an intent that nothing resolves, so the
		// second click can only succeed through the registered browser.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(large).clickMenuItem(R.id.bVideo);
		assertEquals(web, shadowOf(large).getNextStartedActivity().getDataString());
	}
}
