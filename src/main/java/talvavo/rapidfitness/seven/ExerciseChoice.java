/*
 * Lets the user tick up to twenty exercise rows in the order they want them done, then passes that
 * order on to SaveCustom. Each row tap goes through onClick. On an unticked row it appends the row
 * number to exerciseList and labels the row with its place in the sequence. On a ticked row it
 * drops that row and, through untickPositionCheck, every row ticked after it. exerciseList,
 * positionCount and the per-row position fields share the tick order and are kept in step. Done
 * hands the list to exerciseCheck for numbered intent extras, and the list is saved across
 * recreation and replayed in onCreate.
 */
package talvavo.rapidfitness.seven;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick method below serves all twenty rows and the Done button, telling them apart by view
 * ID.
 */
public class ExerciseChoice extends ActionBarActivity implements View.OnClickListener {

    Button bDone;
    /**
     * Tick marks for rows 1 to 20; onClick reads a row's box to decide whether the tap ticks or
     * unticks that row.
     */
    CheckBox cbExercise1, cbExercise2, cbExercise3, cbExercise4, cbExercise5,
            cbExercise6, cbExercise7, cbExercise8, cbExercise9, cbExercise10,
            cbExercise11, cbExercise12, cbExercise13, cbExercise14, cbExercise15,
            cbExercise16, cbExercise17, cbExercise18, cbExercise19, cbExercise20;
    /**
     * Labels that show each row's place in the tick order, such as "2" for the second row ticked,
     * and stay blank while the row is unticked.
     */
    TextView tvPosition1, tvPosition2, tvPosition3, tvPosition4, tvPosition5,
            tvPosition6, tvPosition7, tvPosition8, tvPosition9, tvPosition10,
            tvPosition11, tvPosition12, tvPosition13, tvPosition14, tvPosition15,
            tvPosition16, tvPosition17, tvPosition18, tvPosition19, tvPosition20;
    /**
     * Tappable rows; a tap anywhere on row N toggles exercise N, and onCreate puts them in an
     * array of twenty to replay a saved order.
     */
    RelativeLayout exerciseRow1, exerciseRow2, exerciseRow3, exerciseRow4, exerciseRow5,
            exerciseRow6, exerciseRow7, exerciseRow8, exerciseRow9, exerciseRow10,
            exerciseRow11, exerciseRow12, exerciseRow13, exerciseRow14, exerciseRow15,
            exerciseRow16, exerciseRow17, exerciseRow18, exerciseRow19, exerciseRow20;

    Boolean check1, check2, check3, check4, check5, check6, check7, check8,
            check9, check10, check11, check12, check13, check14, check15, check16,
            check17, check18, check19, check20;
    /**
     * Row numbers copied out of exerciseList by exerciseCheck just before they go into the intent;
     * exerciseK holds the row that was ticked K-th.
     */
    int exercise1, exercise2, exercise3, exercise4, exercise5, exercise6, exercise7,
            exercise8, exercise9, exercise10, exercise11, exercise12, exercise13, exercise14,
            exercise15, exercise16, exercise17, exercise18, exercise19, exercise20;
    /**
     * Size of exerciseList taken at the start of exerciseCheck; it decides how many exerciseK
     * extras are written.
     */
    int listLength;
    /**
     * Row numbers 1 to 20 in the order they were ticked. After each completed tap its size equals
     * positionCount, and a ticked row N sits at index positionN - 1. Because of this, unticking
     * can trim entries off the end instead of searching for the row.
     */
    List<Integer> exerciseList;
    /**
     * Number of rows currently ticked; the next row to be ticked gets this value plus one as its
     * place.
     */
    int positionCount, rowPosition;
    /**
     * Place of row N in the tick order, counting from 1, or 0 while row N is unticked;
     * untickPositionCheck compares against these to find rows ticked later than a given one.
     */
    int position1, position2, position3, position4, position5, position6, position7,
            position8, position9, position10, position11, position12, position13, position14,
            position15, position16, position17, position18, position19, position20;
    /**
     * While false, onClick ignores row taps; onClick clears it when an untick begins and
     * untickPositionCheck sets it back at its end.
     */
    Boolean untickPositionCheckRun = true;
    /**
     * Last toast shown, kept so a new warning can cancel it and repeated taps on Done don't queue
     * identical messages.
     */
    private Toast toast = null;

