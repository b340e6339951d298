/*
 * Shows the score passed in the "result" extra and picks a status and a notice from its band. The
 * thanks button then opens a fresh scan screen and closes this one.
 */
package com.landarex.hivaidstest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.appnext.appnextsdk.Appnext;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Result_Test extends Activity{

	int value=0;
	TextView perc,dr_notice,status;
	Appnext appnext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);

		StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", false); //first argument: context
		StartAppAd.showSlider(this);
		appnext = new Appnext(this);
		appnext.setAppID("YOUR_APPNEXT_APP_ID_RESULT");
		appnext.showBubble();
		
		// A missing extra gives 0, which falls in the first band.
		value=getIntent().getIntExtra("result", 0);
		
		perc=findViewById(R.id.textView4);
		dr_notice=findViewById(R.id.textView6);
		// The number is shown as-is with " %" appended, so a score of 4 reads "4 %".
		perc.setText(String.valueOf(value)+" %");
		
		status=findViewById(R.id.textView3);
		 // The bands are below 3 (normal), 3 to 5 (consult) and 6 or more (danger). For example, 4
		 // fails value<3 and then passes 2<4<6.
		 if(value<3)
		 {
			 status.setText("You are Normal !");
			 dr_notice.setText("you can still consult with your doctor for more info,we are calculating the results with our algorithm");
		 }	 
		 else if(value>2 && value <6)
		 {
			 status.setText("Please Consult Your Doctor");
			 dr_notice.setText("Seems some issues with your result,there may be a chance of infection.please consult with your doctor for more info,we are calculating the results with our algorithm");
			 
		 }
		 else{
			 status.setText("Danger !");			 
			 dr_notice.setText("Our results says there is a high chance of Infection ,you can  consult with your doctor for more info,we are calculating the results with our algorithm");
		 }
		
		findViewById(R.id.button_thanks).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Starts a new scan screen and finishes this one, so pressing back there does not
				// return here.
				startActivity(new Intent(Result_Test.this,Main.class));
				finish();
				
			}
		});

	}
	
	@Override
	public void onBackPressed() {
	  // A first back press hides a visible ad bubble instead of leaving.
	  if(  appnext.isBubbleVisible() ){
		appnext.hideBubble();
	  }
	   else {super.onBackPressed() ;}
	}
}
