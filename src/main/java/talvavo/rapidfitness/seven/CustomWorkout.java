/*
 * Shows the rows from getCustomRows in a list and binds a fresh cursor whenever the screen resumes
 * or a row is deleted. The adapter hands each row's database id to the click handlers. A tap
 * forwards that id to SaveCustom as "rowId", and a long press deletes the row. The database is
 * opened in onCreate and closed in onDestroy, after the adapter drops its cursor.
 */
package talvavo.rapidfitness.seven;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Lists the custom workouts. New starts ExerciseChoice, a tap opens SaveCustom to change the
 * workout's name and durations, and a long press deletes it.
 */
public class CustomWorkout extends ActionBarActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	Button bNew;
	ListView customList;
	SimpleCursorAdapter customAdapter;
	DBAdapter myDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_workout_layout);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AB3334")));
		bNew = (Button) findViewById(R.id.bNew);
		bNew.setOnClickListener(this);
		myDb = new DBAdapter(this);
		myDb.open();
		customList = (ListView) findViewById(R.id.customList);
		// The stored image value is a drawable id, which SimpleCursorAdapter sets on the image
		// view as a resource.
		customAdapter = new SimpleCursorAdapter(this, R.layout.workout_row, null,
				new String[] {DBAdapter.KEY_NAME, DBAdapter.KEY_IMAGE}, new int[] {R.id.tvName, R.id.ivWorkout}, 0);
		customList.setAdapter(customAdapter);
		customList.setOnItemClickListener(this);
		customList.setOnItemLongClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows edits made in SaveCustom when the list comes back.
		populateList();
	}

	private void populateList() {
		Cursor cursor = myDb.getCustomRows();
		// changeCursor closes the cursor it replaces, so refreshing the list repeatedly does not
		// leave cursors open.
		customAdapter.changeCursor(cursor);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, ExerciseChoice.class));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long idInDB) {
		Intent edit = new Intent(this, SaveCustom.class);
		// The id is read from the cursor's _id column. SaveCustom treats any value above 0 as an
		// edit of that row.
		edit.putExtra("rowId", idInDB);
		startActivity(edit);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long idInDB) {
		myDb.deleteRow(idInDB);
		populateList();
		// Returning true consumes the long press, so a plain click does not follow the delete.
		return true;
	}

	@Override
	protected void onDestroy() {
		customAdapter.changeCursor(null);
		myDb.close();
		super.onDestroy();
	}
}
