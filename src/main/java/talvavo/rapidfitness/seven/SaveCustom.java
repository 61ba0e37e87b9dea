package talvavo.rapidfitness.seven;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Names a custom workout and sets its exercise and rest durations in seconds. Opened from
 * ExerciseChoice with the extras "exercise1" to "exerciseN" it stores a new workout; opened from
 * CustomWorkout with "rowId" it changes that workout's name and durations.
 */
public class SaveCustom extends ActionBarActivity implements View.OnClickListener {

	EditText etName, etExerciseDuration, etRestDuration;
	Button bSave;
	DBAdapter myDb;
	long rowId;
	int[] exercises = new int[20];
	private Toast toast = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_custom_layout);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AB3334")));
		etName = (EditText) findViewById(R.id.etName);
		etExerciseDuration = (EditText) findViewById(R.id.etExerciseDuration);
		etRestDuration = (EditText) findViewById(R.id.etRestDuration);
		bSave = (Button) findViewById(R.id.bSave);
		bSave.setOnClickListener(this);
		myDb = new DBAdapter(this);
		myDb.open();

		Intent intent = getIntent();
		rowId = intent.getLongExtra("rowId", -1);
		if (rowId > 0) {
			Cursor cursor = myDb.getRow(rowId);
			etName.setText(cursor.getString(DBAdapter.COL_NAME));
			etExerciseDuration.setText("" + cursor.getInt(DBAdapter.COL_EXERCISE_DURATION) / 1000);
			etRestDuration.setText("" + cursor.getInt(DBAdapter.COL_REST_DURATION) / 1000);
			cursor.close();
		} else {
			// The order ticked in ExerciseChoice; the slots after it stay 0.
			for (int i = 0; i < 20; i++) {
				exercises[i] = intent.getIntExtra("exercise" + (i + 1), 0);
			}
		}
	}

	@Override
	public void onClick(View v) {
		String name = etName.getText().toString().trim();
		String exerciseDuration = etExerciseDuration.getText().toString();
		String restDuration = etRestDuration.getText().toString();
		if (name.isEmpty() || exerciseDuration.isEmpty() || restDuration.isEmpty()) {
			warn("Please enter a name and both durations");
			return;
		}
		// Stored in milliseconds, as the presets are.
		int exerciseMillis = Integer.parseInt(exerciseDuration) * 1000;
		int restMillis = Integer.parseInt(restDuration) * 1000;
		if (rowId > 0) {
			myDb.updateCustomRow(rowId, name, exerciseMillis, restMillis);
		} else {
			myDb.insertRow(exercises[0], exercises[1], exercises[2], exercises[3], exercises[4], exercises[5],
					exercises[6], exercises[7], exercises[8], exercises[9], exercises[10], exercises[11],
					exercises[12], exercises[13], exercises[14], exercises[15], exercises[16], exercises[17],
					exercises[18], exercises[19], name, exerciseMillis, restMillis, R.drawable.custom_icon);
		}
		// Back to the custom list, taking ExerciseChoice off the back stack.
		Intent custom = new Intent(this, CustomWorkout.class);
		custom.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(custom);
		finish();
	}

	/**
	 * Shows a warning the way ExerciseChoice does, replacing the previous one.
	 */
	private void warn(String text) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
		if (toast.getView() != null) {
			TextView toastText = (TextView) toast.getView().findViewById(android.R.id.message);
			toastText.setTextColor(Color.WHITE);
			toast.getView().setBackgroundResource(R.drawable.curved_toast);
			toastText.setGravity(Gravity.CENTER);
		}
		toast.show();
	}

	@Override
	protected void onDestroy() {
		myDb.close();
		super.onDestroy();
	}
}