    /**
     * Banner ad view; onResume, onPause and onDestroy pass the lifecycle on to it whenever it has
     * been set.
     */
    AdView adView;

    /**
     * Inflates the layout, binds the views, rebuilds any saved selection, then loads the ad and
     * sends one screen-view hit. The saved order is replayed through onClick rather than written
     * into the fields directly, which keeps the list, positionCount, the position fields and the
     * labels consistent. For example, a saved list [3, 7, 1] taps row 3, then row 7, then row 1,
     * leaving labels 1, 2 and 3 on those rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_choice_layout2);
        // Must run before the replay below, which needs the bound rows and a fresh, empty
        // exerciseList.
        setupVariables();
        // A recreated screen ticks its rows again in the saved order, so the list, the counter and
        // the positions match the ticks that the checkboxes restore.
        if (savedInstanceState != null) {
            RelativeLayout[] rows = {exerciseRow1, exerciseRow2, exerciseRow3, exerciseRow4,
                    exerciseRow5, exerciseRow6, exerciseRow7, exerciseRow8, exerciseRow9,
                    exerciseRow10, exerciseRow11, exerciseRow12, exerciseRow13, exerciseRow14,
                    exerciseRow15, exerciseRow16, exerciseRow17, exerciseRow18, exerciseRow19,
                    exerciseRow20};
            // Each saved value is a row number from 1 to 20, so subtracting one gives its index in
            // the rows array.
            for (int row : savedInstanceState.getIntegerArrayList("exerciseList")) {
                onClick(rows[row - 1]);
            }
        }
        loadAd();
        try {
            // The tracker comes from the application object cast to Analytics; any exception here,
            // a failed cast included, is caught and dropped so analytics cannot stop the screen
            // from opening.
            Tracker t = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
            t.setScreenName("Exercise Choice Custom");
            t.send(new HitBuilders.AppViewBuilder().build());
        } catch (Exception e) {

        }
    }

    /**
     * Saves only the tick order, since onCreate derives everything else from it by replaying taps.
     * The list is copied into a new ArrayList because putIntegerArrayList takes an ArrayList and
     * the field is typed as List.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntegerArrayList("exerciseList", new ArrayList<Integer>(exerciseList));
    }

    /**
     * Begins Google Analytics activity reporting for the visible lifetime of the screen, paired
     * with the stop call in onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    /**
     * Ends the activity reporting begun in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }


    /**
     * Binds every view from the layout and makes this activity the click listener for Done and all
     * twenty rows. It also creates the empty exerciseList, so it must run before anything taps a
     * row or reads the list.
     */
    private void setupVariables(){

        bDone = (Button) findViewById(R.id.bDone);
        // Done shares this activity's onClick with the rows and is told apart there by R.id.bDone.
        bDone.setOnClickListener(this);

        cbExercise1 = (CheckBox) findViewById(R.id.cbExercise1);
        cbExercise2 = (CheckBox) findViewById(R.id.cbExercise2);
        cbExercise3 = (CheckBox) findViewById(R.id.cbExercise3);
        cbExercise4 = (CheckBox) findViewById(R.id.cbExercise4);
        cbExercise5 = (CheckBox) findViewById(R.id.cbExercise5);
        cbExercise6 = (CheckBox) findViewById(R.id.cbExercise6);
        cbExercise7 = (CheckBox) findViewById(R.id.cbExercise7);
        cbExercise8 = (CheckBox) findViewById(R.id.cbExercise8);
        cbExercise9 = (CheckBox) findViewById(R.id.cbExercise9);
        cbExercise10 = (CheckBox) findViewById(R.id.cbExercise10);
        cbExercise11 = (CheckBox) findViewById(R.id.cbExercise11);
        cbExercise12 = (CheckBox) findViewById(R.id.cbExercise12);
        cbExercise13 = (CheckBox) findViewById(R.id.cbExercise13);
        cbExercise14 = (CheckBox) findViewById(R.id.cbExercise14);
        cbExercise15 = (CheckBox) findViewById(R.id.cbExercise15);
        cbExercise16 = (CheckBox) findViewById(R.id.cbExercise16);
        cbExercise17 = (CheckBox) findViewById(R.id.cbExercise17);
        cbExercise18 = (CheckBox) findViewById(R.id.cbExercise18);
        cbExercise19 = (CheckBox) findViewById(R.id.cbExercise19);
        cbExercise20 = (CheckBox) findViewById(R.id.cbExercise20);

        exerciseList = new ArrayList<Integer>();

        tvPosition1 = (TextView) findViewById(R.id.tvPosition1);
        tvPosition2 = (TextView) findViewById(R.id.tvPosition2);
        tvPosition3 = (TextView) findViewById(R.id.tvPosition3);
        tvPosition4 = (TextView) findViewById(R.id.tvPosition4);
        tvPosition5 = (TextView) findViewById(R.id.tvPosition5);
        tvPosition6 = (TextView) findViewById(R.id.tvPosition6);
        tvPosition7 = (TextView) findViewById(R.id.tvPosition7);
        tvPosition8 = (TextView) findViewById(R.id.tvPosition8);
        tvPosition9 = (TextView) findViewById(R.id.tvPosition9);
        tvPosition10 = (TextView) findViewById(R.id.tvPosition10);
        tvPosition11 = (TextView) findViewById(R.id.tvPosition11);
        tvPosition12 = (TextView) findViewById(R.id.tvPosition12);
        tvPosition13 = (TextView) findViewById(R.id.tvPosition13);
        tvPosition14 = (TextView) findViewById(R.id.tvPosition14);
        tvPosition15 = (TextView) findViewById(R.id.tvPosition15);
        tvPosition16 = (TextView) findViewById(R.id.tvPosition16);
        tvPosition17 = (TextView) findViewById(R.id.tvPosition17);
        tvPosition18 = (TextView) findViewById(R.id.tvPosition18);
        tvPosition19 = (TextView) findViewById(R.id.tvPosition19);
        tvPosition20 = (TextView) findViewById(R.id.tvPosition20);

        exerciseRow1 = (RelativeLayout) findViewById(R.id.exerciseRow1);
        exerciseRow2 = (RelativeLayout) findViewById(R.id.exerciseRow2);
        exerciseRow3 = (RelativeLayout) findViewById(R.id.exerciseRow3);
        exerciseRow4 = (RelativeLayout) findViewById(R.id.exerciseRow4);
        exerciseRow5 = (RelativeLayout) findViewById(R.id.exerciseRow5);
        exerciseRow6 = (RelativeLayout) findViewById(R.id.exerciseRow6);
        exerciseRow7 = (RelativeLayout) findViewById(R.id.exerciseRow7);
        exerciseRow8 = (RelativeLayout) findViewById(R.id.exerciseRow8);
        exerciseRow9 = (RelativeLayout) findViewById(R.id.exerciseRow9);
        exerciseRow10 = (RelativeLayout) findViewById(R.id.exerciseRow10);
        exerciseRow11 = (RelativeLayout) findViewById(R.id.exerciseRow11);
        exerciseRow12 = (RelativeLayout) findViewById(R.id.exerciseRow12);
        exerciseRow13 = (RelativeLayout) findViewById(R.id.exerciseRow13);
        exerciseRow14 = (RelativeLayout) findViewById(R.id.exerciseRow14);
        exerciseRow15 = (RelativeLayout) findViewById(R.id.exerciseRow15);
        exerciseRow16 = (RelativeLayout) findViewById(R.id.exerciseRow16);
        exerciseRow17 = (RelativeLayout) findViewById(R.id.exerciseRow17);
        exerciseRow18 = (RelativeLayout) findViewById(R.id.exerciseRow18);
        exerciseRow19 = (RelativeLayout) findViewById(R.id.exerciseRow19);
        exerciseRow20 = (RelativeLayout) findViewById(R.id.exerciseRow20);

        // The rows, not the checkboxes, get this listener, so onClick sees row IDs and sets the
        // boxes itself.
        exerciseRow1.setOnClickListener(this);
        exerciseRow2.setOnClickListener(this);
        exerciseRow3.setOnClickListener(this);
        exerciseRow4.setOnClickListener(this);
        exerciseRow5.setOnClickListener(this);
        exerciseRow6.setOnClickListener(this);
        exerciseRow7.setOnClickListener(this);
        exerciseRow8.setOnClickListener(this);
        exerciseRow9.setOnClickListener(this);
        exerciseRow10.setOnClickListener(this);
        exerciseRow11.setOnClickListener(this);
        exerciseRow12.setOnClickListener(this);
        exerciseRow13.setOnClickListener(this);
        exerciseRow14.setOnClickListener(this);
        exerciseRow15.setOnClickListener(this);
        exerciseRow16.setOnClickListener(this);
        exerciseRow17.setOnClickListener(this);
        exerciseRow18.setOnClickListener(this);
        exerciseRow19.setOnClickListener(this);
        exerciseRow20.setOnClickListener(this);
    }

