/*
 * Shows one of twenty exercises at a time, with its name, description, picture and a video search,
 * and lets the user step back and forth with buttons or horizontal swipes. onCreate reads the
 * starting number from the launching Intent, binds the views, fills them through setExerciseInfo,
 * loads a banner ad and logs a screen view. previousExercise and nextExercise move two shared
 * counters in step, retitle the action bar and call setExerciseInfo again, while the click and
 * swipe handlers keep the counters within 1 to 20. After the first layout pass, a one-shot
 * pre-draw listener shrinks the picture if it is taller than 45% of the screen.
 */
package talvavo.rapidfitness.seven;

import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Acts as its own click listener for both navigation buttons, and onClick tells them apart by view
 * id.
 */
public class ExerciseListLarge extends ActionBarActivity implements View.OnClickListener {
	ActionBar bar;
	/**
	 * currentExercisePosition drives the title and the 1-to-20 bounds, while currentExercise
	 * chooses the content shown. Both start from the same Intent extra, and each navigation step
	 * moves both by one. exercise1 to exercise20 hold the values 1 to 20 and serve as the steps of
	 * the previous and next chains.
	 */
	int currentExercisePosition, currentExercise, 
	// Exercise 1 Jumping Jacks
	// Exercise 2 Wall Sit
	// Exercise 3 Push-ups
	// Exercise 4 Crunches
	// Exercise 5 Step-ups
	// Exercise 6 Squats
	// Exercise 7 Chair Dips
	// Exercise 8 plank
	// Exercise 9 High Knees
	// Exercise 10 Alternating Lunges
	// Exercise 11 Rotational Push-ups
	// Exercise 12 Side Plank
	// Exercise 13 Reverse Lunge Elbow to Instep with Rotation
	// Exercise 14 Lateral Pillar Bridge
	// Exercise 15 Push-up to Row to Burpee
	// Exercise 16 Lateral Pillar Bridge
	// Exercise 17 Single-leg Romanian Dead Lift to Curl to Press
	// Exercise 18 Plank with Arm Lift
	// Exercise 19 Lateral Lunge to Overhead Tricep Extension
	// Exercise 20 Bent-Over Row
	exercise1 = 1, exercise2 = 2, exercise3 = 3, exercise4 = 4, exercise5 = 5, 
	exercise6 = 6, exercise7 = 7, exercise8 = 8, exercise9 = 9, exercise10 = 10, 
	exercise11 = 11, exercise12 = 12, exercise13 = 13, exercise14 = 14, exercise15 = 15, 
	exercise16 = 16, exercise17 = 17, exercise18 = 18, exercise19 = 19, exercise20 = 20;
	/**
	 * videoSearchTerm is handed to the YouTube app as is, while videoSearchURL holds the same
	 * words joined by '+' for the browser fallback URL, since nothing here encodes it. Both stay
	 * null until setExerciseInfo matches an exercise.
	 */
	String videoSearchTerm, videoSearchURL, exerciseNames[], exerciseDescriptions[];
	TextView tvExerciseName, tvDescription;
	ImageView ivExercise;
	Button bPrevious, bNext;
	/**
	 * Pixel sizes: the screen size comes from the default display and the image size from its
	 * measured size; they are used only to cap the picture height.
	 */
	double ivWidth, ivHeight, screenWidth, screenHeight;
	ScrollView exerciseListLargeLayout;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_list_large_layout);
		// setupVariables must run first, because setExerciseInfo writes into the views and string
		// arrays that it looks up.
		setupVariables();
		setExerciseInfo();
		loadAd();
		// Any exception from the tracker lookup or the send, such as the application not being an
		// Analytics instance, is swallowed so the screen still opens.
		try {
			Tracker t = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
			t.setScreenName("Exercise List Large");
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {}
		// Registered last; the image size is only read later, on the first draw, once the view has
		// been measured.
		getViewDimensions();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the call in onStop so Google Analytics can track the time this activity is
		// visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	private void setupVariables() {
		bar = getActionBar();
		ivExercise = (ImageView) findViewById(R.id.ivExercise);
		Intent exercise = getIntent();
		// Both counters come from the same extra. If it is absent, both are 0, no branch in
		// setExerciseInfo matches, the views keep their layout contents, and the title reads
		// "Exercise 0 of 20".
		currentExercisePosition = exercise.getIntExtra("currentExercise", 0);
		currentExercise = exercise.getIntExtra("currentExercise", 0);
		bar.setTitle("Exercise " + currentExercisePosition + " of 20");
		exerciseListLargeLayout = (ScrollView) findViewById(R.id.exerciseListLargeLayout);
		// A swipe right goes back and a swipe left goes forward, under the same 1-to-20 guards as
		// the buttons; vertical swipes do nothing.
		exerciseListLargeLayout.setOnTouchListener(new OnSwipeTouchListener(this) {
			public void onSwipeTop() { }

			@Override
			public void onSwipeRight() {
				if (currentExercisePosition > 1) previousExercise();
			}

			@Override
			public void onSwipeLeft() {
				if (currentExercisePosition < 20) nextExercise();
			}

			public void onSwipeBottom() { }
		});
		Resources res = getResources();
		// Both arrays are indexed by currentExercise minus one, so each needs at least 20 entries
		// in exercise order.
		exerciseNames = res.getStringArray(R.array.exercises);
		exerciseDescriptions = res.getStringArray(R.array.exercise_descriptions);
		tvExerciseName = (TextView) findViewById(R.id.tvExerciseName);
		tvDescription = (TextView) findViewById(R.id.tvDescription);
		bPrevious = (Button) findViewById(R.id.bPrevious);
		bNext = (Button) findViewById(R.id.bNext);
		bPrevious.setOnClickListener(this);
		bNext.setOnClickListener(this);
	}
	
	private void loadAd() {
		adView = (AdView) findViewById(R.id.adView);
		// Marks the emulator and one listed device id as test devices, so those receive test ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID").build();
		adView.loadAd(adRequest);
	}

	private void getViewDimensions() {
		// The screen size in pixels is read once here and is not refreshed afterwards.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y;
		ViewTreeObserver vto = ivExercise.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// The listener removes itself first so it runs only on the first draw; by then the
				// image has been measured, which is not yet true during onCreate. Returning true
				// lets that draw go ahead.
				ivExercise.getViewTreeObserver().removeOnPreDrawListener(this);
				ivHeight = ivExercise.getMeasuredHeight();
				ivWidth = ivExercise.getMeasuredWidth();
				setViewDimensions();
				return true;
			}
		});
	}

	/**
	 * If the measured image is taller than 45% of the screen height, sets both width and height to
	 * that limit, which makes it square, and requests a new layout so the change takes effect. On
	 * a 1920-pixel-tall screen the limit is round(864.0) = 864, so a 1000-pixel-tall image becomes
	 * 864 by 864 and a 700-pixel one is left alone. Width is never checked on its own.
	 */
	private void setViewDimensions() {
		if (ivHeight > screenHeight*0.45) {
			ivExercise.getLayoutParams().height = (int) Math.round(screenHeight*0.45);
			ivExercise.getLayoutParams().width = (int) Math.round(screenHeight*0.45);
			ivExercise.requestLayout();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Supplies the bVideo action handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.actionbar_layout_exercise_list, menu);
		return true;
	}
	
	/**
	 * Returns true for every item, whether handled or not.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.bVideo:
			try {
				// Search for the video with the YouTube app
				Intent intent = new Intent("android.intent.action.SEARCH");
				intent.setPackage("com.google.android.youtube");
				intent.putExtra("query", videoSearchTerm);
				// NEW_TASK starts the YouTube app in its own task instead of on top of this
				// activity's task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// If the YouTube app is missing, open the search in a browser instead
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/results?search_query=" + videoSearchURL));
				// videoSearchURL is appended without encoding, so its terms must already use '+'
				// for spaces.
				startActivity(intent);
			}
			break;
		}
		return true;
	}

	/**
	 * Each branch shows entry currentExercise minus one from the name and description arrays, the
	 * drawable numbered like the exercise, and the two search strings. Values outside 1 to 20
	 * match nothing and change nothing. Example: 7 shows index 6 and sets the searches "chair
	 * dips" and "chair+dips".
	 */
	private void setExerciseInfo() {
		if (currentExercise == 1) {	
			// Set the info for currentExercise == 1
			tvExerciseName.setText(exerciseNames[0]);
			tvDescription.setText(exerciseDescriptions[0]);
			ivExercise.setImageResource(R.drawable.exercise1);
			videoSearchTerm = "jumping jacks";
			videoSearchURL = "jumping+jacks";
		} else if (currentExercise == 2) {	
			// Set the info for currentExercise == 2
			tvExerciseName.setText(exerciseNames[1]);
			tvDescription.setText(exerciseDescriptions[1]);
			ivExercise.setImageResource(R.drawable.exercise2);
			videoSearchTerm = "wall sit";
			videoSearchURL = "wall+sit";
		} else if (currentExercise == 3) {	
			// Set the info for currentExercise == 3
			tvExerciseName.setText(exerciseNames[2]);
			tvDescription.setText(exerciseDescriptions[2]);
			ivExercise.setImageResource(R.drawable.exercise3);
			videoSearchTerm = "push-ups";
			videoSearchURL = "push-ups";
		} else if (currentExercise == 4) {	
			// Set the info for currentExercise == 4
			tvExerciseName.setText(exerciseNames[3]);
			tvDescription.setText(exerciseDescriptions[3]);
			ivExercise.setImageResource(R.drawable.exercise4);
			videoSearchTerm = "crunches";
			videoSearchURL = "crunches";
		} else if (currentExercise == 5) {	
			// Set the info for currentExercise == 5
			tvExerciseName.setText(exerciseNames[4]);
			tvDescription.setText(exerciseDescriptions[4]);
			ivExercise.setImageResource(R.drawable.exercise5);
			videoSearchTerm = "step-ups";
			videoSearchURL = "step-ups";
		} else if (currentExercise == 6) {	
			// Set the info for currentExercise == 6
			tvExerciseName.setText(exerciseNames[5]);
			tvDescription.setText(exerciseDescriptions[5]);
			ivExercise.setImageResource(R.drawable.exercise6);
			videoSearchTerm = "squats";
			videoSearchURL = "squats";
		} else if (currentExercise == 7) {	
			// Set the info for currentExercise == 7
			tvExerciseName.setText(exerciseNames[6]);
			tvDescription.setText(exerciseDescriptions[6]);
			ivExercise.setImageResource(R.drawable.exercise7);
			videoSearchTerm = "chair dips";
			videoSearchURL = "chair+dips";
		} else if (currentExercise == 8) {	
			// Set the info for currentExercise == 8
			tvExerciseName.setText(exerciseNames[7]);
			tvDescription.setText(exerciseDescriptions[7]);
			ivExercise.setImageResource(R.drawable.exercise8);
			videoSearchTerm = "plank";
			videoSearchURL = "plank";
		} else if (currentExercise == 9) {	
			// Set the info for currentExercise == 9
			tvExerciseName.setText(exerciseNames[8]);
			tvDescription.setText(exerciseDescriptions[8]);
			ivExercise.setImageResource(R.drawable.exercise9);
			videoSearchTerm = "high knees";
			videoSearchURL = "high+knees";
		} else if (currentExercise == 10) {	
			// Set the info for currentExercise == 10
			tvExerciseName.setText(exerciseNames[9]);
			tvDescription.setText(exerciseDescriptions[9]);
			ivExercise.setImageResource(R.drawable.exercise10);
			videoSearchTerm = "alternating lunges";
			videoSearchURL = "alternating+lunges";
		} else if (currentExercise == 11) {
			// Set the info for currentExercise == 11
			tvExerciseName.setText(exerciseNames[10]);
			tvDescription.setText(exerciseDescriptions[10]);
			ivExercise.setImageResource(R.drawable.exercise11);
			videoSearchTerm = "rotational push-ups";
			videoSearchURL = "rotational+push-ups";
		} else if (currentExercise == 12) {
			// Set the info for currentExercise == 12
			tvExerciseName.setText(exerciseNames[11]);
			tvDescription.setText(exerciseDescriptions[11]);
			ivExercise.setImageResource(R.drawable.exercise12);
			videoSearchTerm = "side plank";
			videoSearchURL = "side+plank";
		} else if (currentExercise == 13) {
			// Set the info for currentExercise == 13
			tvExerciseName.setText(exerciseNames[12]);
			tvDescription.setText(exerciseDescriptions[12]);
			ivExercise.setImageResource(R.drawable.exercise13);
			videoSearchTerm = "reverse lunge elbow to instep with rotation";
			videoSearchURL = "reverse+lunge+elbow+to+instep+with+rotation";
		} else if (currentExercise == 14) {
			// Set the info for currentExercise == 14
			tvExerciseName.setText(exerciseNames[13]);
			tvDescription.setText(exerciseDescriptions[13]);
			ivExercise.setImageResource(R.drawable.exercise14);
			videoSearchTerm = "lateral pillar bridge";
			videoSearchURL = "lateral+pillar+bridge";
		} else if (currentExercise == 15) {
			// Set the info for currentExercise == 15
			tvExerciseName.setText(exerciseNames[14]);
			tvDescription.setText(exerciseDescriptions[14]);
			ivExercise.setImageResource(R.drawable.exercise15);
			videoSearchTerm = "push-up to row to burpee";
			videoSearchURL = "push-up+to+row+to+burpee";
		} else if (currentExercise == 16) {
			// Set the info for currentExercise == 16
			tvExerciseName.setText(exerciseNames[15]);
			tvDescription.setText(exerciseDescriptions[15]);
			ivExercise.setImageResource(R.drawable.exercise16);
			// Uses the same search strings as exercise 14.
			videoSearchTerm = "lateral pillar bridge";
			videoSearchURL = "lateral+pillar+bridge";
		} else if (currentExercise == 17) {
			// Set the info for currentExercise == 17
			tvExerciseName.setText(exerciseNames[16]);
			tvDescription.setText(exerciseDescriptions[16]);
			ivExercise.setImageResource(R.drawable.exercise17);
			videoSearchTerm = "single-leg romanian dead lift to curl to press";
			videoSearchURL = "single-leg+romanian+dead+lift+to+curl+to+press";
		} else if (currentExercise == 18) {
			// Set the info for currentExercise == 18
			tvExerciseName.setText(exerciseNames[17]);
			tvDescription.setText(exerciseDescriptions[17]);
			ivExercise.setImageResource(R.drawable.exercise18);
			videoSearchTerm = "plank with arm lift";
			videoSearchURL = "plank+with+arm+lift";
		} else if (currentExercise == 19) {
			// Set the info for currentExercise == 19
			tvExerciseName.setText(exerciseNames[18]);
			tvDescription.setText(exerciseDescriptions[18]);
			ivExercise.setImageResource(R.drawable.exercise19);
			videoSearchTerm = "lateral lunge to overhead tricep extension";
			videoSearchURL = "lateral+lunge+to+overhead+tricep+extension";
		} else if (currentExercise == 20) {
			// Set the info for currentExercise == 20
			tvExerciseName.setText(exerciseNames[19]);
			tvDescription.setText(exerciseDescriptions[19]);
			ivExercise.setImageResource(R.drawable.exercise20);
			videoSearchTerm = "bent-over row";
			videoSearchURL = "bent-over+row";
		}
	}

	/**
	 * Maps each value from 2 to 20 to one less and leaves 1 or any other value unchanged. There is
	 * no bound check here, so callers must confirm currentExercisePosition > 1 before calling.
	 */
	private void previousExercise() {
		if (currentExercise == exercise20) {
			currentExercise = exercise19;
		} else if (currentExercise == exercise19) {
			currentExercise = exercise18;
		} else if (currentExercise == exercise18) {
			currentExercise = exercise17;
		} else if (currentExercise == exercise17) {
			currentExercise = exercise16;
		} else if (currentExercise == exercise16) {
			currentExercise = exercise15;
		} else if (currentExercise == exercise15) {
			currentExercise = exercise14;
		} else if (currentExercise == exercise14) {
			currentExercise = exercise13;
		} else if (currentExercise == exercise13) {
			currentExercise = exercise12;
		} else if (currentExercise == exercise12) {
			currentExercise = exercise11;
		} else if (currentExercise == exercise11) {
			currentExercise = exercise10;
		} else if (currentExercise == exercise10) {
			currentExercise = exercise9;
		} else if (currentExercise == exercise9) {
			currentExercise = exercise8;
		} else if (currentExercise == exercise8) {
			currentExercise = exercise7;
		} else if (currentExercise == exercise7) {
			currentExercise = exercise6;
		} else if (currentExercise == exercise6) {
			currentExercise = exercise5;
		} else if (currentExercise == exercise5) {
			currentExercise = exercise4;
		} else if (currentExercise == exercise4) {
			currentExercise = exercise3;
		} else if (currentExercise == exercise3) {
			currentExercise = exercise2;
		} else if (currentExercise == exercise2) {
			currentExercise = exercise1;
		}
		// The position drops by one whether or not the chain above matched, so the two counters
		// stay in step only while currentExercise is within 1 to 20.
		currentExercisePosition--;
		bar.setTitle("Exercise " + currentExercisePosition + " of 20");
		// Runs after both counters change, so the title and the content update together.
		setExerciseInfo();
	}

	/**
	 * Maps each value from 1 to 19 to one more and leaves 20 or any other value unchanged. Callers
	 * must confirm currentExercisePosition < 20 first, because the position is incremented without
	 * a bound.
	 */
	private void nextExercise() {
		if (currentExercise == exercise1) {
			currentExercise = exercise2;
		} else if (currentExercise == exercise2) {
			currentExercise = exercise3;
		} else if (currentExercise == exercise3) {
			currentExercise = exercise4;
		} else if (currentExercise == exercise4) {
			currentExercise = exercise5;
		} else if (currentExercise == exercise5) {
			currentExercise = exercise6;
		} else if (currentExercise == exercise6) {
			currentExercise = exercise7;
		} else if (currentExercise == exercise7) {
			currentExercise = exercise8;
		} else if (currentExercise == exercise8) {
			currentExercise = exercise9;
		} else if (currentExercise == exercise9) {
			currentExercise = exercise10;
		} else if (currentExercise == exercise10) {
			currentExercise = exercise11;
		} else if (currentExercise == exercise11) {
			currentExercise = exercise12;
		} else if (currentExercise == exercise12) {
			currentExercise = exercise13;
		} else if (currentExercise == exercise13) {
			currentExercise = exercise14;
		} else if (currentExercise == exercise14) {
			currentExercise = exercise15;
		} else if (currentExercise == exercise15) {
			currentExercise = exercise16;
		} else if (currentExercise == exercise16) {
			currentExercise = exercise17;
		} else if (currentExercise == exercise17) {
			currentExercise = exercise18;
		} else if (currentExercise == exercise18) {
			currentExercise = exercise19;
		} else if (currentExercise == exercise19) {
			currentExercise = exercise20;
		}
		// From a start of 0 with no extra, currentExercise stays 0 here while the position becomes
		// 1, so the title changes but the content does not.
		currentExercisePosition++;
		bar.setTitle("Exercise " + currentExercisePosition + " of 20");
		setExerciseInfo();
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons register this listener. Each case applies its 1-to-20 guard before
		// stepping, matching the swipe handlers.
		switch (v.getId()) { 
		case R.id.bPrevious:
			if (currentExercisePosition > 1) previousExercise();
			break;
		case R.id.bNext:
			if (currentExercisePosition < 20) nextExercise();
			break;
		}
	}
}
