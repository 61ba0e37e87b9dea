package talvavo.rapidfitness.seven;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

/**
 * The maker's page, with a button to the Total Workout app's store page.
 */
public class RapidFitness extends ActionBarActivity implements View.OnClickListener {

	Button bTotalWorkout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rapid_fitness_layout);
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AB3334")));
		bTotalWorkout = (Button) findViewById(R.id.bTotalWorkout);
		bTotalWorkout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse("market://details?id=talvavo.rapidfitness.total");
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// Falls back to the web store page when no app handles the market scheme, as Home does.
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=talvavo.rapidfitness.total")));
		}
	}
}
