/*
 * Opens the database for the screen's lifetime and maps each of its two buttons to one DBAdapter
 * delete call, confirmed with a toast.
 */
package talvavo.rapidfitness.seven;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

/**
 * Deletes all custom workouts (the two presets stay) or clears the workout history.
 */
public class Options extends ActionBarActivity implements View.OnClickListener {

	Button bDeleteCustom, bClearHistory;
	DBAdapter myDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options_layout);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AB3334")));
		bDeleteCustom = (Button) findViewById(R.id.bDeleteCustom);
		bClearHistory = (Button) findViewById(R.id.bClearHistory);
		bDeleteCustom.setOnClickListener(this);
		bClearHistory.setOnClickListener(this);
		myDb = new DBAdapter(this);
		myDb.open();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any other id does nothing.
		switch (v.getId()) {
			case R.id.bDeleteCustom:
				// Leaves the history alone, and the next case leaves the workout rows alone.
				myDb.deleteAllCustom();
				Toast.makeText(this, "Custom workouts deleted", Toast.LENGTH_SHORT).show();
				break;
			case R.id.bClearHistory:
				myDb.deleteAllHistory();
				Toast.makeText(this, "History cleared", Toast.LENGTH_SHORT).show();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Closed only here, because the click handler can run many times while the screen is open.
		myDb.close();
		super.onDestroy();
	}
}