    /**
     * Finds the banner and requests an ad for it. The emulator and the one device ID string given
     * to addTestDevice are registered as test devices, which receive test ads rather than live
     * ones.
     */
    private void loadAd() {
        adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adView.loadAd(adRequest);
    }

    // Unticks every exercise that was ticked after the given position
    private void untickPositionCheck(int position){
        // Each row whose place is greater than position is unticked, blanked and given place 0,
        // and one entry per such row comes off the end of exerciseList and off positionCount. Rows
        // are visited in row order, not tick order; this works because every removal only shortens
        // the list from the end, and the rows removed are exactly its last entries. Unticked rows
        // hold 0, so they never match a position of 1 or more. Example: ticks on rows 3, 7, 1 and
        // an untick of row 3 leave [3, 7] after onClick's own removal; a call with 1 then unticks
        // rows 1 and 7 and empties the list.
        if(position<position1) {
            cbExercise1.setChecked(false);
            tvPosition1.setText("");
            positionCount--;
            // An int argument selects List.remove(int), so this drops the last entry by index
            // rather than an entry equal to some value.
            exerciseList.remove(exerciseList.size() - 1);
            // Zero marks row 1 as unticked, so later calls cannot match it a second time.
            position1 = 0;
        }
        if(position<position2){
            cbExercise2.setChecked(false);
            tvPosition2.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position2 = 0;
        }

        if(position<position3){
            cbExercise3.setChecked(false);
            tvPosition3.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position3 = 0;
        }
        if(position<position4){
            cbExercise4.setChecked(false);
            tvPosition4.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position4 = 0;
        }
        if(position<position5){
            cbExercise5.setChecked(false);
            tvPosition5.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position5 = 0;
        }
        if(position<position6){
            cbExercise6.setChecked(false);
            tvPosition6.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position6 = 0;
        }
        if(position<position7){
            cbExercise7.setChecked(false);
            tvPosition7.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position7 = 0;
        }
        if(position<position8){
            cbExercise8.setChecked(false);
            tvPosition8.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position8 = 0;
        }
        if(position<position9){
            cbExercise9.setChecked(false);
            tvPosition9.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position9 = 0;
        }
        // Rows 10 to 20 follow the same pattern; each row's check is independent, so one call can
        // untick any number of them.
        if(position<position10){
            cbExercise10.setChecked(false);
            tvPosition10.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position10 = 0;
        }
        if(position<position11){
            cbExercise11.setChecked(false);
            tvPosition11.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position11 = 0;
        }
        if(position<position12){
            cbExercise12.setChecked(false);
            tvPosition12.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position12 = 0;
        }
        if(position<position13){
            cbExercise13.setChecked(false);
            tvPosition13.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position13 = 0;
        }
        if(position<position14){
            cbExercise14.setChecked(false);
            tvPosition14.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position14 = 0;
        }
        if(position<position15){
            cbExercise15.setChecked(false);
            tvPosition15.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position15 = 0;
        }
        if(position<position16){
            cbExercise16.setChecked(false);
            tvPosition16.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position16 = 0;
        }
        if(position<position17){
            cbExercise17.setChecked(false);
            tvPosition17.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position17 = 0;
        }
        if(position<position18){
            cbExercise18.setChecked(false);
            tvPosition18.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position18 = 0;
        }
        if(position<position19){
            cbExercise19.setChecked(false);
            tvPosition19.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position19 = 0;
        }
        if(position<position20){
            cbExercise20.setChecked(false);
            tvPosition20.setText("");
            positionCount--;
            exerciseList.remove(exerciseList.size() - 1);
            position20 = 0;
        }
        // Re-enables row taps in onClick, which cleared this flag before calling here.
        untickPositionCheckRun = true;

    }

