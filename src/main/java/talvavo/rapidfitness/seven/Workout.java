package talvavo.rapidfitness.seven;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

/**
 * Runs the workout selected in Home for the circuits chosen there, shuffled when random is on.
 * Each exercise counts down in seconds and is followed by a rest, except the very last one. At
 * the end the workout is recorded in the history and in the counters Achievements reads. Leaving
 * before the end records nothing.
 */
public class Workout extends ActionBarActivity {

	static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	DBAdapter myDb;
	int workoutSelectedID, circuits, exerciseDuration, restDuration;
	ArrayList<Integer> exerciseList = new ArrayList<>();
	String[] exerciseNames;
	TextView tvExerciseName, tvProgress, tvCountdown;
	ImageView ivExercise;
	/**
	 * step counts the exercises done over all circuits, from 0. While resting it is the exercise
	 * that was just done.
	 */
	int step, secondsLeft;
	long nextTick = SystemClock.uptimeMillis();
	boolean resting;
	Handler handler = new Handler(Looper.getMainLooper());
	Runnable tick = new Runnable() {
		@Override
		public void run() {
			secondsLeft--;
			tvCountdown.setText("" + secondsLeft);
			if (secondsLeft > 0) {
				postTick();
			} else {
				nextStep();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workout_layout);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AB3334")));
		tvExerciseName = (TextView) findViewById(R.id.tvExerciseName);
		tvProgress = (TextView) findViewById(R.id.tvProgress);
		tvCountdown = (TextView) findViewById(R.id.tvCountdown);
		ivExercise = (ImageView) findViewById(R.id.ivExercise);
		exerciseNames = getResources().getStringArray(R.array.exercises);
		myDb = new DBAdapter(this);
		myDb.open();

		// What Home saved, under Home's names and defaults.
		workoutSelectedID = getSharedPreferences(Home.workoutSelected, Context.MODE_PRIVATE).getInt(Home.workoutSelected, 1);
		circuits = getSharedPreferences(Home.circuits, Context.MODE_PRIVATE).getInt(Home.circuits, 1);
		Cursor cursor = myDb.getRow(workoutSelectedID);
		// A missing row falls back to workout 1, as Home.onResume does.
		if (!cursor.moveToFirst()) {
			cursor.close();
			workoutSelectedID = 1;
			cursor = myDb.getRow(workoutSelectedID);
		}
		// The slots from 1 up to the last positive one, as Home counts them.
		int numberOfExercises = 0;
		for (int i = DBAdapter.COL_EXERCISE1; i <= DBAdapter.COL_EXERCISE20; i++) {
			if (cursor.getInt(i) > 0) numberOfExercises = i;
		}
		for (int i = DBAdapter.COL_EXERCISE1; i <= numberOfExercises; i++) {
			exerciseList.add(cursor.getInt(i));
		}
		exerciseDuration = cursor.getInt(DBAdapter.COL_EXERCISE_DURATION) / 1000;
		restDuration = cursor.getInt(DBAdapter.COL_REST_DURATION) / 1000;
		cursor.close();
		if (getSharedPreferences(Home.random, Context.MODE_PRIVATE).getBoolean(Home.random, false)) {
			Collections.shuffle(exerciseList);
		}
		startStep();
	}

	/**
	 * Exercises 15, 19 and 20 last two exercise periods, and 17 four periods and one rest, as
	 * Home.checkForAdvanced counts them.
	 */
	private int exerciseSeconds(int exercise) {
		if (exercise == 17) return exerciseDuration * 4 + restDuration;
		if (exercise == 15 || exercise == 19 || exercise == 20) return exerciseDuration * 2;
		return exerciseDuration;
	}

	private void startStep() {
		int size = exerciseList.size();
		int exercise = exerciseList.get(resting ? (step + 1) % size : step % size);
		if (resting) {
			tvExerciseName.setText("Rest. Next: " + exerciseNames[exercise - 1]);
			secondsLeft = restDuration;
		} else {
			tvExerciseName.setText(exerciseNames[exercise - 1]);
			secondsLeft = exerciseSeconds(exercise);
		}
		ivExercise.setImageResource(getResources().getIdentifier("exercise" + exercise, "drawable", getPackageName()));
		tvProgress.setText("Exercise " + (step % size + 1) + " of " + size + ", circuit " + (step / size + 1) + " of " + circuits);
		tvCountdown.setText("" + secondsLeft);
		if (secondsLeft > 0) {
			postTick();
		} else {
			nextStep();
		}
	}

	/**
	 * Each second is counted from the start, not from when the last one was handled, so the run
	 * lasts exactly what Home shows however late a tick is handled.
	 */
	private void postTick() {
		nextTick += 1000;
		handler.postAtTime(tick, nextTick);
	}

	private void nextStep() {
		if (resting) {
			resting = false;
			step++;
		} else if (step < circuits * exerciseList.size() - 1) {
			resting = true;
		} else {
			workoutComplete();
			return;
		}
		startStep();
	}

	private void workoutComplete() {
		tvExerciseName.setText("Workout complete!");
		tvCountdown.setText("");
		Calendar now = Calendar.getInstance();
		// The kind's column gets the circuits: id 1 beginner, id 2 intermediate, above 2 custom.
		String counter = workoutSelectedID == 1 ? Achievements.beginnerWorkouts
				: workoutSelectedID == 2 ? Achievements.intermediateWorkouts : Achievements.customWorkouts;
		myDb.insertHistoryRow(DATE_FORMAT.format(now.getTime()), workoutSelectedID == 1 ? circuits : 0,
				workoutSelectedID == 2 ? circuits : 0, workoutSelectedID > 2 ? circuits : 0);
		SharedPreferences workouts = getSharedPreferences(counter, Context.MODE_PRIVATE);
		workouts.edit().putInt(counter, workouts.getInt(counter, 0) + 1).commit();

		int circuitsToday = 0;
		Cursor today = myDb.getHistoryDailyRows(DAY_FORMAT.format(now.getTime()));
		for (boolean more = today.moveToFirst(); more; more = today.moveToNext()) {
			circuitsToday += today.getInt(DBAdapter.COL_BEGINNER) + today.getInt(DBAdapter.COL_INTERMEDIATE) + today.getInt(DBAdapter.COL_CUSTOM);
		}
		today.close();
		raiseLevel(Achievements.dailyCircuitsAchievement, circuitsToday);
		int daysThisWeek = 0;
		for (int daysAgo = 0; daysAgo < 7; daysAgo++) {
			if (trained(daysAgo)) daysThisWeek++;
		}
		raiseLevel(Achievements.weeklyTrainingAchievement, daysThisWeek);
		int daysInRow = 0;
		while (trained(daysInRow)) daysInRow++;
		raiseLevel(Achievements.consecutiveDayAchievement, daysInRow);
	}

	private boolean trained(int daysAgo) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, -daysAgo);
		Cursor cursor = myDb.getHistoryDailyRows(DAY_FORMAT.format(day.getTime()));
		boolean trained = cursor.getCount() > 0;
		cursor.close();
		return trained;
	}

	/**
	 * Levels 1 to 4 are reached at a count of 2, 3, 4 and 5. A level is never lowered.
	 */
	private void raiseLevel(String achievement, int count) {
		SharedPreferences level = getSharedPreferences(achievement, Context.MODE_PRIVATE);
		int reached = Math.min(count - 1, 4);
		if (reached > level.getInt(achievement, 0)) {
			level.edit().putInt(achievement, reached).commit();
		}
	}

	@Override
	protected void onDestroy() {
		// Leaving before the end stops the countdown, so nothing is recorded.
		handler.removeCallbacks(tick);
		myDb.close();
		super.onDestroy();
	}
}
