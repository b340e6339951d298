// Stand-in for the StartApp ad SDK, not the real library: it shows no slider.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppAd {

	public static void showSlider(Activity activity) {
	}
}
