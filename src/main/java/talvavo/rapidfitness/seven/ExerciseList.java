/*
 * Fills a plain list from the exercises string array. On a tap it starts ExerciseListLarge with
 * the tapped position turned into an exercise number counted from 1.
 */
package talvavo.rapidfitness.seven;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the twenty exercises. Tapping row N opens it in ExerciseListLarge as currentExercise N,
 * counted from 1.
 */
public class ExerciseList extends ActionBarActivity implements AdapterView.OnItemClickListener {

	ListView exerciseList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_list_layout);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AB3334")));
		exerciseList = (ListView) findViewById(R.id.exerciseList);
		// Rows follow the array order, so position 0 is the first name in R.array.exercises.
		exerciseList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.exercises)));
		exerciseList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent large = new Intent(this, ExerciseListLarge.class);
		// Adding 1 matches Workout, which takes name exercise - 1 and drawable "exercise" +
		// number; for example, the third row sends 3.
		large.putExtra("currentExercise", position + 1);
		startActivity(large);
	}
}
