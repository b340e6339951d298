/*
 * Loads questions from the ques.json asset, shows them one at a time and counts the yes answers.
 * After the last question it sends the count to the result screen and finishes. Both button
 * listeners share pos and result_value. pos is the index of the next question to show, so while
 * the test runs the shown question is pos-1.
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

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class test_cls extends Activity {

    private TextView question;
    /**
     * pos starts at 1 because ParseJson already shows question 0; pos_max is the number of parsed
     * questions and stays 0 if parsing fails before the loop.
     */
    private int pos=1,pos_max=0;
    ArrayList<Question_Item> questionItems;
    /**
     * Counts yes answers, from 0 up to pos_max.
     */
    private int result_value=0;


    Appnext appnext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", false); //first argument: context
        StartAppAd.showSlider(this);
        appnext = new Appnext(this);
        appnext.setAppID("YOUR_APPNEXT_APP_ID_TEST");

        question=findViewById(R.id.question);
        questionItems=new ArrayList<Question_Item>();
        // Must run after question is found and the list is created, because it fills the list and
        // sets the first text.
        ParseJson();
        
        findViewById(R.id.next_btn_no).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
               // With 3 questions: the test starts at pos=1 on q0; clicks show q1 (pos 2), then q2
               // (pos 3); the next click finds pos equal to pos_max and ends the test. If pos_max
               // is 0, the first click ends it.
               if(pos<pos_max){
               appnext.showBubble();
               question.setText(questionItems.get(pos).getQuestion());
               pos++;
            }
               else{
                   //end of test
                   show_result();
               }
            }

            
        });
        findViewById(R.id.next_btn_yes).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
               if(pos<pos_max){
               appnext.showBubble();
               question.setText(questionItems.get(pos).getQuestion());
               pos++;
               // The yes counts toward the question being left, before the next one shows.
               result_value++;
               }
               else{
            	   // count the "yes" on the last question too
            	   result_value++;
            	   show_result();
               }
            }
        });

    
       
    
    }

    /**
     * Send the value to the result activity.
     */
	private void show_result() {
		Intent i = new Intent(this,Result_Test.class);
		// The extra carries the number of yes answers.
		i.putExtra("result",result_value);
		startActivity(i);
		finish();
		
	}

    private void ParseJson() {
        try {
            JSONArray jsonarray = new JSONArray(loadJSONFromAsset());
            for (int i = 0; i < jsonarray.length(); i++) {
                
            	 // Set on each pass to the same length; for an empty array the loop never runs, so
            	 // this stays 0 and get(0) below throws, which the catch handles.
            	 pos_max=jsonarray.length();
                JSONObject obj = jsonarray.getJSONObject(i);
               
                   Question_Item item = new Question_Item();
                   
                   // getString throws if "q" or "a" is missing; the catch then keeps the items
                   // added so far, and pos_max still holds the full array length.
                   item.setQuestion(obj.getString("q"));
                   item.setAnswer(obj.getString("a"));
                   questionItems.add(item);
              
            }
            question.setText(questionItems.get(0).getQuestion());
            
        } catch (Exception e) {
            // Any parse failure only prints the trace; the activity stays open with whatever was
            // loaded.
            e.printStackTrace();
            

        }
    }

    public String loadJSONFromAsset() {
        try {

            InputStream is = getAssets().open("ques.json");

            // The buffer is sized from available(), filled by a single read, and decoded as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            return new String(buffer, "UTF-8");


        } catch (Exception ex) {
            ex.printStackTrace();
            // On any failure to open or read the asset, the caller gets null after the trace is
            // printed.
            return null;
        }

    }

    @Override
    public void onBackPressed() {
      // A first back press hides a visible ad bubble; back leaves only when none shows.
      if(  appnext.isBubbleVisible() ){
      appnext.hideBubble();
      }
       else{
    	   super.onBackPressed();
       }
    }
}
