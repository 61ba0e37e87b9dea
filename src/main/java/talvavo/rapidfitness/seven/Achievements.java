/*
 * Shows the user's achievement list together with an overall progress score. onCreate reads six
 * completion counters, each from its own SharedPreferences file, into fields. It folds them into a
 * score from 0 to 24, which drives a SeekBar the user cannot drag and a percent label, then loads
 * a banner ad and sends an analytics screen view. The inner adapter builds each list row by
 * position, reading the same counter fields to tint earned achievements and the score for the
 * final row. The ad view's pause, resume and destroy calls are passed on from the matching
 * activity lifecycle methods.
 */
package talvavo.rapidfitness.seven;

import android.app.ActionBar;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Achievements extends ActionBarActivity {
	
	SharedPreferences BeginnerWorkouts, IntermediateWorkouts, AdvancedWorkouts, ExtremeWorkouts, CustomWorkouts, DailyCircuitsAchievement, 
	WeeklyTrainingAchievement, ConsecutiveDayAchievement;
	
	/**
	 * setupVariables uses each of these strings both as the preferences file name and as the int
	 * key inside that file, so anything that writes these counters must use the same pairing.
	 */
	public static String beginnerWorkouts = "beginnerWorkouts", intermediateWorkouts = "intermediateWorkouts", customWorkouts = "customWorkouts",
				dailyCircuitsAchievement = "dailyCircuitsAchievement", weeklyTrainingAchievement = "weeklyTrainingAchievement",
				consecutiveDayAchievement = "consecutiveDayAchievement";
	
	/**
	 * Counters are filled in setupVariables and the summed score in setAchievementProgress;
	 * getView reads these fields too, so they must hold their values before the list builds its
	 * rows.
	 */
	int beginnerWorkoutsCompleted, intermediateWorkoutsCompleted, advancedWorkoutsCompleted, customWorkoutsCompleted
	,extremeWorkoutsCompleted, achievementProgress, dailyCircuitProgress, weeklyTrainingProgress, consecutiveDayProgress;
	
	/**
	 * Kept as a double so the division by 24 keeps its fraction until Math.round; it is cast to
	 * int only for display.
	 */
	double percent;
	
	/**
	 * achievements sets the row count and supplies row descriptions; achievementTitles is indexed
	 * by the same list position, so both arrays must line up with the row layout in getView.
	 */
	String[] achievements, achievementTitles;
	
	ListView achievementList;
	
	/**
	 * Shared by every row: getView reassigns these on each call, so afterwards they only point at
	 * the views of the most recently built row.
	 */
	TextView tvAchievementTitle, tvAchievement, tvPercent;
	
	ImageView ivAchievement;
	
	SeekBar sbAchievementProgress;
	
	AdView adView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.achievements_layout);
		// Must run before setAchievementProgress, which writes to the SeekBar and tvPercent found
		// here and reads the counters loaded here; swapping the two calls would dereference null
		// views.
		setupVariables();
		// Call once per activity instance: it adds onto the current value of achievementProgress,
		// so a second call would double the score.
		setAchievementProgress();
		loadAd();
        try {
			// The cast assumes the application object is Analytics; any exception from the cast or
			// the tracker is swallowed, so analytics failures never stop the screen from opening.
			Tracker t = ((Analytics) getApplication()).getTracker(Analytics.TrackerName.APP_TRACKER);
			t.setScreenName("Achievements");
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so Google Analytics sees this activity's start
		// and stop.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
	private void setupVariables(){
		ActionBar ab = getActionBar();
		// Colours the action bar; parseColor accepts a six-digit hex string as an opaque RGB
		// colour.
		ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AB3334")));
		Resources res = getResources();
		achievements = res.getStringArray(R.array.achievements);
		achievementTitles = res.getStringArray(R.array.achievement_titles);
		// The adapter is attached here, before the score exists, but rows are built only when the
		// list lays out after onCreate, by which time achievementProgress has been computed.
		achievementList = (ListView)findViewById(R.id.achievementList);
		MyAdapter adapter = new MyAdapter(this, achievements);
		achievementList.setAdapter(adapter);
		sbAchievementProgress = (SeekBar)findViewById(R.id.sbAchievementProgress);
		// consume touches so the progress bar can't be dragged by the user
		sbAchievementProgress.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// 24 equals the highest score setAchievementProgress can produce, so a full score fills
		// the bar completely.
		sbAchievementProgress.setMax(24);
		// Each counter lives in its own preferences file, named the same as its key. A missing
		// file or key reads as 0, so a fresh install shows no progress.
		BeginnerWorkouts = getSharedPreferences(beginnerWorkouts, Context.MODE_PRIVATE);
		beginnerWorkoutsCompleted = BeginnerWorkouts.getInt(beginnerWorkouts, 0);
		IntermediateWorkouts = getSharedPreferences(intermediateWorkouts, Context.MODE_PRIVATE);
		intermediateWorkoutsCompleted = IntermediateWorkouts.getInt(intermediateWorkouts, 0);
		CustomWorkouts = getSharedPreferences(customWorkouts, Context.MODE_PRIVATE);
		customWorkoutsCompleted = CustomWorkouts.getInt(customWorkouts, 0);
		DailyCircuitsAchievement = getSharedPreferences(dailyCircuitsAchievement, Context.MODE_PRIVATE);
		dailyCircuitProgress = DailyCircuitsAchievement.getInt(dailyCircuitsAchievement, 0);
		WeeklyTrainingAchievement = getSharedPreferences(weeklyTrainingAchievement, Context.MODE_PRIVATE);
		weeklyTrainingProgress = WeeklyTrainingAchievement.getInt(weeklyTrainingAchievement, 0);
		ConsecutiveDayAchievement = getSharedPreferences(consecutiveDayAchievement, Context.MODE_PRIVATE);
		consecutiveDayProgress = ConsecutiveDayAchievement.getInt(consecutiveDayAchievement, 0);
		// Looked up here because setAchievementProgress writes the percent text right after this
		// method returns.
		tvPercent = (TextView)findViewById(R.id.tvPercent);
	}
	
	  private void loadAd() {
	    	adView = (AdView)this.findViewById(R.id.adView);
	    	// The emulator and the one listed device ID are registered as test devices, so ad
	    	// requests from them are served test ads.
	    	AdRequest adRequest = new AdRequest.Builder()
	    		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    	    .addTestDevice("B002A3C4046153B0F8AD1D9B991CA0EA")
	    	    .build();
	    	adView.loadAd(adRequest);
	    }
	
	/**
	 * Sums one tier score per category into achievementProgress, then shows it on the SeekBar and
	 * as a rounded percent. Beginner and intermediate score up to 4 each, custom up to 3, and the
	 * three streak-style counters up to 4 each. Example: 12 beginner, 0 intermediate, 25 custom, 1
	 * consecutive, 0 circuit, 2 weekly gives 2+0+3+1+0+2 = 8, and 8/24*100 = 33.33, shown as 33%.
	 */
	private void setAchievementProgress(){
		// Beginner tiers use strict greater-than: 1–9 gives 1, 10–19 gives 2, 20–49 gives 3, 50 or
		// more gives 4; zero or a negative count adds nothing. These thresholds match the beginner
		// rows at positions 1–4 in getView.
		if(beginnerWorkoutsCompleted > 49){
			achievementProgress = achievementProgress + 4;
		}else{
			if(beginnerWorkoutsCompleted > 19){
				achievementProgress = achievementProgress + 3;
			}else{
				if(beginnerWorkoutsCompleted > 9){
					achievementProgress = achievementProgress + 2;
				}else{
					if(beginnerWorkoutsCompleted > 0){
						achievementProgress++;
					}
				}
			}
		}
		// Same four tiers as beginner, matching the intermediate rows at positions 5–8.
		if(intermediateWorkoutsCompleted > 49){
			achievementProgress = achievementProgress + 4;
		}else{
			if(intermediateWorkoutsCompleted > 19){
				achievementProgress = achievementProgress + 3;
			}else{
				if(intermediateWorkoutsCompleted > 9){
					achievementProgress = achievementProgress + 2;
				}else{
					if(intermediateWorkoutsCompleted > 0){
						achievementProgress++;
					}
				}
			}
		}
		// Custom has only three tiers (1–9, 10–19, 20 or more), so it contributes at most 3,
		// matching the three custom rows at positions 9–11.
		if(customWorkoutsCompleted > 19){
			achievementProgress = achievementProgress + 3;
		}else{
			if(customWorkoutsCompleted > 9){
				achievementProgress = achievementProgress + 2;
			}else{
				if(customWorkoutsCompleted > 0){
					achievementProgress = achievementProgress + 1;
				}
			}
		}
		// The three counters handled from here on use greater-or-equal against 1–4; any value
		// above 4 still adds only 4, so each of them caps at 4.
		if(consecutiveDayProgress >= 4){
			achievementProgress = achievementProgress + 4;
		}else{
			if(consecutiveDayProgress >= 3){
				achievementProgress = achievementProgress + 3;
			}else{
				if(consecutiveDayProgress >= 2){
					achievementProgress = achievementProgress + 2;
				}else{
					if(consecutiveDayProgress >= 1){
						achievementProgress = achievementProgress + 1;
					}
				}
			}
		}
		if(dailyCircuitProgress >= 4){
			achievementProgress = achievementProgress + 4;
		}else{
			if(dailyCircuitProgress >= 3){
				achievementProgress = achievementProgress + 3;
			}else{
				if(dailyCircuitProgress >= 2){
					achievementProgress = achievementProgress + 2;
				}else{
					if(dailyCircuitProgress >= 1){
						achievementProgress = achievementProgress + 1;
					}
				}
			}
		}
		if(weeklyTrainingProgress >= 4){
			achievementProgress = achievementProgress + 4;
		}else{
			if(weeklyTrainingProgress >= 3){
				achievementProgress = achievementProgress + 3;
			}else{
				if(weeklyTrainingProgress >= 2){
					achievementProgress = achievementProgress + 2;
				}else{
					if(weeklyTrainingProgress >= 1){
						achievementProgress = achievementProgress + 1;
					}
				}
			}
		}
		// All categories at full tier sum to 4+4+3+4+4+4 = 23, one short of the SeekBar maximum;
		// this bump turns 23 into 24 so a full score reaches 100%. No other total can reach 23, so
		// the check only fires when every category is maxed.
		if(achievementProgress >= 23){
			achievementProgress++;
		}
		sbAchievementProgress.setProgress(achievementProgress);
		// Example: 24 gives exactly 100; 7 gives 29.17, rounded to 29.0, shown as 29%.
		percent = ((double)achievementProgress / 24) * 100;
		percent = Math.round(percent);
		tvPercent.setText((int)percent + "%");
	}
	
	/**
	 * Backs the list with one row per entry of the activity's achievements array and chooses each
	 * row's layout, text, icon and highlight purely from its position.
	 */
	class MyAdapter extends ArrayAdapter<String> {
		Context context;
		String[] achievementArray;
		MyAdapter (Context c, String[] workouts){
			// Passes the outer achievements array rather than the constructor parameter, so the
			// list length always equals the achievements resource array length.
			super(c, R.layout.achievement_row, R.id.tvName, achievements);
			this.context = c;
			this.achievementArray = achievements;
		}
		/**
		 * Never reuses convertView: each call inflates a fresh row, so the highlight set on one
		 * row can never carry over to another. Positions 0, 12, 17, 22 and 27 are separator
		 * headers; 1–11 are workout tiers, 13–16 weekly, 18–21 circuit, 23–26 consecutive-day, 28
		 * the overall badge, and any higher position gets a bare custom_row.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row;
			//workout progress seperator
			if(position == 0){
				// Separator rows take a hard-coded heading and ignore the string arrays, so the
				// array entries at separator positions are never shown.
				row = inflater.inflate(R.layout.achievement_seperator_row, parent, false);
				tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
				tvAchievementTitle.setText("Workout Progress");
			}else{
				//beginner 1
				if(position == 1){
					row = inflater.inflate(R.layout.achievement_row, parent, false);
					tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
					// Title and description are read with the list position as the index, so
					// achievementTitles must have at least as many entries as the highest
					// achievement position in use.
					tvAchievementTitle.setText(achievementTitles[position]);
					tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
					tvAchievement.setText(achievementArray[position]);
					ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
					ivAchievement.setImageResource(R.drawable.scientific_1);
					// Each row's condition repeats the matching tier threshold from
					// setAchievementProgress; changing one without the other would make the
					// highlight and the score disagree.
					if(beginnerWorkoutsCompleted > 0){
						// An eight-digit string is parsed as ARGB, so this is a partly transparent
						// tint laid over the row to mark the achievement as earned.
						row.setBackgroundColor(Color.parseColor("#40517398"));
					}
				}else{
					//beginner 2
					if(position == 2){
						row = inflater.inflate(R.layout.achievement_row, parent, false);
						tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
						tvAchievementTitle.setText(achievementTitles[position]);
						tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
						tvAchievement.setText(achievementArray[position]);
						ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
						ivAchievement.setImageResource(R.drawable.beginner_1);
						// Second beginner tier: 10 or more beginner workouts, the same cut-off
						// that adds 2 to the score.
						if(beginnerWorkoutsCompleted > 9){
							row.setBackgroundColor(Color.parseColor("#40517398"));
						}
					}else{
						//beginner 3
						if(position == 3){
							row = inflater.inflate(R.layout.achievement_row, parent, false);
							tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
							tvAchievementTitle.setText(achievementTitles[position]);
							tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
							tvAchievement.setText(achievementArray[position]);
							ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
							ivAchievement.setImageResource(R.drawable.beginner_2);
							if(beginnerWorkoutsCompleted > 19){
								row.setBackgroundColor(Color.parseColor("#40517398"));
							}
						}else{
							//beginner 4
							if(position == 4){
								row = inflater.inflate(R.layout.achievement_row, parent, false);
								tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
								tvAchievementTitle.setText(achievementTitles[position]);
								tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
								tvAchievement.setText(achievementArray[position]);
								ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
								ivAchievement.setImageResource(R.drawable.beginner_3);
								// Top beginner tier needs 50 or more, the cut-off that adds the
								// full 4 points for this category.
								if(beginnerWorkoutsCompleted > 49){
									row.setBackgroundColor(Color.parseColor("#40517398"));
								}
							}else{
								//intermediate 1
								if(position == 5){
									row = inflater.inflate(R.layout.achievement_row, parent, false);
									tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
									tvAchievementTitle.setText(achievementTitles[position]);
									tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
									tvAchievement.setText(achievementArray[position]);
									ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
									ivAchievement.setImageResource(R.drawable.advanced_1);
									// Intermediate rows repeat the beginner thresholds (over 0, 9,
									// 19, 49) against the intermediate counter.
									if(intermediateWorkoutsCompleted > 0){
										row.setBackgroundColor(Color.parseColor("#40517398"));
									}
								}else{
									//intermediate 2
									if(position == 6){
										row = inflater.inflate(R.layout.achievement_row, parent, false);
										tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
										tvAchievementTitle.setText(achievementTitles[position]);
										tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
										tvAchievement.setText(achievementArray[position]);
										ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
										ivAchievement.setImageResource(R.drawable.intermediate_1);
										if(intermediateWorkoutsCompleted > 9){
											row.setBackgroundColor(Color.parseColor("#40517398"));
										}
									}else{
										//intermediate 3
										if(position == 7){
											row = inflater.inflate(R.layout.achievement_row, parent, false);
											tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
											tvAchievementTitle.setText(achievementTitles[position]);
											tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
											tvAchievement.setText(achievementArray[position]);
											ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
											ivAchievement.setImageResource(R.drawable.intermediate_2);
											if(intermediateWorkoutsCompleted > 19){
												row.setBackgroundColor(Color.parseColor("#40517398"));
											}
										}else{
											//intermediate 4
											if(position == 8){
												row = inflater.inflate(R.layout.achievement_row, parent, false);
												tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
												tvAchievementTitle.setText(achievementTitles[position]);
												tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
												tvAchievement.setText(achievementArray[position]);
												ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
												ivAchievement.setImageResource(R.drawable.intermediate_3);
												if(intermediateWorkoutsCompleted > 49){
													row.setBackgroundColor(Color.parseColor("#40517398"));
												}
											}else{
												//custom 1
												if(position == 9){
													row = inflater.inflate(R.layout.achievement_row, parent, false);
													tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
													tvAchievementTitle.setText(achievementTitles[position]);
													tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
													tvAchievement.setText(achievementArray[position]);
													ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
													ivAchievement.setImageResource(R.drawable.custom_1);
													// Custom rows use only three thresholds (over 0, 9,
													// 19), so there is no fourth custom row.
													if(customWorkoutsCompleted > 0){
														row.setBackgroundColor(Color.parseColor("#40517398"));
													}
												}else{
													//custom 2
													if(position == 10){
														row = inflater.inflate(R.layout.achievement_row, parent, false);
														tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
														tvAchievementTitle.setText(achievementTitles[position]);
														tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
														tvAchievement.setText(achievementArray[position]);
														ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
														ivAchievement.setImageResource(R.drawable.custom_2);
														if(customWorkoutsCompleted > 9){
															row.setBackgroundColor(Color.parseColor("#40517398"));
														}
													}else{
														//custom 3
														if(position == 11){
															row = inflater.inflate(R.layout.achievement_row, parent, false);
															tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
															tvAchievementTitle.setText(achievementTitles[position]);
															tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
															tvAchievement.setText(achievementArray[position]);
															ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
															ivAchievement.setImageResource(R.drawable.custom_3);
															if(customWorkoutsCompleted > 19){
																row.setBackgroundColor(Color.parseColor("#40517398"));
															}
														}else{
															//weekly seperator
															if(position == 12){
																// This header starts the streak-style sections,
																// whose rows compare with greater-or-equal against 1
																// to 4 instead of workout counts.
																row = inflater.inflate(R.layout.achievement_seperator_row, parent, false);
																tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																tvAchievementTitle.setText("Weekly Training");
															}else{
																//weekly 1
																if(position == 13){
																	row = inflater.inflate(R.layout.achievement_row, parent, false);
																	tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																	tvAchievementTitle.setText(achievementTitles[position]);
																	tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
																	tvAchievement.setText(achievementArray[position]);
																	ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
																	ivAchievement.setImageResource(R.drawable.weekly_1);
																	// Weekly rows at positions 13–16 light up at weekly
																	// counts of 1, 2, 3 and 4; a count above 4 lights
																	// all four.
																	if(weeklyTrainingProgress >= 1){
																		row.setBackgroundColor(Color.parseColor("#40517398"));
																	}
																}else{
																	//weekly 2
																	if(position == 14){
																		row = inflater.inflate(R.layout.achievement_row, parent, false);
																		tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																		tvAchievementTitle.setText(achievementTitles[position]);
																		tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
																		tvAchievement.setText(achievementArray[position]);
																		ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
																		ivAchievement.setImageResource(R.drawable.weekly_2);
																		if(weeklyTrainingProgress >= 2){
																			row.setBackgroundColor(Color.parseColor("#40517398"));
																		}
																	}else{
																		//weekly 3
																		if(position == 15){
																			row = inflater.inflate(R.layout.achievement_row, parent, false);
																			tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																			tvAchievementTitle.setText(achievementTitles[position]);
																			tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
																			tvAchievement.setText(achievementArray[position]);
																			ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
																			ivAchievement.setImageResource(R.drawable.weekly_3);
																			if(weeklyTrainingProgress >= 3){
																				row.setBackgroundColor(Color.parseColor("#40517398"));
																			}
																		}else{
																			//weekly 4 
																			if(position == 16){
																				row = inflater.inflate(R.layout.achievement_row, parent, false);
																				tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																				tvAchievementTitle.setText(achievementTitles[position]);
																				tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
																				tvAchievement.setText(achievementArray[position]);
																				ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
																				ivAchievement.setImageResource(R.drawable.weekly_4);
																				if(weeklyTrainingProgress >= 4){
																					row.setBackgroundColor(Color.parseColor("#40517398"));
																				}
																			}else{
																				//circuit seperator
																				if(position == 17){
																					// Position 17 heads the circuit rows, which are
																					// driven by the dailyCircuitsAchievement counter.
																					row = inflater.inflate(R.layout.achievement_seperator_row, parent, false);
																					tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																					tvAchievementTitle.setText("Circuit Training");
																				}else{
																					//circuit 1
																					if(position == 18){
																						row = inflater.inflate(R.layout.achievement_row, parent, false);
																						tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																						tvAchievementTitle.setText(achievementTitles[position]);
																						tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
																						tvAchievement.setText(achievementArray[position]);
																						ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
																						ivAchievement.setImageResource(R.drawable.circuit_1);
																						// Circuit rows at positions 18–21 light up at counts
																						// of 1 through 4, the same steps that add 1–4 to the
																						// score.
																						if(dailyCircuitProgress >= 1){
																							row.setBackgroundColor(Color.parseColor("#40517398"));
																						}
																					}else{
																						//circuit 2
																						if(position == 19){
																							row = inflater.inflate(R.layout.achievement_row, parent, false);
																							tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																							tvAchievementTitle.setText(achievementTitles[position]);
																							tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
																							tvAchievement.setText(achievementArray[position]);
																							ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
																							ivAchievement.setImageResource(R.drawable.circuit_2);
																							if(dailyCircuitProgress >= 2){
																								row.setBackgroundColor(Color.parseColor("#40517398"));
																							}
																						}else{
																							//circuit 3
																							if(position == 20){
																								row = inflater.inflate(R.layout.achievement_row, parent, false);
																								tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																								tvAchievementTitle.setText(achievementTitles[position]);
																								tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
																								tvAchievement.setText(achievementArray[position]);
																								ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
																								ivAchievement.setImageResource(R.drawable.circuit_3);
																								if(dailyCircuitProgress >= 3){
																									row.setBackgroundColor(Color.parseColor("#40517398"));
																								}
																							}else{
																								//circuit 4
																								if(position == 21){
																									row = inflater.inflate(R.layout.achievement_row, parent, false);
																									tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																									tvAchievementTitle.setText(achievementTitles[position]);
																									tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
																									tvAchievement.setText(achievementArray[position]);
																									ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
																									ivAchievement.setImageResource(R.drawable.circuit_4);
																									if(dailyCircuitProgress >= 4){
																										row.setBackgroundColor(Color.parseColor("#40517398"));
																									}
																								}else{
																									//consecutive day seperator
																									if(position == 22){
																										// Position 22 heads the four rows driven by the
																										// consecutiveDayAchievement counter.
																										row = inflater.inflate(R.layout.achievement_seperator_row, parent, false);
																										tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																										tvAchievementTitle.setText("Consecutive Days");
																									}else{
																										//consecutive day 1
																										if(position == 23){
																											row = inflater.inflate(R.layout.achievement_row, parent, false);
																											tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																											tvAchievementTitle.setText(achievementTitles[position]);
																											tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
																											tvAchievement.setText(achievementArray[position]);
																											ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
																											ivAchievement.setImageResource(R.drawable.consecutive_1);
																											// Consecutive-day rows at positions 23–26 compare
																											// that counter with 1 through 4, in step with its
																											// scoring tiers.
																											if(consecutiveDayProgress >= 1){
																												row.setBackgroundColor(Color.parseColor("#40517398"));
																											}
																										}else{
																											//consecutive day 2
																											if(position == 24){
																												row = inflater.inflate(R.layout.achievement_row, parent, false);
																												tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																												tvAchievementTitle.setText(achievementTitles[position]);
																												tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
																												tvAchievement.setText(achievementArray[position]);
																												ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
																												ivAchievement.setImageResource(R.drawable.consecutive_2);
																												if(consecutiveDayProgress >= 2){
																													row.setBackgroundColor(Color.parseColor("#40517398"));
																												}
																											}else{
																												//consecutive day 3
																												if(position == 25){
																													row = inflater.inflate(R.layout.achievement_row, parent, false);
																													tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																													tvAchievementTitle.setText(achievementTitles[position]);
																													tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
																													tvAchievement.setText(achievementArray[position]);
																													ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
																													ivAchievement.setImageResource(R.drawable.consecutive_3);
																													if(consecutiveDayProgress >= 3){
																														row.setBackgroundColor(Color.parseColor("#40517398"));
																													}
																												}else{
																													//consecutive day 4
																													if(position == 26){
																														row = inflater.inflate(R.layout.achievement_row, parent, false);
																														tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																														tvAchievementTitle.setText(achievementTitles[position]);
																														tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
																														tvAchievement.setText(achievementArray[position]);
																														ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
																														ivAchievement.setImageResource(R.drawable.consecutive_4);
																														if(consecutiveDayProgress >= 4){
																															row.setBackgroundColor(Color.parseColor("#40517398"));
																														}
																													}else{
																														//workout master seperator
																														if(position == 27){
																															// Position 27 heads the single row that reflects the
																															// summed score rather than one counter.
																															row = inflater.inflate(R.layout.achievement_seperator_row, parent, false);
																															tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																															tvAchievementTitle.setText("Workout Master");
																														}else{
																															//workout master
																															if(position == 28){
																																row = inflater.inflate(R.layout.achievement_row, parent, false);
																																tvAchievementTitle = (TextView)row.findViewById(R.id.tvAchievementTitle);
																																tvAchievementTitle.setText(achievementTitles[position]);
																																tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
																																tvAchievement.setText(achievementArray[position]);
																																ivAchievement = (ImageView)row.findViewById(R.id.ivAchievement);
																																ivAchievement.setImageResource(R.drawable.workout_master);
																																// The badge depends on the total computed in
																																// setAchievementProgress, which reaches 24 only when
																																// every category is at its top tier and the 23-to-24
																																// bump has applied.
																																if(achievementProgress >= 24){
																																	row.setBackgroundColor(Color.parseColor("#40517398"));
																																}else{
																																	if(achievementProgress <= 24){
																																		// A below-24 score leaves the row with a fully
																																		// transparent background, so the layout's own
																																		// background shows through.
																																		row.setBackgroundColor(Color.parseColor("#00FFFFFF"));
																																	}
																																}
																															}else{
																																// Fallback for positions past 28, used only if the
																																// achievements array has more entries than the rows
																																// handled above; the row gets no text.
																																row = inflater.inflate(R.layout.custom_row, parent, false);
																																tvAchievement = (TextView)row.findViewById(R.id.tvAchievement);
																															}
																														}}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			// Every branch assigns row, so a view is always returned for any position the list
			// asks for.
			return row;
		}
	}
	
	@Override
    protected void onResume() {
        // adView is null until loadAd has run in onCreate, so the check covers any call that comes
        // before the ad has been set up.
        if (adView != null) {
          adView.resume();
        }
        super.onResume();
    }
	
	@Override
    protected void onPause() {
		if (adView != null) {
			// The banner is paused before the superclass call, mirroring onResume, which resumes
			// it before calling super.
			adView.pause();
		}
		super.onPause();
    }
	
	@Override
	protected void onDestroy() {
      if (adView != null) {
	    // Releases the ad view before the activity is torn down; the null check mirrors onResume
	    // and onPause.
	    adView.destroy();
	  }
      super.onDestroy();
    }

}
