/*
 * Level picker that shows one page of twelve levels in a 4-by-3 grid of board cells. The caller
 * passes "currentLevel" and "maxPossible" extras. calculateAndDraw picks the first level of the
 * page and fills the cells already in the layout, while the page buttons clear the board and build
 * a new grid in code. Levels up to max_possible get a number, their stored score and a touch
 * handler that returns the level to the caller, and higher ones show a lock image.
 */
package com.dalvaro.twin.connect2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Level extends Activity {
    int currentLevel;
    /**
     * Level number of the top-left cell of the current page; the cell in row i, column j shows
     * minI + i*4 + j.
     */
    int minI;
    int MAX_LEVEL = 34;
    int max_possible;
    /**
     * Cells per page: 4 columns by 3 rows.
     */
    int NUMBTN = 12;
    LinearLayout board;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        try {
            getActionBar().hide();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception ex){
        }
        Bundle extras = getIntent().getExtras();
        // Both fields stay 0 when no extras arrive, which leaves every cell locked, because minI
        // is at least 1.
        if (extras != null) {
            currentLevel = extras.getInt("currentLevel");
            max_possible = extras.getInt("maxPossible");
        }
        board = findViewById(R.id.fullscreen_content_controls);
        this.calculateAndDraw();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    public void turnPageLeft(View view){
        // Goes back one page but never below 1, so a minI of 4 becomes 1, not -8.
        minI = ((minI - NUMBTN) > 1)?(minI - NUMBTN):1;
        this.removeBoardItem();
        this.drawLevelBoard();
    }

    public void turnPageRight(View view){
        // Steps forward one page, capped at 34 - 12 + 1 = 23. That last page shows levels 23..34.
        minI = ((minI + NUMBTN) < (MAX_LEVEL - NUMBTN + 1))?(minI + NUMBTN):(MAX_LEVEL - NUMBTN + 1);
        this.removeBoardItem();
        this.drawLevelBoard();
    }

    public void goBack(View view){
        Intent returnIntent = new Intent();
        setResult(RESULT_CANCELED, returnIntent);
        finish();
    }

    public void calculateAndDraw(){
        // Centres the page near currentLevel and clamps it to the first and last pages. Level 10
        // gives minI 4 (levels 4..15), and level 3 gives 1. Level 30 gives 34 - 11 = 23 (levels
        // 23..34), because 30 + 5 exceeds 34.
        minI = ((currentLevel - 6) > 1)?(currentLevel - 6):1;
        if((currentLevel + 5) > MAX_LEVEL)
            minI = MAX_LEVEL - 11;
        this.drawLevelBoardNew();
    }

    public void removeBoardItem(){
        board.removeAllViews();
    }

    /**
     * Reuses the views already in board. It expects four column layouts, each holding three
     * FrameLayouts whose first two children are the level and score TextViews.
     */
    public void drawLevelBoardNew(){
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/UTM Cookies.ttf");
        //get LinearLayout.
        LinearLayout verLinear;
        FrameLayout frLayout;
        TextView txtLevel,txtScore;
        for(int j = 0; j < 4; j++) {
            verLinear = (LinearLayout)board.getChildAt(j);
            for(int i = 0; i < 3; i++) {
                frLayout = (FrameLayout)verLinear.getChildAt(i);
                txtLevel = (TextView)frLayout.getChildAt(0);
                txtScore = (TextView)frLayout.getChildAt(1);
                // j is the column and i the row, so numbers run left to right along each row: with
                // minI 1 the top row holds 1..4.
                if(minI + (i*4) + j  <= max_possible) {
                    frLayout.setBackgroundResource(R.drawable.ipad_lv_but);
                    txtLevel.setText("" + (minI + (i * 4) + j));
                    txtLevel.setTypeface(typeFace, Typeface.BOLD);
                    txtScore.setText("" + MainActivity.getLevelScore(minI + (i * 4) + j, getApplicationContext()));
                    // The tag carries the level number as a string. The touch handler parses it
                    // back from the touched view instead of reading the loop variables.
                    frLayout.setTag("" + (minI + (i * 4) + j));
                    frLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int level = Integer.valueOf((String)v.getTag());
                            selectlevel(level);
                            return true;
                        }
                    });
                } else {
                    frLayout.setBackgroundResource(R.drawable.ipad_lv_lock);
                    txtLevel.setText("");
                    txtScore.setText("");
                }
            }
        }
    }

    /**
     * Builds the grid from scratch into board, which the page buttons clear first. Each column is
     * a vertical LinearLayout of three cells, and each cell is followed by a 5-pixel spacer view.
     */
    public void drawLevelBoard(){
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/UTM Cookies.ttf");
        Boolean isTablet = MainActivity.isTablet(getApplicationContext());


        //get LinearLayout.
        LinearLayout verLinear;
        FrameLayout frLayout;
        TextView txtLevel,txtScore,txtcheat;
        FrameLayout.LayoutParams frParams;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Cell size is a fraction of the display. On a phone reporting 1920 by 1080 pixels,
        // heightPixels/5 = 384 and widthPixels/8 = 135; tablets divide by 8 and 11 for smaller
        // cells.
        int tmpH = displaymetrics.heightPixels/5;
        int tmpW = displaymetrics.widthPixels/8;
        if(isTablet){
            tmpH = displaymetrics.heightPixels/8;
            tmpW = displaymetrics.widthPixels/11;
        }
        for(int j = 0; j < 4; j++){
            // create linear layout
            verLinear = new LinearLayout( getApplicationContext() );
            verLinear.setOrientation( LinearLayout.VERTICAL );
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
            // Each column but the first gets a 5-pixel left margin, and each cell but the top one
            // gets a 5-pixel top margin.
            if( j != 0 ) {
                layoutParams.setMargins(5,0,0,0);
            }
            for(int i = 0; i < 3; i ++){
                // create frame layout
                frLayout = new FrameLayout(getApplicationContext());
                frParams = new FrameLayout.LayoutParams(tmpW, tmpH);
                if (i != 0) {
                    frParams.setMargins(0,5,0,0);
                }
                frParams.gravity = Gravity.CENTER;
                frLayout.setLayoutParams(frParams);
                if(minI + (i*4) + j  <= max_possible) {
                    frLayout.setBackgroundResource(R.drawable.ipad_lv_but);
                    // add text level
                    txtLevel = new TextView(getApplicationContext());
                    txtLevel.setText(""+(minI+(i*4)+j));
                    txtLevel.setTypeface(typeFace, Typeface.BOLD);
                    FrameLayout.LayoutParams llpLevel = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    if(isTablet){
                        // On tablets, the text size comes from the textsize dimension, in pixels.
                        txtLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
                    }
                    txtLevel.setGravity(Gravity.CENTER);
                    txtLevel.setLayoutParams(llpLevel);
                    // add text score
                    txtScore = new TextView(getApplicationContext());
                    txtScore.setText("" + MainActivity.getLevelScore(minI + (i * 4) + j, getApplicationContext()));
                    if(isTablet){
                        txtScore.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize));
                    }
                    txtScore.setTypeface(typeFace, Typeface.BOLD);
                    FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    llp.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
                    txtScore.setLayoutParams(llp);
                    // add to frame layout
                    frLayout.addView(txtLevel);
                    frLayout.addView(txtScore);
                    frLayout.setTag(""+(minI + (i*4) + j));
                    frLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int level = Integer.valueOf((String)v.getTag());
                            selectlevel(level);
                            return true;
                        }
                    });
                } else {
                    frLayout.setBackgroundResource(R.drawable.ipad_lv_lock);
                }
                // add cheat text view
                txtcheat = new TextView(getApplicationContext());
                txtcheat.setText(" ");
                FrameLayout.LayoutParams llpcheat = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 5);
                txtcheat.setLayoutParams(llpcheat);
                // add frame layout to a vertical linear layout
                verLinear.addView(frLayout);
                verLinear.addView(txtcheat);
            }
            verLinear.setLayoutParams(layoutParams);
            board.addView(verLinear);
        }
    }

    /**
     * Ends the picker with RESULT_OK and the chosen level as the int extra "result".
     */
    public void selectlevel(int level){
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result", level);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
