// Stand-in for Google Analytics' HitBuilders: analytics is not rebuilt here. A screen view hit is
// a map of parameters, as the tracker sends it.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class AppViewBuilder {
		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<>();
			hit.put("&t", "screenview");
			return hit;
		}
	}
}
