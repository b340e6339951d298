/*
 * Runs a simulated scan screen. Holding the thumb pad plays a scan sound, vibrates, and animates a
 * logo and a needle. When a listened animation ends, the parity of a random number picks a "False"
 * reading (red screen) or a "True" reading (green screen), and the needle swings to match. After
 * showing a reading, the activity opens the question screen and closes itself. The touch listener
 * and the animation callbacks share the two players, the random number and the two counters, so
 * the callbacks rely on values set at touch-down.
 */
package com.landarex.hivaidstest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appnext.appnextsdk.Appnext;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Random;

public class Main extends Activity implements Animation.AnimationListener {
	
	RelativeLayout btnStart;
	ImageView needle,imgLogo,imgthumb;
	Button volume_bt,speak_bt;
	ImageView music;
	Animation animMove,animanalyze;
	Animation animblink;
	Context context;
	/**
	 * Drawn at each touch-down as 0 to 7; its parity decides the reading in onAnimationEnd.
	 */
	int randno;
	RelativeLayout imgscreen;
	Animation animblink2;
	/**
	 * mp plays the scan sound and is recreated at each touch-down; mp2 plays the ding and is
	 * recreated in onAnimationStart.
	 */
	MediaPlayer mp,mp2;
	public static int app_load_number=0;
	/**
	 * These are the start angles of the red and green needle swings; after a first reading they
	 * hold 70 and -70, so a later swing starts from there.
	 */
	float currentDegree = 0f;
	float currentDegree1 = 0f;
	/**
	 * count and count1 are set to 1 once their reading has shown, which blocks a repeat until
	 * onAnimationStart clears them; test_number counts releases.
	 */
	int count=0,count1=0,i=0,ch=0,test_number=0;
	boolean flag=false;
	Animation animblink3;
	Vibrator vibrat;
	private int current_start_state=0;
	Appnext appnext;
 TextView val ;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.main);

	StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", false); //first argument: context
	StartAppAd.showSlider(this);
	appnext = new Appnext(this);
	appnext.setAppID("YOUR_APPNEXT_APP_ID_MAIN");
	appnext.showBubble();
	val = findViewById(R.id.tv_value);
	imgscreen=findViewById(R.id.imgscreen);
	needle=findViewById(R.id.imageView2);
	imgLogo=findViewById(R.id.imgLogo);
	imgthumb=findViewById(R.id.imgthumb);
	btnStart=findViewById(R.id.imageView1);
	speak_bt=findViewById(R.id.speakbt);
	volume_bt=findViewById(R.id.volumebt);

	
  val.setTypeface(Typeface.createFromAsset(getAssets(), "Digireu_.ttf"));



	vibrat = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	animMove = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
	animblink = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
	animblink2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_to);
	animblink3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_th);
	animanalyze = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.analyze);

	// All five animations report to this activity, so starting or ending any of them runs the
	// callbacks below.
	animMove.setAnimationListener(this);
	animblink.setAnimationListener(this);
	animblink2.setAnimationListener(this);
	animblink3.setAnimationListener(this);
	animanalyze.setAnimationListener(this);
	
	// When this blink starts, onAnimationStart creates mp2, which the touch handler stops.
	imgthumb.startAnimation(animblink3);
	btnStart.setBackgroundResource(R.mipmap.thumb_pre);

	btnStart.setOnTouchListener(new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		
			 // Returning true for every event keeps the gesture on this view, so it also receives
			 // ACTION_UP.
			 switch (event.getAction()) {
	         case MotionEvent.ACTION_DOWN:	 
	        	 if(mp2.isPlaying())
					{
						mp2.stop();
					}
	        	 
	        		Random rnd=new Random();
	   			 // nextInt(8) yields 0 to 7; for example, 5 is odd and later shows True, while 4
	   			 // shows False.
	   			 randno=rnd.nextInt(8);
	        	 
	        	 val.setText("Analyzing...");
	        	 val.startAnimation(animblink3);
	        	 imgthumb.setVisibility(View.GONE);
	        	 btnStart.setBackgroundResource(R.mipmap.thumb_selector);
	        	 imgscreen.setBackgroundResource(R.mipmap.screen_selector);	    			
	    		 // Releasing the previous player before creating a new one keeps at most one scan
	    		 // player per press.
	    		 if(mp!=null) mp.release();
	    		 mp = MediaPlayer.create(getBaseContext(), R.raw.scan);
	    		 
	    		 mp.start();//play audio file
	    		 vibrat.vibrate(40);
	    		 // This call follows the 40 ms one at once, so the device vibrates up to five
	    		 // seconds, until cancel() runs on release or at animation end.
	    		 vibrat.vibrate(5000);
	    		 imgLogo.setVisibility(View.VISIBLE);
	    		 imgLogo.startAnimation(animMove);
	    		 needle.startAnimation(animanalyze);

	            break;

	        case MotionEvent.ACTION_UP:
	        	// Releasing early undoes the touch-down visuals and stops sound and vibration;
	        	// clearing the logo animation cuts it short.
	        	val.clearAnimation();
	        	imgLogo.setVisibility(View.INVISIBLE);
	        	imgthumb.setVisibility(View.VISIBLE); 
	        	 btnStart.setBackgroundResource(R.mipmap.thumb_pre);
	        	 vibrat.cancel();
        		 imgLogo.clearAnimation();
        	     needle.setVisibility(View.INVISIBLE);
        		 mp.stop();
        		 mp2.stop();
        		 test_number++;
        		 if(test_number % 5  == 0 )
        		 {
        			 
        		 }
			break;
			}
			return true;
		}
	});
}


