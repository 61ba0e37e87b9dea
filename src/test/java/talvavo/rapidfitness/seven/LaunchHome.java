package talvavo.rapidfitness.seven;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app: Home, launched under Robolectric, and prints what its screen shows. Run by
 * name only (see the README); it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchHome {

	@Test
	public void start() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		System.out.println("=== " + home.getActionBar().getTitle() + " ===");
		print(home.findViewById(android.R.id.content), "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("--- first-open dialog ---");
			print(dialog.findViewById(android.R.id.content), "");
		}
	}

	private static void print(View view, String prefix) {
		if (view instanceof TextView) {
			String kind = view.getClass().getSimpleName();
			System.out.println(prefix + kind + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), prefix);
			}
		}
	}
}
