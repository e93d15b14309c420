/*
 * Drives MainActivity through its Menu and Level screens in Robolectric. Each screen the game
 * starts is built by hand in open, and its result is fed back in close, so the game's
 * onActivityResult sees the request code and result a device would deliver. The tests check that
 * the countdown stops while a screen is in front, that Continue and Back leave the board as it
 * was, and that New game, a picked level and How to play each take effect. open must follow a
 * click that started a screen, and close must follow that open, since close reuses the stored
 * request.
 */
package com.dalvaro.twin.connect2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {
    /**
     * setup() runs create, start and resume, so onResume has already posted the first tick, which
     * waits on the paused main looper until a test idles it.
     */
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity game = controller.get();

    /**
     * Kept by open so that close answers the same request the game started.
     */
    Intent request;

    /** Opens the screen that the game started, as the system would, pausing the game behind it. */
    <T extends Activity> T open(Class<T> screen) {
        // Takes the oldest started intent and removes it; if the click started nothing, the next
        // line throws.
        request = shadowOf(game).getNextStartedActivity();
        assertEquals(screen.getName(), request.getComponent().getClassName());
        // Mirrors the game going behind the new screen: onPause removes the pending tick, which is
        // what the first test relies on.
        controller.pause();
        return Robolectric.buildActivity(screen, request).setup().get();
    }

    /** Hands the closed screen's result back to the game, which comes to the front again. */
    void close(Activity screen) {
        // receiveResult matches request to the code it was started with, so onActivityResult gets
        // MENU or LEVEL.
        shadowOf(game).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // onResume posts a fresh tick one second ahead, which is why one second of idling later
        // costs exactly one second.
        controller.resume();
    }

    int[][] board() {
        // Copies each row, because the game changes matrix rows in place and a shallow clone would
        // share them.
        int[][] copy = new int[game.matrix.length][];
        for (int i = 0; i < copy.length; i++)
            copy[i] = game.matrix[i].clone();
        return copy;
    }

    @Test
    public void menuPausesTheCountdownAndDoesWhatItSays() {
        int[][] before = board();
        ScreensTest.click(game, "Menu");
        Menu menu = open(Menu.class);
        // Ten seconds pass with Menu in front, and the time is unchanged, because the tick was
        // removed on pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(MainActivity.LEVEL_TIME, game.timeLeft);
        ScreensTest.click(menu, "Continue");
        close(menu);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.LEVEL_TIME - 1, game.timeLeft);
        assertArrayEquals(before, game.matrix);

        // Leaves only two tiles and a non-zero score, so a restart shows up as a full board and a
        // score of 0.
        GameTest.setBoard(game, new int[][]{{1, 1, 1}, {1, 2, 1}});
        game.score = 100;
        ScreensTest.click(game, "Menu");
        menu = open(Menu.class);
        ScreensTest.click(menu, "New game");
        close(menu);
        // 98 is the full 7 by 14 interior, which newGame refills.
        assertEquals(98, game.tilesLeft());
        assertEquals(0, game.score);
        assertEquals(MainActivity.LEVEL_TIME, game.timeLeft);

        ScreensTest.click(game, "Menu");
        menu = open(Menu.class);
        ScreensTest.click(menu, "How to play");
        close(menu);
        // For "help" the game starts HelpFirst directly, not for a result.
        assertEquals(HelpFirst.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void levelPickerStartsTheChosenLevelOrLeavesTheGame() {
        // setLevel keeps the larger maxLevel, so the picker gets current level 2 and maxPossible
        // 5.
        game.setLevel(5);
        game.setLevel(2);
        int[][] before = board();
        ScreensTest.click(game, "Level");
        Level level = open(Level.class);
        // Back cancels, so onActivityResult returns before the LEVEL branch.
        ScreensTest.click(level, "Back");
        close(level);
        assertEquals(2, game.level);
        assertArrayEquals(before, game.matrix);

        ScreensTest.click(game, "Level");
        level = open(Level.class);
        // Page 1..12: row 0, column 3 is level 4, open since level 5 is unlocked.
        ScreensTest.cell(level, 0, 3, false).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        close(level);
        assertEquals(4, game.level);
        assertEquals(98, game.tilesLeft());
        assertEquals("Level 4", game.txtLevel.getText().toString());
    }

    @Test
    public void aMatchSoundsOnlyWithTheSettingOn() {
        // Three pairs, each of two adjacent equal tiles, so every pair connects.
        GameTest.setBoard(game, new int[][]{{1, 1, 1}, {1, 2, 1}, {2, 1, 2}, {2, 2, 2}, {3, 1, 3}, {3, 2, 3}});
        GameTest.touch(game, 1, 1);
        GameTest.touch(game, 1, 2);
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        MainActivity.setSound(false, RuntimeEnvironment.getApplication());
        GameTest.touch(game, 2, 1);
        GameTest.touch(game, 2, 2);
        // The count stays at 1: selectTile reads the setting on each match through getSound.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }
}