@Override
public void onAnimationEnd(Animation arg0) {
	val.clearAnimation();
	vibrat.cancel();
	imgLogo.clearAnimation();
    btnStart.setBackgroundResource(R.mipmap.thumb_pre);
	imgLogo.setVisibility(View.INVISIBLE);
	imgthumb.setVisibility(View.VISIBLE);
    needle.setVisibility(View.INVISIBLE);
	mp.stop();
	// Even randno (0, 2, 4, 6) gives the red "False" reading; odd gives the green "True" reading.
	if(randno%2==0)
	{
		// count is 0 right after onAnimationStart, so only the first end after a start shows this
		// reading; resetting count1 lets the other reading show next.
		if(count==0)
		{
			mp2.start();
			val.setText("False");
			imgscreen.setBackgroundResource(R.mipmap.screen_red);
			// Rotates about the needle's centre from the last red angle to 70 degrees over 1000
			// ms, and fillAfter holds it there. This rotation has no listener, so its end does not
			// re-enter this method.
			RotateAnimation rat2 = new RotateAnimation(currentDegree, 70f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rat2.setDuration(1000);
			rat2.setFillAfter(true);
			needle.startAnimation(rat2);
			currentDegree=70f;
		     count++;
		     count1=0;
		     call_test();
		     
		}
		
	}
	else{

		 if(count1==0)
		  {
			 mp2.start();
			  imgscreen.setBackgroundResource(R.mipmap.screen_green);
			  val.setText("True");
			  RotateAnimation rat3 = new RotateAnimation(currentDegree1, -70f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			  rat3.setDuration(1000);
			    rat3.setFillAfter(true);
			    needle.startAnimation(rat3);
				currentDegree1=-70f;
			     count1++;
			     count=0;
				call_test();
		  }
	   
	}

	
}

/**
 * Finishing here means pressing back on the question screen does not return to this screen.
 */
private void call_test() {
	appnext.showBubble();
	startActivity(new Intent(this, test_cls.class));
	finish();
}

@Override
public void onAnimationRepeat(Animation arg0) {
	
}

@Override
public void onAnimationStart(Animation arg0) {
		// A new player replaces the last one, which is released, whenever any listened animation
		// starts. Both counters are cleared so the next end shows a result.
		if(mp2!=null) mp2.release();
		mp2 = MediaPlayer.create(getBaseContext(), R.raw.ding2);
		  count=0;
		  count1=0;
		
}



@Override
public void onBackPressed() {
	// A first back press only closes a visible ad bubble; back leaves the activity only when no
	// bubble shows.
	if(  appnext.isBubbleVisible() ){
	appnext.hideBubble();
	}
	else{
		super.onBackPressed();}
}	

 public static final int STATE_INIT_FROM_WIDGET = 11;
}
