package com.dalvaro.twin.connect2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The game screen: the board of tiles, the countdown, the level and the score. Its static methods
 * keep the settings that the other screens read: the sound setting and the best score of each
 * level.
 */
public class MainActivity extends Activity {
    static final int MAX_LEVEL = 34;
    /**
     * Seconds to clear a board.
     */
    static final int LEVEL_TIME = 300;
    static final int WIN = 1, FAIL = 2, MENU = 3, LEVEL = 4;
    int[][] matrix = new int[pikachu.NUMBER_OF_ROWS][pikachu.NUMBER_OF_COLS];
    Button[][] buttons = new Button[pikachu.NUMBER_OF_ROWS][pikachu.NUMBER_OF_COLS];
    pikachu game;
    DrawView drawView;
    int level, maxLevel, score, timeLeft;
    /**
     * The selected tile; selI is 0 while none is selected.
     */
    int selI, selJ;
    TextView txtLevel, txtScore, txtTime;
    ToneGenerator toneGenerator;
    Handler handler = new Handler(Looper.getMainLooper());

    Runnable tick = new Runnable() {
        @Override
        public void run() {
            timeLeft--;
            showStatus();
            if (timeLeft > 0)
                handler.postDelayed(this, 1000);
            else
                showResult(Fail.class, FAIL);
        }
    };

    Runnable hidePath = new Runnable() {
        @Override
        public void run() {
            drawView.isDraw = false;
            drawView.invalidate();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            getActionBar().hide();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception ex){
        }
        txtLevel = findViewById(R.id.txtLevel);
        txtScore = findViewById(R.id.txtScore);
        txtTime = findViewById(R.id.txtTime);
        level = getPreferences(this).getInt("level", 1);
        maxLevel = getPreferences(this).getInt("maxLevel", 1);
        game = new pikachu(this);
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        this.createBoard();
        this.newGame();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(tick, 1000);
    }

