/*
 * Tests MainActivity's board logic in Robolectric through its fields and buttons. setBoard seeds a
 * board, touch taps a cell, and the tests check the matrix, the score, the drawn path and the
 * screens that a win or time-up starts. After each change, assertButtonsMatch ties the Button grid
 * to the matrix, including cells that pikachu moves on a sliding level. Preferences outlive a
 * single activity within a test, so start() picks up any level that an earlier write or win saved.
 */
package com.dalvaro.twin.connect2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    static MainActivity start() {
        // onCreate reads level and maxLevel from preferences, so the new activity starts at the
        // saved level.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Empties the board, then puts each {row, col, value} on it. */
    static void setBoard(MainActivity game, int[][] tiles) {
        // Writing matrix directly leaves the buttons stale; the showBoard call after the fill
        // redraws them.
        for (int[] row : game.matrix)
            java.util.Arrays.fill(row, 0);
        for (int[] tile : tiles)
            game.matrix[tile[0]][tile[1]] = tile[2];
        game.showBoard();
    }

    static void touch(MainActivity game, int i, int j) {
        // Runs the listener that createBoard attached, so selectTile runs as it would for a real
        // touch.
        game.buttons[i][j].performClick();
    }

    /** Every button shows its cell of the matrix. */
    static void assertButtonsMatch(MainActivity game) {
        // The 7 by 14 range is the interior that createBoard gives buttons; the border cells have
        // none.
        for (int i = 1; i <= 7; i++)
            for (int j = 1; j <= 14; j++) {
                View button = game.buttons[i][j];
                if (game.matrix[i][j] > 0) {
                    assertEquals(View.VISIBLE, button.getVisibility());
                    assertEquals("" + game.matrix[i][j], game.buttons[i][j].getText().toString());
                } else {
                    assertEquals(View.INVISIBLE, button.getVisibility());
                }
            }
    }

    @Test
    public void startsWithAFullBoardOfPairs() {
        MainActivity game = start();
        // Indexing by tile value assumes every value is below 100.
        int[] counts = new int[100];
        for (int i = 1; i <= 7; i++)
            for (int j = 1; j <= 14; j++)
                counts[game.matrix[i][j]]++;
        // No cell starts empty, and every value occurs an even number of times, so each tile has a
        // partner.
        assertEquals(0, counts[0]);
        for (int count : counts)
            assertEquals(0, count % 2);
        assertButtonsMatch(game);
        // newGame ends with repairIfStuck, so the fresh board has at least one move.
        assertFalse(game.game.isEnd(game.matrix));
    }

    @Test
    public void onlyAConnectablePairGoes() {
        MainActivity game = start();
        // The 4 at (4,5) is walled in by 3s, so the two 4s never connect.
        setBoard(game, new int[][]{{1, 1, 1}, {1, 2, 1}, {4, 5, 4}, {4, 10, 4},
                {3, 5, 3}, {5, 5, 3}, {4, 4, 3}, {4, 6, 3}});
        // Each of these touches fails its check: a different value, the same cell, or the
        // walled-in 4. selectTile just moves the selection each time.
        touch(game, 1, 1);
        touch(game, 3, 5);
        touch(game, 3, 5);
        touch(game, 4, 5);
        touch(game, 4, 10);
        assertEquals(8, game.tilesLeft());
        assertEquals(0, game.score);
        // The two 1s are side by side, so this pair connects and both are removed.
        touch(game, 1, 1);
        touch(game, 1, 2);
        assertEquals(0, game.matrix[1][1]);
        assertEquals(0, game.matrix[1][2]);
        assertEquals(6, game.tilesLeft());
        // Adjacent tiles give a path of at most two points, so the score uses scoreValues[0].
        assertEquals(pikachu.scoreValues[0], game.score);
        // The path is still drawn, because hidePath runs only after 500 ms on the paused looper.
        assertTrue(game.drawView.isDraw);
        assertButtonsMatch(game);
    }

    @Test
    public void aSlidingLevelSlidesTheButtonsToo() {
        // Written before start so that onCreate reads level 2.
        MainActivity.getPreferences(RuntimeEnvironment.getApplication()).edit().putInt("level", 2).apply();
        MainActivity game = start();
        // Level 2 slides every tile to the right.
        setBoard(game, new int[][]{{1, 1, 1}, {1, 2, 1}, {2, 3, 9}, {3, 3, 9}});
        touch(game, 1, 1);
        touch(game, 1, 2);
        // Both 9s slide from column 3 to column 14, the last interior column.
        assertEquals(9, game.matrix[2][14]);
        assertEquals(9, game.matrix[3][14]);
        assertEquals(2, game.tilesLeft());
        assertButtonsMatch(game);
    }

    @Test
    public void aStuckBoardIsReshuffled() {
        MainActivity game = start();
        // Once the 5s go, the crossed 1s and 2s have no move.
        setBoard(game, new int[][]{{1, 1, 1}, {1, 2, 2}, {2, 1, 2}, {2, 2, 1}, {5, 5, 5}, {5, 6, 5}});
        // Removing the 5s leaves four crossed tiles with no move, so selectTile calls
        // repairIfStuck, which reshuffles and redraws them.
        touch(game, 5, 5);
        touch(game, 5, 6);
        assertEquals(4, game.tilesLeft());
        assertFalse(game.game.isEnd(game.matrix));
        assertButtonsMatch(game);
    }

    @Test
    public void hintDrawsAConnectablePair() {
        MainActivity game = start();
        ScreensTest.click(game, "Hint");
        assertTrue(game.drawView.isDraw);
        List<String> path = game.drawView.path;
        // The first and last path entries are "row_col" strings, so splitting on "_" gives the two
        // end cells.
        String[] from = path.get(0).split("_"), to = path.get(path.size() - 1).split("_");
        assertNotNull(game.game.checkPath(game.matrix, Integer.parseInt(from[0]), Integer.parseInt(from[1]),
                Integer.parseInt(to[0]), Integer.parseInt(to[1])));
    }

    @Test
    public void timeUpOpensFailAndItsCloseRestartsTheLevel() {
        MainActivity game = start();
        game.score = 700;
        // With 2 seconds left, the first tick leaves 1 and posts another; the second reaches 0 and
        // calls showResult with Fail.
        game.timeLeft = 2;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity shadow = shadowOf(game);
        assertNull(shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent fail = shadow.getNextStartedActivity();
        assertEquals(Fail.class.getName(), fail.getComponent().getClassName());
        // showResult sends the score as a string.
        assertEquals("700", fail.getStringExtra("score"));

        // newGame runs for FAIL before the result code is checked, so even a cancel restarts level
        // 1 with a fresh board.
        shadow.receiveResult(fail, Activity.RESULT_CANCELED, new Intent());
        assertEquals(1, game.level);
        assertEquals(98, game.tilesLeft());
        assertEquals(0, game.score);
        assertEquals(MainActivity.LEVEL_TIME, game.timeLeft);
    }

    @Test
    public void theLastPairWinsAndUnlocksTheNextLevel() {
        MainActivity game = start();
        // Two 6s in row 3 with empty cells between them, joined by a straight path.
        setBoard(game, new int[][]{{3, 3, 6}, {3, 7, 6}});
        game.score = 900;
        touch(game, 3, 3);
        touch(game, 3, 7);
        Intent win = shadowOf(game).getNextStartedActivity();
        assertEquals(Win.class.getName(), win.getComponent().getClassName());
        // 900 plus the straight-line match score gives 1000.
        assertEquals("1000", win.getStringExtra("score"));
        assertEquals(1000, MainActivity.getLevelScore(1, game));
        // A new activity starts at level 2, because win calls setLevel, which saves the level
        // before Win opens.
        assertEquals(2, start().level);

        // For WIN, newGame runs at the level that win has already advanced.
        shadowOf(game).receiveResult(win, Activity.RESULT_CANCELED, new Intent());
        assertEquals(2, game.level);
        assertEquals(98, game.tilesLeft());
        assertEquals("Level 2", game.txtLevel.getText().toString());
    }
}
