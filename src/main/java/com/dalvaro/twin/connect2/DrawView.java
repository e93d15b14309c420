/*
 * Draws a connection path as red line segments over a grid of cells, on a transparent view. path
 * holds cells as "row_col" strings with 1-based indices. onDraw walks it from the last entry back
 * to the first, turns each pair of neighbouring entries into cell-centre pixel points and clamps
 * them to the screen. Nothing is drawn until isDraw is true and path has at least two entries.
 */
package com.dalvaro.twin.connect2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DrawView extends View {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    List<String> path;
    /**
     * wN and hN are the cell width and height in pixels, and cells sit one pixel apart. startW and
     * startH are the pixel origin of the grid.
     */
    int wN,hN,startW,startH;
    boolean isDraw;
    int screenW,screenH;
    /**
     * Amount taken off the bottom limit for y; it starts at 0, so y is clamped to screenH until it
     * is changed.
     */
    int subtractH;

    public DrawView(Context context,int widthN,int heightN,int startW,int startH,int sW, int sH) {
        super(context);
        this.setBackgroundColor(Color.TRANSPARENT);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(5);
        path = new ArrayList<String>();
        subtractH = 0;
        wN = widthN;
        hN = heightN;
        this.startW = startW;
        this.startH = startH;
        isDraw = false;
        screenW = sW;
        screenH = sH;
        // Needed so the framework calls onDraw for this View.
        setWillNotDraw(false);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int morX = 0, morY = 0;
        if (isDraw) {
            if(path.size() > 1){
                for(int i = path.size() - 1; i > 0 ; i--){
                    String[] firstArr = path.get(i).split("_");
                    int fromI = Integer.parseInt(firstArr[0].trim());
                    int fromJ = Integer.parseInt(firstArr[1].trim());
                    String[] secondArr = path.get(i-1).split("_");
                    int toI = Integer.parseInt(secondArr[0].trim());
                    int toJ = Integer.parseInt(secondArr[1].trim());
                    // The last segment, into path[0], gets no offset. Each other segment's end is
                    // pushed 2 pixels further along a horizontal or vertical move, and diagonal
                    // moves get none.
                    if(1 != i){
                        morX = 0; morY = 0;
                        if(fromI == toI){
                            if(toJ > fromJ)
                                morX = 2;
                            else
                                morX = -2;
                        }
                        if(fromJ == toJ){
                            morX = 0;
                            if(toI > fromI)
                                morY = 2;
                            else
                                morY = -2;
                        }
                    } else {
                        morX = 0; morY = 0;
                    }
                    int fX,fY,tX,tY;
                    // Cell centre: column 3 with wN=40 and startW=10 gives 41*2 + 20 + 10 = 112,
                    // and x is then clamped to 0..screenW.
                    fX = (wN + 1) * (fromJ - 1) + (wN / 2) + startW;
                    if(fX < 0)
                        fX = 0;
                    if(screenW < fX)
                        fX = screenW;
                    fY = (hN + 1) * (fromI - 1) + (hN / 2) + startH;
                    if(fY < 0)
                        fY = 0;
                    // y is clamped to 0..screenH - subtractH.
                    if(screenH - subtractH <= fY)
                        fY = screenH - subtractH;
                    tX = (wN + 1) * (toJ - 1) + (wN / 2) + startW + morX;
                    if(tX < 0)
                        tX = 0;
                    if(screenW < tX)
                        tX = screenW;
                    tY = (hN + 1) * (toI - 1) + (hN / 2) + startH + morY;
                    if(tY < 0)
                        tY = 0;
                    if(screenH - subtractH <= tY)
                        tY = screenH - subtractH;
                    canvas.drawLine(fX, fY, tX, tY, paint);
                }
            }
        }
    }
}