    /**
     * The countdown stops while another screen is in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        toneGenerator.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Win has already made the next level the current one; Fail plays the same level again.
        if (requestCode == WIN || requestCode == FAIL)
            this.newGame();
        // Back from Level and "continue" or close from Menu go on with the game as it was.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == LEVEL) {
            this.setLevel(data.getIntExtra("result", level));
            this.newGame();
        } else if (requestCode == MENU && "new".equals(data.getStringExtra("result"))) {
            this.newGame();
        } else if (requestCode == MENU && "help".equals(data.getStringExtra("result"))) {
            startActivity(new Intent(this, HelpFirst.class));
        }
    }

    public void openMenu(View view){
        startActivityForResult(new Intent(this, Menu.class), MENU);
    }

    public void openLevel(View view){
        Intent intent = new Intent(this, Level.class);
        intent.putExtra("currentLevel", level);
        intent.putExtra("maxPossible", maxLevel);
        startActivityForResult(intent, LEVEL);
    }

    /**
     * One button per interior cell, each wN by hN px with a 1 px gap and cell (1,1) at wN + 1,
     * hN + 1, so the border around them is free for DrawView's lines.
     */
    public void createBoard(){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int wN = displaymetrics.widthPixels / pikachu.NUMBER_OF_COLS - 1;
        int hN = displaymetrics.heightPixels * 3 / 4 / pikachu.NUMBER_OF_ROWS - 1;
        FrameLayout board = findViewById(R.id.board);
        for (int i = 1; i <= pikachu.NUMBER_OF_ROWS - 2; i++) {
            for (int j = 1; j <= pikachu.NUMBER_OF_COLS - 2; j++) {
                Button btn = new Button(this);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(wN, hN);
                params.leftMargin = (wN + 1) * j;
                params.topMargin = (hN + 1) * i;
                btn.setPadding(0, 0, 0, 0);
                // No raised button, so the path overlay stays on top.
                btn.setStateListAnimator(null);
                final int fi = i, fj = j;
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTile(fi, fj);
                    }
                });
                board.addView(btn, params);
                buttons[i][j] = btn;
            }
        }
        drawView = new DrawView(this, wN, hN, wN + 1, hN + 1, displaymetrics.widthPixels, (hN + 1) * pikachu.NUMBER_OF_ROWS);
        board.addView(drawView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * A new board of the current level, with the score at 0 and the full time.
     */
    public void newGame(){
        game.getNewMatrix(matrix);
        score = 0;
        timeLeft = LEVEL_TIME;
        selI = 0;
        this.showBoard();
        this.repairIfStuck();
        this.showStatus();
    }

    /**
     * The first touch selects a tile. A second one removes both when pikachu finds a path between
     * them; otherwise it becomes the selection.
     */
    public void selectTile(int i, int j){
        List<String> path = (selI > 0) ? game.checkPath(matrix, selI, selJ, i, j) : null;
        int oldI = selI, oldJ = selJ;
        selI = i;
        selJ = j;
        if (path != null) {
            matrix[oldI][oldJ] = 0;
            matrix[i][j] = 0;
            selI = 0;
            // A path that turns scores more than a straight one.
            score += pikachu.scoreValues[path.size() > 2 ? 1 : 0];
            this.showPath(path);
            if (getSound(this))
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 100);
        }
        if (oldI > 0)
            this.showButton(oldI, oldJ);
        this.showButton(i, j);
        if (path != null) {
            // Slides this level's tiles; pikachu calls moveButton for each swap.
            game.fixMatrix(matrix, level);
            if (this.tilesLeft() == 0)
                this.win();
            else
                this.repairIfStuck();
        }
        this.showStatus();
    }

    /**
     * Called by pikachu after it swaps cells (i, j) and (p, q) of the matrix.
     */
    public void moveButton(int i, int j, int p, int q){
        this.showButton(i, j);
        this.showButton(p, q);
    }

    /**
     * A tile shows its value; an empty cell is invisible, so it shows nothing and takes no touch.
     */
    public void showButton(int i, int j){
        Button btn = buttons[i][j];
        btn.setText("" + matrix[i][j]);
        btn.setVisibility(matrix[i][j] > 0 ? View.VISIBLE : View.INVISIBLE);
        btn.setBackgroundColor((i == selI && j == selJ) ? Color.YELLOW : Color.LTGRAY);
    }

    public void showBoard(){
        for (int i = 1; i <= pikachu.NUMBER_OF_ROWS - 2; i++)
            for (int j = 1; j <= pikachu.NUMBER_OF_COLS - 2; j++)
                this.showButton(i, j);
    }

    public void showStatus(){
        txtLevel.setText("Level " + level);
        txtScore.setText("Score " + score);
        txtTime.setText("Time " + timeLeft);
    }

    int tilesLeft(){
        int count = 0;
        for (int[] row : matrix)
            for (int value : row)
                if (value > 0)
                    count++;
        return count;
    }

    /**
     * Reshuffles a board that has tiles but no move left.
     */
    public void repairIfStuck(){
        if (this.tilesLeft() > 0 && game.isEnd(matrix)) {
            game.repairMatrix(matrix);
            this.showBoard();
        }
    }

    /**
     * Draws the path over the board for half a second.
     */
    public void showPath(List<String> path){
        drawView.path = path;
        drawView.isDraw = true;
        drawView.invalidate();
        handler.removeCallbacks(hidePath);
        handler.postDelayed(hidePath, 500);
    }

    public void showHint(View view){
        List<String> path = game.useHint(matrix);
        if (path != null)
            this.showPath(path);
    }

    /**
     * Keeps the best score, unlocks the next level and makes it the current one.
     */
    public void win(){
        if (score > getLevelScore(level, this))
            getPreferences(this).edit().putInt("score_" + level, score).apply();
        this.setLevel(Math.min(level + 1, MAX_LEVEL));
        this.showResult(Win.class, WIN);
    }

    /**
     * Makes the level the current one and keeps the progress for the next start.
     */
    public void setLevel(int newLevel){
        level = newLevel;
        maxLevel = Math.max(maxLevel, level);
        getPreferences(this).edit().putInt("level", level).putInt("maxLevel", maxLevel).apply();
    }

    /**
     * Opens Win or Fail with the score; the board starts again when it closes.
     */
    public void showResult(Class<? extends Activity> screen, int requestCode){
        Intent intent = new Intent(this, screen);
        intent.putExtra("score", "" + score);
        startActivityForResult(intent, requestCode);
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