    /**
     * Turns the current selection into extras for SaveCustom and opens it, or warns when nothing
     * is ticked. Extra exerciseK gets the row at list index K-1 and is written only when the list
     * has at least K entries. For [3, 7, 1], the intent carries exercise1 = 3, exercise2 = 7 and
     * exercise3 = 1, with no keys for exercise4 to exercise20.
     */
    private void exerciseCheck(){
        listLength = exerciseList.size();
        // The intent is built even for an empty list, but only the final check starts it.
        Intent save = new Intent(getApplicationContext(), SaveCustom.class);

        if(listLength==0){
            // Cancelling the previous toast first makes a quick second tap replace the warning
            // instead of waiting behind it.
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(getApplicationContext(), "Please select at least one exercise", Toast.LENGTH_SHORT);
            // A text toast has no view under this host and on Android 11 and later.
            if (toast.getView() != null) {
            // Styles the default toast's message view with white, centred text on the curved_toast
            // background.
            TextView toastText = (TextView) toast.getView().findViewById(android.R.id.message);
            toastText.setTextColor(Color.WHITE);
            toast.getView().setBackgroundResource(R.drawable.curved_toast);
            if( toastText != null) toastText.setGravity( Gravity.CENTER);
            }
            toast.show();
        }
        // Each block below stops applying once K exceeds the list size, so at most twenty extras
        // are written, one per row.
        if(listLength>=1) {
            exercise1 = exerciseList.get(0);
            save.putExtra("exercise1", exercise1);
        }
        if(listLength>=2) {
            exercise2 = exerciseList.get(1);
            save.putExtra("exercise2", exercise2);
        }
        if(listLength>=3) {
            exercise3 = exerciseList.get(2);
            save.putExtra("exercise3", exercise3);
        }
        if(listLength>=4) {
            exercise4 = exerciseList.get(3);
            save.putExtra("exercise4", exercise4);
        }
        if(listLength>=5) {
            exercise5 = exerciseList.get(4);
            save.putExtra("exercise5", exercise5);
        }
        if(listLength>=6) {
            exercise6 = exerciseList.get(5);
            save.putExtra("exercise6", exercise6);
        }
        if(listLength>=7) {
            exercise7 = exerciseList.get(6);
            save.putExtra("exercise7", exercise7);
        }
        if(listLength>=8) {
            exercise8 = exerciseList.get(7);
            save.putExtra("exercise8", exercise8);
        }
        if(listLength>=9) {
            exercise9 = exerciseList.get(8);
            save.putExtra("exercise9", exercise9);
        }
        if(listLength>=10) {
            exercise10 = exerciseList.get(9);
            save.putExtra("exercise10", exercise10);
        }
        if(listLength>=11) {
            exercise11 = exerciseList.get(10);
            save.putExtra("exercise11", exercise11);
        }
        if(listLength>=12) {
            exercise12 = exerciseList.get(11);
            save.putExtra("exercise12", exercise12);
        }
        if(listLength>=13) {
            exercise13 = exerciseList.get(12);
            save.putExtra("exercise13", exercise13);
        }
        if(listLength>=14) {
            exercise14 = exerciseList.get(13);
            save.putExtra("exercise14", exercise14);
        }
        if(listLength>=15) {
            exercise15 = exerciseList.get(14);
            save.putExtra("exercise15", exercise15);
        }
        if(listLength>=16) {
            exercise16 = exerciseList.get(15);
            save.putExtra("exercise16", exercise16);
        }
        if(listLength>=17) {
            exercise17 = exerciseList.get(16);
            save.putExtra("exercise17", exercise17);
        }
        if(listLength>=18) {
            exercise18 = exerciseList.get(17);
            save.putExtra("exercise18", exercise18);
        }
        if(listLength>=19) {
            exercise19 = exerciseList.get(18);
            save.putExtra("exercise19", exercise19);
        }
        if(listLength>=20) {
            exercise20 = exerciseList.get(19);
            save.putExtra("exercise20", exercise20);
        }

        // Without this check an empty selection would open SaveCustom with no exercise extras
        // right after the warning.
        if(listLength!=0) {
            startActivity(save);
        }
    }

