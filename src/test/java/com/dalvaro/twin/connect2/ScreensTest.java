/*
 * Checks the side screens on their own: Menu, Level, Win, Fail and HelpFirst. Each is built with
 * Robolectric, driven by clicks or touches, and judged by its result code and extras, the intents
 * it starts and the resource ids of its backgrounds. click and cell are also used by the game
 * tests. In the Level grid, child j of board is column j, and the cell in row i sits at index i,
 * or at 2i when paged.
 */
package com.dalvaro.twin.connect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The same application context backs MainActivity.getPreferences, so the tests read and write
     * the game's settings file.
     */
    Context context = RuntimeEnvironment.getApplication();

    /** Clicks the button that shows just the text, as a user would. */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // This lookup matches any text that contains the string, so the loop keeps exact matches
        // only; every exact match is clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found)
            if (((TextView) view).getText().toString().equals(text))
                view.performClick();
    }

    static int backgroundId(View view) {
        // Compares backgrounds by the drawable resource they were loaded from.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void menuReturnsTheChoice() {
        String[][] choices = {{"Continue", "continue"}, {"New game", "new"}, {"How to play", "help"}};
        for (String[] choice : choices) {
            // A fresh Menu for each choice, since every click finishes the screen.
            Menu menu = Robolectric.setupActivity(Menu.class);
            click(menu, choice[0]);
            assertTrue(menu.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
            assertEquals(choice[1], shadowOf(menu).getResultIntent().getStringExtra("result"));
        }
        Menu menu = Robolectric.setupActivity(Menu.class);
        click(menu, "Close");
        assertTrue(menu.isFinishing());
        // Close finishes without setting a result, so the code is RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(menu).getResultCode());
    }

    @Test
    public void menuSoundButtonFlipsTheSetting() {
        Menu menu = Robolectric.setupActivity(Menu.class);
        View sound = menu.findViewById(R.id.btnSound);
        // Sound starts on, because getSound defaults to true.
        assertEquals(R.drawable.ipad_b_sound_on, backgroundId(sound));
        click(menu, "Sound");
        assertEquals(false, MainActivity.getSound(context));
        assertEquals(R.drawable.ipad_b_sound_off, backgroundId(sound));
        click(menu, "Sound");
        assertEquals(true, MainActivity.getSound(context));
        assertEquals(R.drawable.ipad_b_sound_on, backgroundId(sound));
    }

    @Test
    public void menuRatesOnlyWhenAMarketIsThereAndShares() {
        Menu menu = Robolectric.setupActivity(Menu.class);
        ShadowActivity shadow = shadowOf(menu);
        click(menu, "Rate");
        // Nothing resolves the market intent yet, so Rate starts no activity.
        assertNull(shadow.getNextStartedActivity());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Details";
        // Once the package manager resolves the market URI, Rate starts an intent with that data.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(market, store);
        click(menu, "Rate");
        assertEquals(market.getData(), shadow.getNextStartedActivity().getData());

        click(menu, "Share");
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps the text intent in a chooser, and the wrapped intent is carried in
        // EXTRA_INTENT.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://www.puzzlestudio.example", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    static Level openLevel(int currentLevel, int maxPossible) {
        // The same extras that MainActivity.openLevel sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Level.class)
                .putExtra("currentLevel", currentLevel).putExtra("maxPossible", maxPossible);
        return Robolectric.buildActivity(Level.class, intent).setup().get();
    }

    /** The cell in row i, column j; paging puts a blank view after each cell. */
    static ViewGroup cell(Level level, int i, int j, boolean paged) {
        ViewGroup column = (ViewGroup) level.board.getChildAt(j);
        // When paged, a blank view follows each cell, so row i is child 2i.
        return (ViewGroup) column.getChildAt(paged ? i * 2 : i);
    }

    static String levelText(ViewGroup cell) {
        // A locked cell has no children, so "" stands for a locked level.
        return cell.getChildCount() == 0 ? "" : ((TextView) cell.getChildAt(0)).getText().toString();
    }

    @Test
    public void levelShowsThePageAroundTheCurrentLevel() {
        // Stored before the screen opens, so the cell for level 9 shows it as its best score.
        MainActivity.getPreferences(context).edit().putInt("score_9", 1234).apply();
        Level level = openLevel(15, 16);
        // Level 15 gives the page 9..20; 17 and up are locked.
        ViewGroup first = cell(level, 0, 0, false);
        assertEquals("9", levelText(first));
        assertEquals("1234", ((TextView) first.getChildAt(1)).getText().toString());
        assertEquals(R.drawable.ipad_lv_but, backgroundId(first));
        // Cells run four to a row: row 1, column 3 on the page that starts at 9 is 9 + 4 + 3 = 16.
        assertEquals("16", levelText(cell(level, 1, 3, false)));
        // Row 2, column 0 is 17, above maxPossible 16, so it shows the lock.
        ViewGroup locked = cell(level, 2, 0, false);
        assertEquals("", levelText(locked));
        assertEquals(R.drawable.ipad_lv_lock, backgroundId(locked));
    }

    @Test
    public void levelPagesReachTheLastLevel() {
        Level level = openLevel(1, 34);
        click(level, "Next");
        // Next moves from the 1..12 page to the one starting at 13.
        assertEquals("13", levelText(cell(level, 0, 0, true)));
        click(level, "Next");
        // Row 2, column 3 holding 34 means this page starts at 23, so the last page ends at
        // MAX_LEVEL rather than running past it.
        assertEquals("34", levelText(cell(level, 2, 3, true)));
        click(level, "Previous");
        // Previous goes back twelve from 23, to 11.
        assertEquals("11", levelText(cell(level, 0, 0, true)));
    }

    @Test
    public void levelReturnsTheTouchedLevelOrCancels() {
        Level level = openLevel(15, 16);
        // Row 0, column 1 on the 9..20 page is level 10.
        cell(level, 0, 1, false).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertTrue(level.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(level).getResultCode());
        assertEquals(10, shadowOf(level).getResultIntent().getIntExtra("result", 0));

        level = openLevel(15, 16);
        click(level, "Back");
        assertTrue(level.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(level).getResultCode());
    }

    @Test
    public void winAndFailShowTheScoreAndClose() {
        // Win and Fail behave alike, so this array and the next are paired by index.
        Class<?>[] screens = {Win.class, Fail.class};
        int[] scoreViews = {R.id.txtWinScore, R.id.txtFailScore};
        for (int k = 0; k < 2; k++) {
            Intent intent = new Intent(context, screens[k]).putExtra("score", "1500");
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[k], intent).setup().get();
            TextView score = screen.findViewById(scoreViews[k]);
            assertEquals("1500", score.getText().toString());
            // The score view uses the typeface loaded from the fonts asset.
            assertEquals("fonts/UTM Cookies.ttf", shadowOf(score.getTypeface()).getFontDescription().getFamilyName());
            click(screen, "Play");
            assertTrue(screen.isFinishing());
            // Play cancels, yet MainActivity still restarts after WIN or FAIL, because its newGame
            // call comes before the result check.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        }
    }

    @Test
    public void helpGoesBackToTheGame() {
        HelpFirst help = Robolectric.setupActivity(HelpFirst.class);
        click(help, "Play");
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP brings back the existing game screen instead of stacking a second one.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
