/*
 * Menu screen that reports the player's choice back to its caller. continuePlay, newGame and
 * howToPlay finish with RESULT_OK and the string extra "result" set to "continue", "new" or
 * "help". closeMenu finishes with RESULT_CANCELED. The sound toggle and the rate and share buttons
 * act in place without closing the menu.
 */
package com.dalvaro.twin.connect2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class Menu extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_menu);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActionBar().hide();
        } catch (Exception ex){
        }
        // Shows the saved sound setting as soon as the screen opens.
        this.setSoundImage();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public void closeMenu(View view){
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    /**
     * Flips the stored sound setting held by MainActivity, then redraws the button so its image
     * matches.
     */
    public void soundOption(View view){
        if(MainActivity.getSound(getApplicationContext()))
            MainActivity.setSound(false, getApplicationContext());
        else
            MainActivity.setSound(true, getApplicationContext());
        this.setSoundImage();
    }

    public void setSoundImage(){
        Button btn = findViewById(R.id.btnSound);
        if(MainActivity.getSound(getApplicationContext())){
            btn.setBackgroundResource(R.drawable.ipad_b_sound_on);
        } else {
            btn.setBackgroundResource(R.drawable.ipad_b_sound_off);
        }
    }

    public void continuePlay(View view){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", "continue");
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    public void newGame(View view){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", "new");
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    public void rateGame(View view){
        // The market: scheme points at this app's store page. The activity starts only when some
        // app resolves the intent, so on a device without a store the tap does nothing.
        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW,uri);
        if(getPackageManager().queryIntentActivities(rateAppIntent, 0).size()>0)
        {
            startActivity(rateAppIntent);
        }
    }

    public void shareGame(View view){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Sends plain text through the system chooser, so the user picks the target app.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "http://www.puzzlestudio.example");
        startActivity(Intent.createChooser(intent, "Share"));
    }

    public void howToPlay(View view){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", "help");
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
