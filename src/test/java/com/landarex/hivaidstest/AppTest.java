/*
 * Drives the app through its screens under Robolectric, starting every flow from Launch.launch and
 * reading Main's package-visible fields to check its state. The helpers chain into each other:
 * scan presses Main's button and runs the main looper, next follows the intent the finishing
 * screen started, and answer walks test_cls through ques.json in order. No state is kept between
 * tests, because each helper call builds its activities again from the launcher.
 */
package com.landarex.hivaidstest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's jobs, from the launcher entry through each screen that the one before opens. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Builds an event at (0, 0) with down and event time 0 and no meta state, and dispatches it
	 * through the view's touch path so that a touch listener on the view runs as it would for a
	 * finger.
	 */
	private static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	/**
	 * Compares backgrounds by the resource id their drawable was loaded from, so tests check
	 * against R.mipmap ids rather than drawable objects.
	 */
	private static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static boolean vibrating(Main main) {
		return shadowOf(main.vibrat).isVibrating();
	}

	/** Opens the screen that the finishing activity started, from the intent it started it with. */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		// The screen being left must itself be finishing, so each step of a flow checks both the
		// screen left and the one reached.
		assertTrue(from.isFinishing());
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The started intent is passed on so that extras such as "result" reach the new screen;
		// setup takes it through create, start, resume and visible.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Holds the scan button until the scan ends, with a draw of the given parity. */
	private static Main scan(int randno) throws Exception {
		Main main = (Main) Launch.launch();
		touch(main.btnStart, MotionEvent.ACTION_DOWN);
		// randno is written after the press but before the looper runs, so the steps that run on
		// idle see the given value; parity 0 and 1 give the two outcomes that the scan test
		// checks.
		main.randno = randno;
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Answers Yes to the first yes questions and No to the rest. */
	private static test_cls answer(int yes) throws Exception {
		test_cls quiz = next(scan(1), test_cls.class);
		// The asset is read as UTF-8 and parsed as a JSON array; the "q" field of entry i is the
		// text the screen must show before the i-th click.
		JSONArray questions = new JSONArray(new String(quiz.getAssets().open("ques.json").readAllBytes(), UTF_8));
		TextView question = quiz.findViewById(R.id.question);
		for (int i = 0; i < questions.length(); i++) {
			assertEquals(questions.getJSONObject(i).getString("q"), question.getText().toString());
			// Indices below yes get Yes and the rest get No: with yes = 3, the first three
			// questions are answered Yes, which the questionnaire test expects as a "result" extra
			// of 3.
			quiz.findViewById(i < yes ? R.id.next_btn_yes : R.id.next_btn_no).performClick();
		}
		return quiz;
	}

	/**
	 * Samples the needle's animation at its end time and reads the rotation back from the matrix,
	 * where a pure turn by θ puts cos θ at MSCALE_X and sin θ at MSKEW_Y; at 70° these are about
	 * 0.342 and 0.940, and atan2 of them gives 70 again.
	 */
	private static double needleAngle(Main main) {
		Animation turn = main.needle.getAnimation();
		Transformation t = new Transformation();
		turn.getTransformation(turn.getStartTime() + turn.getDuration(), t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		return Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
	}

	@Test
	public void startShowsTheScanScreen() throws Exception {
		Main main = (Main) Launch.launch();
		assertEquals("Digireu_.ttf", shadowOf(main.val.getTypeface()).getFontDescription().getFamilyName());
		assertSame(main.animblink3, main.imgthumb.getAnimation());
		assertEquals(Animation.INFINITE, main.animblink3.getRepeatCount());
		assertEquals(R.mipmap.thumb_pre, background(main.btnStart));
		assertTrue(main.appnext.isBubbleVisible());
	}

	@Test
	public void scanShowsFalseOrTrueByParityThenOpensTheQuestionnaire() throws Exception {
		Main main = (Main) Launch.launch();
		// These checks come before any looper idle, so they see the state while the button is held
		// and the scan has not ended.
		touch(main.btnStart, MotionEvent.ACTION_DOWN);
		assertEquals("Analyzing...", main.val.getText().toString());
		assertTrue(main.mp.isPlaying());
		assertTrue(vibrating(main));
		assertEquals(View.VISIBLE, main.imgLogo.getVisibility());
		assertSame(main.animMove, main.imgLogo.getAnimation());
		assertSame(main.animanalyze, main.needle.getAnimation());
		assertEquals(R.mipmap.thumb_selector, background(main.btnStart));
		assertEquals(R.mipmap.screen_selector, background(main.imgscreen));

		String[] text = {"False", "True"};
		int[] screen = {R.mipmap.screen_red, R.mipmap.screen_green};
		// Parity 0 must end the turn at 70° and parity 1 at -70°, within 0.01°.
		double[] angle = {70, -70};
		for (int parity = 0; parity < 2; parity++) {
			main = scan(parity);
			assertEquals(text[parity], main.val.getText().toString());
			assertEquals(screen[parity], background(main.imgscreen));
			assertEquals(angle[parity], needleAngle(main), 0.01);
			assertEquals(State.PLAYBACK_COMPLETED, shadowOf(main.mp2).getState());
			assertEquals(State.STOPPED, shadowOf(main.mp).getState());
			assertFalse(vibrating(main));
			// Both outcomes must finish Main and open the questionnaire.
			next(main, test_cls.class);
		}
	}

	@Test
	public void releaseUndoesTheTouch() throws Exception {
		Main main = (Main) Launch.launch();
		touch(main.btnStart, MotionEvent.ACTION_DOWN);
		// The release comes before the looper runs, so it undoes the press before the scan could
		// end.
		touch(main.btnStart, MotionEvent.ACTION_UP);
		assertEquals(View.VISIBLE, main.imgthumb.getVisibility());
		assertEquals(View.INVISIBLE, main.imgLogo.getVisibility());
		assertEquals(View.INVISIBLE, main.needle.getVisibility());
		assertEquals(R.mipmap.thumb_pre, background(main.btnStart));
		assertFalse(main.mp.isPlaying());
		assertFalse(vibrating(main));
		assertEquals(1, main.test_number);
	}

	@Test
	public void questionnaireCountsYesAndOpensTheResult() throws Exception {
		// The default of -1 makes a missing "result" extra fail instead of passing as 0.
		assertEquals(3, next(answer(3), Result_Test.class).getIntent().getIntExtra("result", -1));
	}

	@Test
	public void resultShowsTheBandOfTheCount() throws Exception {
		// The counts 2, 3 and 6 each fall in a different band, shown as the count followed by " %"
		// plus that band's status text.
		int[] yes = {2, 3, 6};
		String[] status = {"You are Normal !", "Please Consult Your Doctor", "Danger !"};
		for (int band = 0; band < 3; band++) {
			Result_Test result = next(answer(yes[band]), Result_Test.class);
			assertEquals(yes[band] + " %", ((TextView) result.findViewById(R.id.textView4)).getText().toString());
			assertEquals(status[band], ((TextView) result.findViewById(R.id.textView3)).getText().toString());
		}
		// Built without an intent, the result screen treats the missing count as 0 and shows the
		// lowest band.
		Result_Test missing = Robolectric.buildActivity(Result_Test.class).setup().get();
		assertEquals("0 %", ((TextView) missing.findViewById(R.id.textView4)).getText().toString());
		assertEquals(status[0], ((TextView) missing.findViewById(R.id.textView3)).getText().toString());
	}

	@Test
	public void thanksOpensANewScan() throws Exception {
		Result_Test result = next(answer(0), Result_Test.class);
		result.findViewById(R.id.button_thanks).performClick();
		// A non-null val shows that the new Main has set up its views.
		assertNotNull(next(result, Main.class).val);
	}

	/** Presses back: with a bubble visible, the first press only hides it. */
	private static void back(Activity screen, boolean bubble) {
		screen.onBackPressed();
		if (bubble) {
			assertFalse(screen.isFinishing());
			screen.onBackPressed();
		}
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backHidesAVisibleBubbleThenLeaves() throws Exception {
		// Main and the result screen start with a bubble; the questionnaire has none at first but
		// shows one after a single No answer, so back must then be pressed twice.
		back(Launch.launch(), true);
		back(next(scan(1), test_cls.class), false);
		test_cls quiz = next(scan(1), test_cls.class);
		quiz.findViewById(R.id.next_btn_no).performClick();
		back(quiz, true);
		back(next(answer(0), Result_Test.class), true);
	}
}
