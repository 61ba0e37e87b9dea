// Stand-in for Google Mobile Ads' AdView: an ad service is not rebuilt here. It is a plain grey
// placeholder banner that shows "Ad" once loadAd is called.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setGravity(Gravity.CENTER);
	}

	public void loadAd(AdRequest request) {
		setText("Ad");
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