    /**
     * Handles taps on the twenty rows and Done; onCreate also calls it directly to replay a saved
     * order. A tap on an unticked row raises positionCount, shows the new count as the row's label
     * and appends the row number. A tap on a ticked row removes that row and every row ticked
     * after it. The remaining ticks therefore always hold the places 1 to positionCount with no
     * gaps.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exerciseRow1:
                // Row taps that arrive while untickPositionCheckRun is false are ignored, for this
                // and every other row.
                if(untickPositionCheckRun) {
                    if (cbExercise1.isChecked()) {
                        untickPositionCheckRun = false;
                        // Drops the last entry rather than this row's own one, and
                        // untickPositionCheck then drops one more per later row, so the list ends
                        // up holding exactly the rows ticked before this one. Example: with ticks
                        // on rows 3, 7, 1, a tap on row 7 (place 2) drops the 1 here. The later
                        // call then unticks row 1 and drops the 7, leaving [3].
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise1.setChecked(false);
                        tvPosition1.setText("");
                        // position1 is passed before it is reset; passing 0 instead would match
                        // every ticked row and clear the whole selection.
                        untickPositionCheck(position1);
                        position1 = 0;
                    } else {
                        positionCount++;
                        cbExercise1.setChecked(true);
                        // Concatenating with an empty string turns the count into text; an int
                        // passed to setText would be read as a string resource ID.
                        tvPosition1.setText("" + positionCount);
                        position1 = positionCount;
                        // The int is boxed and appended, so row number 1 lands at index
                        // positionCount - 1.
                        exerciseList.add(1);
                    }
                }
                break;

            // Rows 2 to 20 repeat the same toggle with their own checkbox, label and place field,
            // each appending its own row number.
            case R.id.exerciseRow2:
                if(untickPositionCheckRun) {
                    if (cbExercise2.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise2.setChecked(false);
                        tvPosition2.setText("");
                        untickPositionCheck(position2);
                        position2 = 0;
                    } else {
                        positionCount++;
                        cbExercise2.setChecked(true);
                        tvPosition2.setText("" + positionCount);
                        position2 = positionCount;
                        exerciseList.add(2);
                    }
                }
                break;

            case R.id.exerciseRow3:
                if(untickPositionCheckRun) {
                    if (cbExercise3.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise3.setChecked(false);
                        tvPosition3.setText("");
                        untickPositionCheck(position3);
                        position3 = 0;
                    } else {
                        positionCount++;
                        cbExercise3.setChecked(true);
                        tvPosition3.setText("" + positionCount);
                        position3 = positionCount;
                        exerciseList.add(3);
                    }
                }
                break;

            case R.id.exerciseRow4:
                if(untickPositionCheckRun) {
                    if (cbExercise4.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise4.setChecked(false);
                        tvPosition4.setText("");
                        untickPositionCheck(position4);
                        position4 = 0;
                    } else {
                        positionCount++;
                        cbExercise4.setChecked(true);
                        tvPosition4.setText("" + positionCount);
                        position4 = positionCount;
                        exerciseList.add(4);
                    }
                }
                break;

            // Row 5 differs from row 1 only in its fields and the number 5 it appends.
            case R.id.exerciseRow5:
                if(untickPositionCheckRun) {
                    if (cbExercise5.isChecked()) {
                        untickPositionCheckRun=false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise5.setChecked(false);
                        tvPosition5.setText("");
                        untickPositionCheck(position5);
                        position5 = 0;
                    } else {
                        positionCount++;
                        cbExercise5.setChecked(true);
                        tvPosition5.setText("" + positionCount);
                        position5 = positionCount;
                        exerciseList.add(5);
                    }
                }
                break;

            case R.id.exerciseRow6:
                if(untickPositionCheckRun) {
                    if (cbExercise6.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise6.setChecked(false);
                        tvPosition6.setText("");
                        untickPositionCheck(position6);
                        position6 = 0;
                    } else {
                        positionCount++;
                        cbExercise6.setChecked(true);
                        tvPosition6.setText("" + positionCount);
                        position6 = positionCount;
                        exerciseList.add(6);
                    }
                }
                break;

            case R.id.exerciseRow7:
                if(untickPositionCheckRun) {
                    if (cbExercise7.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise7.setChecked(false);
                        tvPosition7.setText("");
                        untickPositionCheck(position7);
                        position7 = 0;
                    } else {
                        positionCount++;
                        cbExercise7.setChecked(true);
                        tvPosition7.setText("" + positionCount);
                        position7 = positionCount;
                        exerciseList.add(7);
                    }
                }
                break;

            case R.id.exerciseRow8:
                if(untickPositionCheckRun) {
                    if (cbExercise8.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise8.setChecked(false);
                        tvPosition8.setText("");
                        untickPositionCheck(position8);
                        position8 = 0;
                    } else {
                        positionCount++;
                        cbExercise8.setChecked(true);
                        tvPosition8.setText("" + positionCount);
                        position8 = positionCount;
                        exerciseList.add(8);
                    }
                }
                break;

            // A tick on row 9 after, say, two earlier ticks gives position9 = 3 and label "3",
            // with 9 stored at index 2.
            case R.id.exerciseRow9:
                if(untickPositionCheckRun) {
                    if (cbExercise9.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise9.setChecked(false);
                        tvPosition9.setText("");
                        untickPositionCheck(position9);
                        position9 = 0;
                    } else {
                        positionCount++;
                        cbExercise9.setChecked(true);
                        tvPosition9.setText("" + positionCount);
                        position9 = positionCount;
                        exerciseList.add(9);
                    }
                }
                break;

            case R.id.exerciseRow10:
                if(untickPositionCheckRun) {
                    if (cbExercise10.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise10.setChecked(false);
                        tvPosition10.setText("");
                        untickPositionCheck(position10);
                        position10 = 0;
                    } else {
                        positionCount++;
                        cbExercise10.setChecked(true);
                        tvPosition10.setText("" + positionCount);
                        position10 = positionCount;
                        exerciseList.add(10);
                    }
                }
                break;

            case R.id.exerciseRow11:
                if(untickPositionCheckRun) {
                    if (cbExercise11.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise11.setChecked(false);
                        tvPosition11.setText("");
                        untickPositionCheck(position11);
                        position11 = 0;
                    } else {
                        positionCount++;
                        cbExercise11.setChecked(true);
                        tvPosition11.setText("" + positionCount);
                        position11 = positionCount;
                        exerciseList.add(11);
                    }
                }
                break;

            case R.id.exerciseRow12:
                if(untickPositionCheckRun) {
                    if (cbExercise12.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise12.setChecked(false);
                        tvPosition12.setText("");
                        untickPositionCheck(position12);
                        position12 = 0;
                    } else {
                        positionCount++;
                        cbExercise12.setChecked(true);
                        tvPosition12.setText("" + positionCount);
                        position12 = positionCount;
                        exerciseList.add(12);
                    }
                }
                break;

            case R.id.exerciseRow13:
                if(untickPositionCheckRun) {
                    if (cbExercise13.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise13.setChecked(false);
                        tvPosition13.setText("");
                        untickPositionCheck(position13);
                        position13 = 0;
                    } else {
                        positionCount++;
                        cbExercise13.setChecked(true);
                        tvPosition13.setText("" + positionCount);
                        position13 = positionCount;
                        exerciseList.add(13);
                    }
                }
                break;

            // Unticking row 14 also unticks any rows ticked after it, even rows with lower
            // numbers, since the comparison is by place and not by row number.
            case R.id.exerciseRow14:
                if(untickPositionCheckRun) {
                    if (cbExercise14.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise14.setChecked(false);
                        tvPosition14.setText("");
                        untickPositionCheck(position14);
                        position14 = 0;
                    } else {
                        positionCount++;
                        cbExercise14.setChecked(true);
                        tvPosition14.setText("" + positionCount);
                        position14 = positionCount;
                        exerciseList.add(14);
                    }
                }
                break;

            case R.id.exerciseRow15:
                if(untickPositionCheckRun) {
                    if (cbExercise15.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise15.setChecked(false);
                        tvPosition15.setText("");
                        untickPositionCheck(position15);
                        position15 = 0;
                    } else {
                        positionCount++;
                        cbExercise15.setChecked(true);
                        tvPosition15.setText("" + positionCount);
                        position15 = positionCount;
                        exerciseList.add(15);
                    }
                }
                break;

            case R.id.exerciseRow16:
                if(untickPositionCheckRun) {
                    if (cbExercise16.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise16.setChecked(false);
                        tvPosition16.setText("");
                        untickPositionCheck(position16);
                        position16 = 0;
                    } else {
                        positionCount++;
                        cbExercise16.setChecked(true);
                        tvPosition16.setText("" + positionCount);
                        position16 = positionCount;
                        exerciseList.add(16);
                    }
                }
                break;

            case R.id.exerciseRow17:
                if(untickPositionCheckRun) {
                    if (cbExercise17.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise17.setChecked(false);
                        tvPosition17.setText("");
                        untickPositionCheck(position17);
                        position17 = 0;
                    } else {
                        positionCount++;
                        cbExercise17.setChecked(true);
                        tvPosition17.setText("" + positionCount);
                        position17 = positionCount;
                        exerciseList.add(17);
                    }
                }
                break;

            case R.id.exerciseRow18:
                if(untickPositionCheckRun) {
                    if (cbExercise18.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise18.setChecked(false);
                        tvPosition18.setText("");
                        untickPositionCheck(position18);
                        position18 = 0;
                    } else {
                        positionCount++;
                        cbExercise18.setChecked(true);
                        tvPosition18.setText("" + positionCount);
                        position18 = positionCount;
                        exerciseList.add(18);
                    }
                }
                break;

            case R.id.exerciseRow19:
                if(untickPositionCheckRun) {
                    if (cbExercise19.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise19.setChecked(false);
                        tvPosition19.setText("");
                        untickPositionCheck(position19);
                        position19 = 0;
                    } else {
                        positionCount++;
                        cbExercise19.setChecked(true);
                        tvPosition19.setText("" + positionCount);
                        position19 = positionCount;
                        exerciseList.add(19);
                    }
                }
                break;

            // Row 20 is the last row; ticking all twenty fills exerciseList to the twenty entries
            // that exerciseCheck can pass on.
            case R.id.exerciseRow20:
                if(untickPositionCheckRun) {
                    if (cbExercise20.isChecked()) {
                        untickPositionCheckRun = false;
                        exerciseList.remove(exerciseList.size() - 1);
                        positionCount--;
                        cbExercise20.setChecked(false);
                        tvPosition20.setText("");
                        untickPositionCheck(position20);
                        position20 = 0;
                    } else {
                        positionCount++;
                        cbExercise20.setChecked(true);
                        tvPosition20.setText("" + positionCount);
                        position20 = positionCount;
                        exerciseList.add(20);
                    }
                }
                break;

            // Done leaves the ticks and the list unchanged and passes them to exerciseCheck.
            case R.id.bDone:
                exerciseCheck();
                break;
        }
    }

    /**
     * Resumes the banner ad before the activity itself resumes; the null check skips it when
     * adView has not been set.
     */
    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    /**
     * Pauses the banner ad before the activity pauses, so it stops its extra processing while the
     * screen is hidden.
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Destroys the banner ad before the activity goes away so that it releases its resources.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


}
