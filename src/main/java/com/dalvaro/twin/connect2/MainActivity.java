package com.dalvaro.twin.connect2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game screen. Its static methods keep the settings that the other screens read: the sound
 * setting and the best score of each level.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void moveButton(int i, int j, int p, int q){
    }

    static SharedPreferences getPreferences(Context context){
        return context.getSharedPreferences("twin_connect", Context.MODE_PRIVATE);
    }

    /**
     * Sound is on until it is turned off.
     */
    public static boolean getSound(Context context){
        return getPreferences(context).getBoolean("sound", true);
    }

    public static void setSound(boolean sound, Context context){
        getPreferences(context).edit().putBoolean("sound", sound).apply();
    }

    /**
     * The best score kept for the level, 0 while it has none.
     */
    public static int getLevelScore(int level, Context context){
        return getPreferences(context).getInt("score_" + level, 0);
    }

    public static boolean isTablet(Context context){
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
