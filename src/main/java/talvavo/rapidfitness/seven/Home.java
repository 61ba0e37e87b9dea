/*
 * Runs the app's home screen: it wires the menu buttons to other screens, shows the chosen
 * workout's name and icon from a database, and opens two dialogs, one listing database workouts
 * and one offering circuits 1 to 5 with total times worked out from the chosen workout's row.
 * Choices persist in separate SharedPreferences files (workout id, circuit number, random toggle,
 * spinner position), and the database stays open from setupVariables until onDestroy. On first run
 * it shows a one-off workout dialog and schedules a daily alarm. Pressing back may swap the whole
 * layout for an ad screen, and the interstitialShowing flag then makes onResume restart Home and
 * the next back press finish.
 */
package talvavo.rapidfitness.seven;

import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as the click listener for every home button and as the item listener for the circuit list;
 * the workout list uses its own anonymous listener instead.
 */
public class Home extends ActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	ActionBar bar;
	Button bExercises, bCustom, bAchievements, bCalendar, bWorkout, bCircuits;
	ToggleButton bRandom;
	Boolean randomCheck;
	ImageView ivWorkout, ivCircuit;
	TextView tvWorkout, tvCircuit, tvDuration;
	RelativeLayout workoutSelectionLayout;
	ListView workoutList, circuitList;
	Dialog workoutSelectionDialog, circuitDialog;
	/**
	 * Each preferences file holds a single value, stored under a key equal to the file's own name.
	 */
	SharedPreferences Circuits, WorkoutSelected, SpinnerPosition, Random;
	/**
	 * Each string is used both as a preferences file name and as the key inside that file.
	 */
	public static String circuits = "circuits", workoutSelected = "workoutSelected", random = "random", spinner = "spinner";
	DBAdapter myDb;
	int workoutSelectedID, numberOfExercises;
	ArrayList<Integer> exerciseList;
	/**
	 * Exercise ids copied from the selected workout's row; a value of zero or less marks an unused
	 * slot when the exercise count is worked out.
	 */
	int exercise1, exercise2, exercise3, exercise4, exercise5, exercise6, exercise7, exercise8, exercise9, exercise10, exercise11, exercise12, exercise13, exercise14, exercise15, exercise16, exercise17, exercise18, exercise19, exercise20;
	/**
	 * Whole seconds after getWorkoutDuration converts them from the database's milliseconds.
	 */
	int exerciseDuration, restDuration;
	String[] circuitTitles;
	MyAdapter circuitAdapter;
	AdView adView;
	/**
	 * Screen size and measured workout-button size in pixels, kept as doubles for the ratio checks
	 * in setViewDimensions.
	 */
	double screenWidth, screenHeight, buttonHeight, buttonWidth;
	int workoutHours, workoutMinutes, workoutSeconds;
	/**
	 * totalWorkoutInstalled is set once in onCreate; interstitialShowing turns true once the ad
	 * layout replaces the home layout.
	 */
	Boolean totalWorkoutInstalled = false, interstitialShowing = false;
	AlarmManager am;
	Intent alarmIntent;
	PendingIntent mAlarmSender;
	TextToSpeech tts;
	/**
	 * workoutDuration1 to workoutDuration5 are total seconds for circuits 1 to 5, shown in the
	 * circuit dialog rows.
	 */
	int spinnerPosition, workoutDuration1, workoutDuration2, workoutDuration3, workoutDuration4, workoutDuration5;
	/**
	 * advanced1 to advanced4 are extra seconds per round for certain exercise ids; circuitSelected
	 * is the stored circuit, 1 to 5.
	 */
	int advanced1 = 0, advanced2 = 0, advanced3 = 0, advanced4 = 0, circuitSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setDisplayUseLogoEnabled(true);
		setContentView(R.layout.home_layout);
		// Must run first: the later steps need bWorkout, the open database, the preferences files,
		// tvWorkout and the alarm fields that it sets up.
		setupVariables();
		getViewDimensions();
		checkIfDialogRun();
		detectTotalWorkoutInstall();

		//Google Analytics Screen Tracker
		try{
			// Any failure here, including the application not being an Analytics instance, is
			// swallowed so tracking can never stop the screen from opening.
			Tracker t = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
			t.setScreenName("Home");
			t.send(new HitBuilders.AppViewBuilder().build());}
		catch(Exception e){}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees when the screen is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	private void setupVariables() {
		//Set up variables
		bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AB3334")));
		bar.setTitle("7 Min Workout");

		//Overflow button always present
		try {
			// Reflection sets the platform's private permanent-menu-key flag to false so the
			// action bar shows its overflow menu even on devices with a hardware menu key; if the
			// field is absent, getDeclaredField throws and the catch ignores it.
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if (menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
		}

		alarmIntent = new Intent(this, AlarmReceiver.class);
		am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Broadcast to AlarmReceiver with request code 0 and no flags; startAlarm schedules this
		// same PendingIntent.
		mAlarmSender = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);

		// Created here because getWorkoutDuration clears and refills this list rather than
		// creating it.
		exerciseList = new ArrayList<>();
		bExercises = (Button) findViewById(R.id.bExercises);
		bCustom = (Button) findViewById(R.id.bCustom);
		bAchievements = (Button) findViewById(R.id.bAchievements);
		bCalendar = (Button) findViewById(R.id.bCalendar);
		bWorkout = (Button) findViewById(R.id.bWorkout);
		bCircuits = (Button) findViewById(R.id.bCircuits);
		bRandom = (ToggleButton) findViewById(R.id.bRandom);
		bExercises.setOnClickListener(this);
		bCustom.setOnClickListener(this);
		bAchievements.setOnClickListener(this);
		bCalendar.setOnClickListener(this);
		bWorkout.setOnClickListener(this);
		bCircuits.setOnClickListener(this);
		bRandom.setOnClickListener(this);
		// The connection stays open for the life of the activity; populateListFromDB,
		// getWorkoutDuration and onResume all read through myDb, and onDestroy closes it.
		openDB();

		// Placeholder dialogs so the isShowing checks in onBackPressed work before the user opens
		// either one; each opener replaces its field with a new Dialog.
		workoutSelectionDialog = new Dialog(this);
		circuitDialog = new Dialog(this);

		//Workout Image setup
		ivWorkout = (ImageView) findViewById(R.id.ivWorkout);
		workoutSelectionLayout = (RelativeLayout) findViewById(R.id.workoutSelectionLayout);
		workoutSelectionLayout.setOnClickListener(this);

		//Shared Preferences
		WorkoutSelected = getSharedPreferences(workoutSelected, Context.MODE_PRIVATE);
		SpinnerPosition = getSharedPreferences(spinner, Context.MODE_PRIVATE);
		// Falls back to 1 when nothing has been saved yet.
		spinnerPosition = SpinnerPosition.getInt(spinner, 1);

		Random = getSharedPreferences(random, Context.MODE_PRIVATE);
		// Falls back to false; the toggle starts from the stored value, and onClick flips the same
		// field.
		randomCheck = Random.getBoolean(random, false);
		bRandom.setChecked(randomCheck);

		//Circuit setup
		Circuits = getSharedPreferences(circuits, Context.MODE_PRIVATE);
		// Falls back to circuit 1; a stored value outside 1 to 5 keeps the background from the
		// layout.
		circuitSelected = Circuits.getInt(circuits, 1);
		if (circuitSelected == 1) {bCircuits.setBackgroundResource(R.drawable.circuit1_button);
		} else if (circuitSelected == 2) {bCircuits.setBackgroundResource(R.drawable.circuit2_button);
		} else if (circuitSelected == 3) {bCircuits.setBackgroundResource(R.drawable.circuit3_button);
		} else if (circuitSelected == 4) {bCircuits.setBackgroundResource(R.drawable.circuit4_button);
		} else if (circuitSelected == 5) {bCircuits.setBackgroundResource(R.drawable.circuit5_button);
		}

		tvWorkout = (TextView) findViewById(R.id.tvWorkout);
	}

   private void startAlarm() {
       // Set the alarm here.
       Calendar calendar = Calendar.getInstance();
       // Fields are set on today's date in local time, so the first trigger is today at 17:30:00.
       calendar.set(Calendar.HOUR_OF_DAY, 17); // At the hour you wanna fire (5pm)
       calendar.set(Calendar.MINUTE, 30);
       calendar.set(Calendar.SECOND, 0);
       // RTC_WAKEUP wakes the device; the broadcast then repeats every INTERVAL_DAY from that
       // first trigger.
       am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, mAlarmSender);
   }

	private void getViewDimensions() {
		//Get screen dimensions
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		// Fills size with the display's width and height in pixels.
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;

		//Get button dimensions and set them
		final ViewTreeObserver vto = bWorkout.getViewTreeObserver();
		// Measured sizes are still zero before layout, so the button is read just before its first
		// draw; the listener removes itself to run only once, and returning true lets that draw go
		// ahead.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				bWorkout.getViewTreeObserver().removeOnPreDrawListener(this);
				buttonHeight = bWorkout.getMeasuredHeight();
				buttonWidth = bWorkout.getMeasuredWidth();
				setViewDimensions();
				return true;
			}
		});
	}

	private void setViewDimensions() {
			// Caps the button at 41% of screen height and sets its width to 35.66% of screen
			// height, keeping the same aspect; for a 1280 px tall screen and a 600 px button,
			// height becomes round(524.8) = 525 and width round(456.448) = 456, and a button that
			// already fits is left alone.
			if (buttonHeight > screenHeight * 0.41) {
				bWorkout.getLayoutParams().height = (int) Math.round(screenHeight * 0.41);
				bWorkout.getLayoutParams().width = (int) Math.round(screenHeight * 0.3566);
				bWorkout.requestLayout();
			}
	}

	public void populateListFromDB() {
		// startManagingCursor ties this cursor's lifetime to the activity, so it is not closed
		// here.
		Cursor cursor = myDb.getAllRows();
		startManagingCursor(cursor);
		String[] fromFieldNames = new String[] {"name", "image"};
		// The "name" and "image" columns map in order to the row's text and image views; the long
		// id that the item listener receives is the row's database id.
		int[] toViewIDs = new int[] {R.id.tvName, R.id.ivWorkout};

		SimpleCursorAdapter myCursorAdapter = new SimpleCursorAdapter(this, R.layout.workout_row, cursor, fromFieldNames, toViewIDs);
		workoutList.setAdapter(myCursorAdapter);
		workoutList.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View viewClicked, int position, long idInDB) {
				//Saves the selected workout by its database id
				WorkoutSelected.edit().putInt(workoutSelected, (int)idInDB).commit();
				//Sets the title feature from the database
				Cursor cursor = myDb.getRow(idInDB);
				tvWorkout.setText(cursor.getString(DBAdapter.COL_NAME));
				//gets the image id and sets the image
				ivWorkout.setImageResource(cursor.getInt(DBAdapter.COL_IMAGE));
				cursor.close();
				// Dismisses whichever dialog currently owns workoutList, either the normal
				// selection dialog or the first-run dialog.
				workoutSelectionDialog.dismiss();
			}
		});
	}

	private void openDB() {
			myDb = new DBAdapter(this);
			// Opened once from setupVariables; closeDB in onDestroy is the matching call.
			myDb.open();
	}

	private void closeDB() {
		myDb.close();
	}

	private void circuitDialog() {
		// A new dialog each time, so the circuitDialog field always refers to the one on screen
		// for onItemClick and onBackPressed.
		circuitDialog = new Dialog(this);
		circuitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		circuitDialog.setContentView(R.layout.circuit_dialog);
		circuitDialog.show();
		//Set the size of the Circuit Dialog
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// 90% of the display width, so a 1080 px wide screen gives 972 px; the height wraps the
		// list.
		int width = (int)(displayMetrics.widthPixels * 0.90);
		circuitDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Must run before the adapter is attached, because getView reads workoutDuration1 to
		// workoutDuration5 as each row is built.
		getWorkoutDuration();

		circuitList = (ListView) circuitDialog.findViewById(R.id.circuitList);
		// Title order matches the list positions 0 to 4 that onItemClick maps to circuits 1 to 5.
		circuitTitles = getResources().getStringArray(R.array.circuitTitles);
		circuitAdapter = new MyAdapter(this, circuitTitles);
		circuitList.setAdapter(circuitAdapter);
		circuitList.setOnItemClickListener(this);
	}

	private void getWorkoutDuration() {
		// Workout 1 is used when no choice has been saved.
		workoutSelectedID = WorkoutSelected.getInt(workoutSelected, 1);
		Cursor cursor = myDb.getRow(workoutSelectedID);

		// If the row is missing, the exercise fields and exerciseList keep their earlier values
		// (zero at first), and the totals below use them.
		if(cursor.moveToFirst()) {
			exercise1 = cursor.getInt(DBAdapter.COL_EXERCISE1);
			exercise2 = cursor.getInt(DBAdapter.COL_EXERCISE2);
			exercise3 = cursor.getInt(DBAdapter.COL_EXERCISE3);
			exercise4 = cursor.getInt(DBAdapter.COL_EXERCISE4);
			exercise5 = cursor.getInt(DBAdapter.COL_EXERCISE5);
			exercise6 = cursor.getInt(DBAdapter.COL_EXERCISE6);
			exercise7 = cursor.getInt(DBAdapter.COL_EXERCISE7);
			exercise8 = cursor.getInt(DBAdapter.COL_EXERCISE8);
			exercise9 = cursor.getInt(DBAdapter.COL_EXERCISE9);
			exercise10 = cursor.getInt(DBAdapter.COL_EXERCISE10);
			exercise11 = cursor.getInt(DBAdapter.COL_EXERCISE11);
			exercise12 = cursor.getInt(DBAdapter.COL_EXERCISE12);
			exercise13 = cursor.getInt(DBAdapter.COL_EXERCISE13);
			exercise14 = cursor.getInt(DBAdapter.COL_EXERCISE14);
			exercise15 = cursor.getInt(DBAdapter.COL_EXERCISE15);
			exercise16 = cursor.getInt(DBAdapter.COL_EXERCISE16);
			exercise17 = cursor.getInt(DBAdapter.COL_EXERCISE17);
			exercise18 = cursor.getInt(DBAdapter.COL_EXERCISE18);
			exercise19 = cursor.getInt(DBAdapter.COL_EXERCISE19);
			exercise20 = cursor.getInt(DBAdapter.COL_EXERCISE20);
			// The duration columns hold milliseconds; integer division gives whole seconds, so
			// 45500 becomes 45.
			exerciseDuration = cursor.getInt(DBAdapter.COL_EXERCISE_DURATION) / 1000;
			restDuration = cursor.getInt(DBAdapter.COL_REST_DURATION) / 1000;

			//Add each exercise to the exerciseList eliminating
			//the need to use IF statements
			exerciseList.removeAll(exerciseList);
			exerciseList.add(exercise1);
			exerciseList.add(exercise2);
			exerciseList.add(exercise3);
			exerciseList.add(exercise4);
			exerciseList.add(exercise5);
			exerciseList.add(exercise6);
			exerciseList.add(exercise7);
			exerciseList.add(exercise8);
			exerciseList.add(exercise9);
			exerciseList.add(exercise10);
			exerciseList.add(exercise11);
			exerciseList.add(exercise12);
			exerciseList.add(exercise13);
			exerciseList.add(exercise14);
			exerciseList.add(exercise15);
			exerciseList.add(exercise16);
			exerciseList.add(exercise17);
			exerciseList.add(exercise18);
			exerciseList.add(exercise19);
			exerciseList.add(exercise20);
		}
		// The count below is the highest slot holding a positive id, so gaps still count: ids in
		// slots 1 to 12 give 12 even if slot 5 is zero; if every slot is zero, the previous count
		// stays.
		cursor.close();

		//Sets the number of exercises used by checking for > 0 in each exercise
		if (exercise20 > 0) {numberOfExercises = 20;
		} else if (exercise19 > 0) {numberOfExercises = 19;
		} else if (exercise18 > 0) {numberOfExercises = 18;
		} else if (exercise17 > 0) {numberOfExercises = 17;
		} else if (exercise16 > 0) {numberOfExercises = 16;
		} else if (exercise15 > 0) {numberOfExercises = 15;
		} else if (exercise14 > 0) {numberOfExercises = 14;
		} else if (exercise13 > 0) {numberOfExercises = 13;
		} else if (exercise12 > 0) {numberOfExercises = 12;
		} else if (exercise11 > 0) {numberOfExercises = 11;
		} else if (exercise10 > 0) {numberOfExercises = 10;
		} else if (exercise9 > 0) {numberOfExercises = 9;
		} else if (exercise8 > 0) {numberOfExercises = 8;
		} else if (exercise7 > 0) {numberOfExercises = 7;
		} else if (exercise6 > 0) {numberOfExercises = 6;
		} else if (exercise5 > 0) {numberOfExercises = 5;
		} else if (exercise4 > 0) {numberOfExercises = 4;
		} else if (exercise3 > 0) {numberOfExercises = 3;
		} else if (exercise2 > 0) {numberOfExercises = 2;
		} else if (exercise1 > 0) {numberOfExercises = 1;}

		//Checks for exercises 15, 17, 19 and 20, which add extra time
		advanced1 = 0;
		advanced2 = 0;
		advanced3 = 0;
		advanced4 = 0;
		// The extras are reset first so a workout without those ids does not keep extras from the
		// previously chosen one.
		checkForAdvanced();

		//Gets the workout duration based on the number of exercises,
		//exercise duration, rest duration and how many times
		//the workout should be done
		workoutDuration1 = ((numberOfExercises *
							exerciseDuration) +
								advanced1 + advanced2 + advanced3 + advanced4);
		// One round is every exercise plus its rest plus the extras; with 12 exercises, 30 s work,
		// 10 s rest and no extras that is 360 + 120 = 480.
		workoutDuration1 = workoutDuration1 +
							(numberOfExercises * restDuration);
		// No rest follows the final exercise, so one rest is removed: 480 − 10 = 470 s for circuit
		// 1.
		workoutDuration1 = workoutDuration1 -
							 restDuration;

		workoutDuration2 = ((numberOfExercises *
								exerciseDuration) +
									advanced1 + advanced2 + advanced3 + advanced4);
		workoutDuration2 = workoutDuration2 +
							(numberOfExercises * restDuration);
		// Rounds scale the whole round, extras and rests included, before the last rest is
		// removed: 480 × 2 − 10 = 950 s.
		workoutDuration2 = workoutDuration2 * 2;
		workoutDuration2 = workoutDuration2 -
							restDuration;

		workoutDuration3 = ((numberOfExercises *
									exerciseDuration) +
										advanced1 + advanced2 + advanced3 + advanced4);
		workoutDuration3 = workoutDuration3 +
							(numberOfExercises * restDuration);
		// Same pattern with three rounds: 480 × 3 − 10 = 1430 s.
		workoutDuration3 = workoutDuration3 * 3;
		workoutDuration3 = workoutDuration3 -
							restDuration;

		workoutDuration4 = ((numberOfExercises *
									exerciseDuration) +
										advanced1 + advanced2 + advanced3 + advanced4);
		workoutDuration4 = workoutDuration4 +
							(numberOfExercises * restDuration);
		workoutDuration4 = workoutDuration4 * 4;
		workoutDuration4 = workoutDuration4 -
							restDuration;

		workoutDuration5 = ((numberOfExercises *
									exerciseDuration) +
										advanced1 + advanced2 + advanced3 + advanced4);
		workoutDuration5 = workoutDuration5 +
							(numberOfExercises * restDuration);
		workoutDuration5 = workoutDuration5 * 5;
		workoutDuration5 = workoutDuration5 -
							restDuration;
	}

	/**
	 * Each listed id adds its extra once per round, however often it appears; with 30 s work and
	 * 10 s rest, id 17 adds 30 × 3 + 10 = 100 s and ids 15, 19 and 20 add 30 s each.
	 */
	private void checkForAdvanced() {
		if (exerciseList.contains(15)) {advanced1 = exerciseDuration;}
		if (exerciseList.contains(17)) {advanced2 = (exerciseDuration*3) + restDuration;}
		if (exerciseList.contains(19)) {advanced3 = exerciseDuration;}
		if (exerciseList.contains(20)) {advanced4 = exerciseDuration;}
	}

	private void setCircuitDuration(int workoutDuration) {
		//set the total workout durations for the circuit dialog
		workoutHours = workoutDuration/3600;
		workoutMinutes = (workoutDuration % 3600) / 60;
		workoutSeconds = (workoutDuration % 60);
		// Writes into whatever row view tvDuration last pointed to, so callers must assign
		// tvDuration first.
		tvDuration.setText(String.format("%02d:%02d:%02d", workoutHours, workoutMinutes, workoutSeconds));
	}

	private void workoutSelectionDialog() {
		workoutSelectionDialog = new Dialog(this);
		workoutSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		workoutSelectionDialog.setContentView(R.layout.workout_selection_dialog);
		workoutSelectionDialog.show();
		//Set the size of the Workout Selection Dialog
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int width = (int)(displayMetrics.widthPixels * 0.90);
		// 90% of width and 61% of height, so a 1080 × 1920 display gives a 972 × 1171 dialog.
		int height = (int)(displayMetrics.heightPixels * 0.61);
		workoutSelectionDialog.getWindow().setLayout(width, height);

		workoutList = (ListView) workoutSelectionDialog.findViewById(R.id.workoutList);
		// workoutList must be found in the new dialog before the adapter and listener are
		// attached.
		populateListFromDB();
	}

	private void firstOpenDialog() {
		workoutSelectionDialog = new Dialog(this);
		workoutSelectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Uses a different layout but the same list id and dialog field, so choosing a workout
		// dismisses this first-run dialog too; no size is set.
		workoutSelectionDialog.setContentView(R.layout.first_open_dialog);
		workoutSelectionDialog.show();
		workoutList = (ListView) workoutSelectionDialog.findViewById(R.id.workoutList);
		populateListFromDB();
	}

	private void checkIfDialogRun() {
		SharedPreferences dialogOnce = PreferenceManager.getDefaultSharedPreferences(this);
		// The "firstRun" key defaults to true, so the dialog and the alarm happen once until the
		// flag is written false below.
		if (dialogOnce.getBoolean("firstRun", true)) {
			//Do firstOpenDialog method
			firstOpenDialog();
			//Call the method to start the notifications
			startAlarm();
			//Set so dialog will only open once
			dialogOnce.edit().putBoolean("firstRun", false).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.actionbar_layout, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each item opens its screen with CLEAR_TOP and NEW_TASK; true is returned for every item,
		// recognised or not.
		switch (item.getItemId()) {
			case R.id.bOptions:
				Intent options = new Intent(this, Options.class);
				options.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				options.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(options);
				break;
			case R.id.bRapidFitness:
				Intent rapidFitness = new Intent(this, RapidFitness.class);
				rapidFitness.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				rapidFitness.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(rapidFitness);
				break;
			case R.id.bNotifications:
				Intent notifications = new Intent(this, Notifications.class);
				notifications.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				notifications.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(notifications);
				break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {

		// Screen buttons start their activity with the same flag pair; the selection area and the
		// circuit button open dialogs instead.
		switch (v.getId()) {
			case R.id.bExercises:
				Intent exercise = new Intent(this, ExerciseList.class);
				exercise.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				exercise.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(exercise);
				break;

			case R.id.bCustom:
				Intent custom = new Intent(this, CustomWorkout.class);
				custom.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				custom.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(custom);
				break;

			case R.id.bAchievements:
				Intent achievements = new Intent(this, Achievements.class);
				achievements.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				achievements.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(achievements);
				break;

			case R.id.bCalendar:
				Intent calendar = new Intent(this, CalendarActivity.class);
				calendar.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				calendar.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(calendar);
				break;

			case R.id.bWorkout:
				Intent workout = new Intent(this, Workout.class);
				workout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				workout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(workout);
				break;

			case R.id.workoutSelectionLayout:
				workoutSelectionDialog();
				break;

			case R.id.bRandom:
				// The stored flag is flipped rather than read from the toggle; the two stay in
				// step only because setupVariables started the toggle from the same value.
				if (randomCheck == true) {randomCheck = false;}
				else if (randomCheck == false) {randomCheck = true;}
				Random.edit().putBoolean(random, randomCheck).commit();
				break;

			case R.id.bCircuits:
				circuitDialog();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		parent.getItemAtPosition(position);
		// List position 0 to 4 saves circuit 1 to 5 and updates the button; any other position
		// leaves the dialog open.
		switch (position) {
		case 0:
			Circuits.edit().putInt(circuits, 1).commit();
			bCircuits.setBackgroundResource(R.drawable.circuit1_button);
			circuitDialog.dismiss();
			break;
		case 1:
			Circuits.edit().putInt(circuits, 2).commit();
			bCircuits.setBackgroundResource(R.drawable.circuit2_button);
			circuitDialog.dismiss();
			break;
		case 2:
			Circuits.edit().putInt(circuits, 3).commit();
			bCircuits.setBackgroundResource(R.drawable.circuit3_button);
			circuitDialog.dismiss();
			break;
		case 3:
			Circuits.edit().putInt(circuits, 4).commit();
			bCircuits.setBackgroundResource(R.drawable.circuit4_button);
			circuitDialog.dismiss();
			break;
		case 4:
			Circuits.edit().putInt(circuits, 5).commit();
			bCircuits.setBackgroundResource(R.drawable.circuit5_button);
			circuitDialog.dismiss();
			break;
		}
	}

	/**
	 * Inner, non-static adapter: getView writes the activity's tvCircuit, tvDuration and ivCircuit
	 * fields and reads its duration fields.
	 */
	class MyAdapter extends ArrayAdapter<String> {
		Context context;
		String[] titleArray;

		MyAdapter(Context c, String[] titles) {
			super(c, R.layout.circuit_row, R.id.tvMainHeading, titles);
			this.context = c;
			this.titleArray = titles;
		}

			public View getView(int position, View convertView,
					ViewGroup parent) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A new row is inflated on every call and convertView is not used; positions 0 to
				// 3 map to circuits 1 to 4, and any later position shows circuit 5.
				View row = null;

				if (position == 0) {
					row = inflater.inflate(R.layout.circuit_row, parent, false);
					tvCircuit = (TextView) row.findViewById(R.id.tvCircuit);
					tvCircuit.setText(titleArray[position]);
					// tvDuration must point at this row before setCircuitDuration, which writes
					// into that field.
					tvDuration = (TextView) row.findViewById(R.id.tvDuration);
					setCircuitDuration(workoutDuration1);
					ivCircuit = (ImageView) row.findViewById(R.id.ivCircuit);
					ivCircuit.setImageResource(R.drawable.circuit1_small);
				} else if (position == 1) {
					row = inflater.inflate(R.layout.circuit_row, parent, false);
					tvCircuit = (TextView) row.findViewById(R.id.tvCircuit);
					tvCircuit.setText(titleArray[position]);
					tvDuration = (TextView) row.findViewById(R.id.tvDuration);
					setCircuitDuration(workoutDuration2);
					ivCircuit = (ImageView) row.findViewById(R.id.ivCircuit);
					ivCircuit.setImageResource(R.drawable.circuit2_small);
				} else if (position == 2) {
					row = inflater.inflate(R.layout.circuit_row, parent, false);
					tvCircuit = (TextView) row.findViewById(R.id.tvCircuit);
					tvCircuit.setText(titleArray[position]);
					tvDuration = (TextView) row.findViewById(R.id.tvDuration);
					setCircuitDuration(workoutDuration3);
					ivCircuit = (ImageView) row.findViewById(R.id.ivCircuit);
					ivCircuit.setImageResource(R.drawable.circuit3_small);
				} else if (position == 3) {
					row = inflater.inflate(R.layout.circuit_row, parent, false);
					tvCircuit = (TextView) row.findViewById(R.id.tvCircuit);
					tvCircuit.setText(titleArray[position]);
					tvDuration = (TextView) row.findViewById(R.id.tvDuration);
					setCircuitDuration(workoutDuration4);
					ivCircuit = (ImageView) row.findViewById(R.id.ivCircuit);
					ivCircuit.setImageResource(R.drawable.circuit4_small);
				} else {
					row = inflater.inflate(R.layout.circuit_row, parent, false);
					tvCircuit = (TextView) row.findViewById(R.id.tvCircuit);
					tvCircuit.setText(titleArray[position]);
					tvDuration = (TextView) row.findViewById(R.id.tvDuration);
					setCircuitDuration(workoutDuration5);
					ivCircuit = (ImageView) row.findViewById(R.id.ivCircuit);
					ivCircuit.setImageResource(R.drawable.circuit5_small);
				}
				return row;
			}
		}

	private void detectTotalWorkoutInstall() {
		PackageManager pm = getPackageManager();
		try {
			// Any package info found means the app is installed; NameNotFoundException means it is
			// not, and onBackPressed reads the result.
			pm.getPackageInfo("talvavo.rapidfitness.total", PackageManager.GET_ACTIVITIES);
			totalWorkoutInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			totalWorkoutInstalled = false;
		}
	}

	private void loadTotalWorkoutInterstitial() {
		// Set before the layout swap so that onResume and onBackPressed know the ad screen is up.
		interstitialShowing = true;
		bar.hide();
		// Replaces the whole home layout; fields such as tvWorkout still refer to the detached
		// home views.
		setContentView(R.layout.total_workout_ad_layout);
		final Button bClose = (Button) findViewById(R.id.bClose);
		final RelativeLayout bBuy = (RelativeLayout) findViewById(R.id.bBuy);
		adView = (AdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		bClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the ad screen ends the activity.
				finish();
			}
		});

		bBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tries the store app through its URI scheme; if no activity handles it, the catch
				// opens the web store page instead.
				finish();
				Uri uri = Uri.parse("market://details?id=talvavo.rapidfitness.total");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=talvavo.rapidfitness.total")));
				}
			}
		});

	}

	protected void onResume() {
		// adView exists only after the ad screen has loaded; the same null check guards pause and
		// destroy.
		if (adView != null) {
			adView.resume();
		}
		workoutSelectedID = WorkoutSelected.getInt(workoutSelected, 1);
		Cursor cursor = null;

		// If reading the saved workout's row throws, its cursor is closed and workout 1 is used
		// instead, and the icon below follows that id.
		try {
			// Workout 1 is used when no choice has been saved.
			cursor = myDb.getRow(workoutSelectedID);
			tvWorkout.setText(cursor.getString(DBAdapter.COL_NAME));}
		catch (Exception e) {
			if (cursor != null) cursor.close();
			workoutSelectedID = 1;
			cursor = myDb.getRow(workoutSelectedID);
			tvWorkout.setText(cursor.getString(DBAdapter.COL_NAME));}
		cursor.close();

		// The icon depends on the id only: 1 is beginner, 2 advanced, above 2 custom, and an id of
		// zero or less keeps the current image.
		if (workoutSelectedID == 1) {ivWorkout.setImageResource(R.drawable.beginner_icon);
		} else if (workoutSelectedID == 2) {ivWorkout.setImageResource(R.drawable.advanced_icon);
		}else if (workoutSelectedID > 2) {ivWorkout.setImageResource(R.drawable.custom_icon);}

		// After the ad screen, returning here finishes this instance and starts a fresh Home so
		// the normal layout comes back.
		if (interstitialShowing) {
			finish();
			Intent startHome = new Intent(this, Home.class);
			startActivity(startHome);
		}
		super.onResume();
	}

	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		// Matches openDB in setupVariables.
		closeDB();
		super.onDestroy();
	}

	public void onBackPressed() {
		// A back press on the ad screen finishes; if the other app is installed or a dialog is
		// showing, back finishes too; otherwise the first back press shows the ad screen and the
		// next one exits.
		if(interstitialShowing) {
			finish();
		} else if (totalWorkoutInstalled || workoutSelectionDialog.isShowing() || circuitDialog.isShowing()) {
			finish();
		} else {
			loadTotalWorkoutInterstitial();
		}
	}

}
