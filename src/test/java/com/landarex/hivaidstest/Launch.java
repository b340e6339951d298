/*
 * launch is the entry that AppTest uses for every flow, so each flow begins at whatever activity
 * the manifest names and not at a class chosen by the test. Native graphics mode makes drawing
 * produce real pixels, which start needs for its picture.
 */
package com.landarex.hivaidstest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the manifest's launcher activity under Robolectric, as a user's tap on the
 * app's icon does, and saves a picture of its screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	/** Starts the activity that the manifest names for the launcher. */
	static Activity launch() throws Exception {
		// The host's media decoder: every sound of the app is known, 500 ms long.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(500, 0));
		Context context = RuntimeEnvironment.getApplication();
		// This is the intent for the MAIN/LAUNCHER activity; it is null when the manifest names
		// none, and the next line then throws NullPointerException.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity started = Robolectric.buildActivity(activity, intent).setup().get();
		// Runs what startup posted to the main looper, so callers inspect a settled screen.
		shadowOf(Looper.getMainLooper()).idle();
		return started;
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a width or height of 0 makes
		// createBitmap throw IllegalArgumentException.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, and a missing target folder makes
		// FileOutputStream throw FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + activity.getClass().getName() + "; its screen is in target/screen.png");
	}
}
