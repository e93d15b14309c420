/*
 * Starts the launcher activity, lets the app run, and prints the status texts followed by the tile
 * buttons laid out as rows of text.
 */
package com.dalvaro.twin.connect2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, kept out of the test run by its name: starts the app in Robolectric
 * through the manifest's launcher, lets it run and prints what the game screen shows. It asserts
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry; with none, the next line throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        // On MainActivity this lets five ticks run, so Time shows LEVEL_TIME minus 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.txtLevel, R.id.txtScore, R.id.txtTime})
            out.append(((TextView) screen.findViewById(id)).getText()).append("   ");
        out.append('\n');
        ViewGroup board = screen.findViewById(R.id.board);
        int tiles = 0;
        for (int k = 0; k < board.getChildCount(); k++) {
            // Skips the DrawView overlay, which is also a child of board.
            if (!(board.getChildAt(k) instanceof Button))
                continue;
            Button tile = (Button) board.getChildAt(k);
            // A hidden button is an empty cell and prints as ".".
            out.append(String.format("%3s", tile.getVisibility() == View.VISIBLE ? tile.getText() : "."));
            // Starts a new line after each row's worth of buttons, since createBoard adds them row
            // by row.
            if (++tiles % (pikachu.NUMBER_OF_COLS - 2) == 0)
                out.append('\n');
        }
        System.out.println(out);
    }
}
