/*
 * Seeds the counters Achievements reads straight into preferences, builds the screen with
 * Robolectric, and checks the percent text, the progress bar and which rows look unlocked. Each
 * counter is written to a preferences file named after its own key, the same layout Workout uses
 * when it stores them.
 */
package talvavo.rapidfitness.seven;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

	static void put(String counter, int value) {
		RuntimeEnvironment.getApplication().getSharedPreferences(counter, Context.MODE_PRIVATE).edit().putInt(counter, value).commit();
	}

	/**
	 * A row counts as unlocked when its background is a ColorDrawable with non-zero alpha; any
	 * other background counts as locked.
	 */
	static boolean unlocked(Achievements screen, int position) {
		ListView list = screen.achievementList;
		// A null convertView makes the adapter build a fresh row, so positions that are off screen
		// can be checked too.
		View row = list.getAdapter().getView(position, null, list);
		return row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground()).getAlpha() > 0;
	}

	@Test
	public void progressAndUnlockedRowsFollowTheStoredCounters() {
		put(Achievements.beginnerWorkouts, 25);
		put(Achievements.intermediateWorkouts, 1);
		Achievements screen = Robolectric.buildActivity(Achievements.class).setup().get();
		assertEquals("17%", screen.tvPercent.getText().toString());
		assertEquals(4, screen.sbAchievementProgress.getProgress());
		// Index 0 is a placeholder; only positions 1 to 6 are compared.
		boolean[] expected = {false, true, true, true, false, true, false};
		for (int position = 1; position <= 6; position++) {
			assertEquals("row " + position, expected[position], unlocked(screen, position));
		}
		ListView list = screen.achievementList;
		assertEquals("Complete 20 beginner workouts",
				((TextView) list.getAdapter().getView(3, null, list).findViewById(R.id.tvAchievement)).getText().toString());
	}

	@Test
	public void everyTierCompleteUnlocksWorkoutMaster() {
		put(Achievements.beginnerWorkouts, 50);
		put(Achievements.intermediateWorkouts, 50);
		put(Achievements.customWorkouts, 20);
		put(Achievements.dailyCircuitsAchievement, 4);
		put(Achievements.weeklyTrainingAchievement, 4);
		put(Achievements.consecutiveDayAchievement, 4);
		Achievements screen = Robolectric.buildActivity(Achievements.class).setup().get();
		assertEquals("100%", screen.tvPercent.getText().toString());
		// With every counter at the values seeded here, the total reads 100% and row 28 is
		// expected to be unlocked.
		assertEquals(true, unlocked(screen, 28));
	}
}
