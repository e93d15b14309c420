/*
 * Game-board logic for a tile-matching puzzle held in a 9×16 int grid, where 0 means empty and the
 * 7×14 interior holds tile values while getNewMatrix leaves the outer ring empty. checkPath,
 * findTwin, isEnd, useHint and findCheat share one breadth-first search that casts straight rays
 * from each reached cell and allows at most three segments. Two equal tiles therefore link when a
 * path with two turns or fewer runs through empty cells, which may include the border ring.
 * repairMatrix shuffles the remaining values and then forces one linkable pair. fixMatrix slides
 * tiles one direction per zone and reports every one-cell move to the MainActivity given to the
 * constructor.
 */
package com.dalvaro.twin.connect2;

import java.util.ArrayList;
import java.util.List;

public class pikachu{

    /**
     * Row and column counts include a one-cell border on every side, so the playable interior is
     * rows 1..7 and columns 1..14, which is 98 cells.
     */
    static final int NUMBER_OF_ROWS = 9;
    static final int NUMBER_OF_COLS = 16;
    static final int scoreValues[] = new int[]{100, 200};
    /**
     * Paired with colDeltas and indexed by a direction 0..3: 0 is right (column +1), 1 is left, 2
     * is down (row +1) and 3 is up. fixZone's vector argument and both searches use this same
     * indexing.
     */
    static final int rowDeltas[] = new int[]{0, 0, 1, -1};
    static final int colDeltas[] = new int[]{1, -1, 0, 0};

    /**
     * fixZone calls moveButton on it for every one-cell slide, so the screen replays the same
     * moves that are made in the matrix.
     */
    MainActivity myActivity;
    public pikachu(MainActivity main_activity){
        myActivity = main_activity;
    }

    /**
     * Returns 0..x-1 because Math.random() < 1 and the cast truncates. For example getRandom(98)
     * gives 0..97.
     */
    public int getRandom(int x) {
        return (int) (Math.random() * x);
    }

    /**
     * Clears the whole grid, then places each value i by choosing a random rank among the empty
     * interior cells. Only cells with row 1..7 and column 1..14 are ever written after the clear.
     */
    public void getNewMatrix(int[][] arrIn) {
        for (int i = 0; i < NUMBER_OF_ROWS; i++) {
            for (int j = 0; j < NUMBER_OF_COLS; j++) {
                arrIn[i][j] = 0;
            }
        }
        // 98 is the interior cell count, so remain+1 equals the number of empty interior cells
        // before each placement while placements succeed. Example: on the first placement remain
        // is 97 and key is 1..98; cell (1,1) is key 1, (1,14) is key 14 and (2,1) is key 15.
        int remain = 98;
        //số lượng OBJECT, mỗi OBJECT xuất hiện 4 lần
        for (int i = 1; i <= 36; i++) {
            for(int t = 1; t <= 4; t++ ) { // số lần xuất hiện ngẫu nhiên của mỗi OBJECT là 4 lần
                remain -- ;
                // getRandom(remain + 1) is 0..remain, so key is 1..remain+1. The loop below walks
                // interior cells row by row and stops on the key-th empty one.
                int key = getRandom(remain+1) + 1; // tránh random num = 0
                boolean stop = false;
                // stop is what ends the outer row loop, because the break below only leaves the
                // current row.
                for (int x = 1; x <= NUMBER_OF_ROWS - 2 && stop == false; x++) {
                    for (int y = 1; y <= NUMBER_OF_COLS - 2; y++) {
                        if(arrIn[x][y] == 0) {
                            key--;
                            if (key == 0) {
                                stop = true;
                                arrIn[x][y] = i; // sau 1 lần random thì assign i vào vị trí arrIn được random đến
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rejects the same cell, an empty cell or two different values with null. Otherwise it
     * searches from (i1,j1) and returns the path built by createArrayList, or null when no path
     * with at most two turns reaches (i2,j2).
     */
    public List<String> checkPath(int[][] arrIn, int i1, int j1, int i2, int j2) {
        myStruct tmpStruct = new myStruct();
        if (i1 == i2 && j1 == j2){
            //2 điểm trùng nhau
            return null;
        }

        if (arrIn[i1][j1] == 0 || arrIn[i2][j2] == 0){
            //1 trong 2 điểm bằng 0
            return null;
        }

        if (arrIn[i1][j1] != arrIn[i2][j2]){
            //2 điểm khác giá trị
            return null;
        }

        //2 điểm có cùng giá trị khác 0 và không trùng nhau, dùng BFS tìm đường từ i1, j1 đến i2, j2
        int first = 0, last = 0;

        tmpStruct.queue[0].x = i1;
        tmpStruct.queue[0].y = j1;

        //reset dad
        for (int i = 0; i < NUMBER_OF_ROWS; i++) {
            for (int j = 0; j < NUMBER_OF_COLS; j++) {
                tmpStruct.dad[i][j].x = -1;
                tmpStruct.dad[i][j].y = -1;
            }
        }

        // -2 marks the start cell so createArrayList knows where to stop; -1 everywhere else means
        // the cell has not been reached yet.
        tmpStruct.dad[i1][j1].x = -2; // đánh dấu điểm bắt đầu

        // count is the number of straight segments used to reach a cell. The start has 0 and cells
        // on its rays have 1.
        tmpStruct.count[i1][j1] = 0;

        Boolean canGo[] = new Boolean[]{true,true,true,true};
        int p[] = new int[4]; // row_index
        int q[] = new int[4]; // col_index

        while (first <= last) {
            int i = tmpStruct.queue[first].x;
            int j = tmpStruct.queue[first].y;

            first++;
            for (int t = 0; t <= 3; t++){
                canGo[t] = true;
                p[t] = i;
                q[t] = j;
            }
            // From the dequeued cell all four rays advance one step per round until each leaves
            // the grid or meets a tile. The loop ends only when all four rays are blocked.
            do {
                for (int t  = 0; t <= 3; t++){
                    if (canGo[t]) {
                        p[t] += rowDeltas[t];
                        q[t] += colDeltas[t];
                        // myInside covers the full 9×16 grid, not just the interior, so rays can
                        // run along the empty border and a path can go around the edge of the
                        // board.
                        if (!myInside(p[t], q[t])){
                            canGo[t] = false;
                        } else {
                            // The target is tested before the occupancy check because it holds a
                            // tile and would otherwise stop the ray.
                            if (p[t] == i2 && q[t] == j2) {
                                tmpStruct.dad[p[t]][q[t]].x = i;
                                tmpStruct.dad[p[t]][q[t]].y = j;
                                return createArrayList(tmpStruct, i2, j2);
                            } else {
                                if (arrIn[p[t]][q[t]] > 0) {
                                    canGo[t] = false;
                                } else {
                                    // A cell that is already reached keeps its first predecessor,
                                    // but the ray still passes through it. Cells at count 2 still
                                    // cast rays, since a third segment may hit the target, but
                                    // they enqueue nothing, which caps paths at two turns.
                                    if ((tmpStruct.dad[p[t]][q[t]].x == -1) && (tmpStruct.count[i][j] != 2)) {
                                        last += 1;
                                        tmpStruct.queue[last].x = p[t];
                                        tmpStruct.queue[last].y = q[t];
                                        tmpStruct.dad[p[t]][q[t]].x = i;
                                        tmpStruct.dad[p[t]][q[t]].y = j;
                                        tmpStruct.count[p[t]][q[t]] = tmpStruct.count[i][j] + 1;
                                    }
                                }
                            }
                        }
                    }
                }
            } while (!((canGo[0] == false) && (canGo[1] == false) && (canGo[2] == false)&& (canGo[3] == false)));
        }
        return null;
    }

    public Boolean myInside(int i, int j) {
        return (i >= 0) && (i < NUMBER_OF_ROWS) && (j >= 0) && (j < NUMBER_OF_COLS);
    }

    /**
     * Follows dad links from the target back to the start, adding "row_col" strings. The list is
     * target first and start last, with only the turning cells in between. A path from (1,1) right
     * to (1,5) and then down to (3,5) comes back as ["3_5","1_5","1_1"].
     */
    public List<String> createArrayList(myStruct tmpStruct, int i2, int j2){
        List<String> result = new ArrayList<>();
        int i = i2;
        int j = j2;
        do {
            String value = "" + i + "_" + j;
            result.add(value);
            int p = (tmpStruct.dad[i][j].x);
            int q = (tmpStruct.dad[i][j].y);
            i = p;
            j = q;
        } while (i != -2);
        return result;
    }

    /**
     * Returns false as soon as any interior tile has a linkable equal partner. It returns true
     * when none does, which includes an empty board.
     */
    public Boolean isEnd(int arrIn[][]){
        for (int  i = 1; i <= NUMBER_OF_ROWS - 2; i++){
            for (int j =  1; j <= NUMBER_OF_COLS - 2; j++){
                if (arrIn[i][j] > 0){
                    if (findTwin(arrIn, i, j)){
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Runs the same ray search as checkPath but with no fixed target, succeeding on the first
     * unvisited cell whose value equals the start's. The start is marked visited so it cannot
     * match itself. A start value of 0 would match empty cells; isEnd only passes tiles greater
     * than 0.
     */
    public Boolean findTwin(int arrIn[][], int i1, int j1) {
        myStruct tmpStruct = new myStruct();
        int first = 0, last = 0;
        tmpStruct.queue[0].x = i1;
        tmpStruct.queue[0].y = j1;
        for (int i = 0; i < NUMBER_OF_ROWS; i++) {
            for (int j = 0; j < NUMBER_OF_COLS; j++) {
                tmpStruct.unvisited[i][j] = true;
            }
        }
        tmpStruct.unvisited[i1][j1] = false;

        tmpStruct.count[i1][j1] = 0;
        Boolean canGo[] = new Boolean[]{false, false, false, false};
        int p[] = new int[4]; // row_index
        int q[] = new int[4]; // col_index

        while (first <= last) {
            int i = tmpStruct.queue[first].x;
            int j = tmpStruct.queue[first].y;

            first++;
            for (int t = 0; t <= 3; t++) {
                canGo[t] = true;
                p[t] = i;
                q[t] = j;
            }
            do {
                for (int t  = 0; t <= 3; t++){
                    if (canGo[t]) {
                        p[t] += rowDeltas[t];
                        q[t] += colDeltas[t];
                        if (!myInside(p[t], q[t])){
                            canGo[t] = false;
                        } else {
                            // The match test comes before the occupancy test, so an equal tile is
                            // found even though it blocks the ray.
                            if ((arrIn[p[t]][q[t]] == arrIn[i1][j1]) && tmpStruct.unvisited[p[t]][q[t]]) {
                                return true;
                            } else {
                                //đụng phải ô khác 0 thì dừng hướng t
                                if (arrIn[p[t]][q[t]] > 0) {
                                    canGo[t] = false;
                                } else {
                                    // Same cap as in checkPath: count-2 cells look for a match but
                                    // enqueue nothing, so a path has at most two turns.
                                    if ((tmpStruct.unvisited[p[t]][q[t]]) && (tmpStruct.count[i][j] != 2)) {
                                        last += 1;
                                        tmpStruct.queue[last].x = p[t];
                                        tmpStruct.queue[last].y = q[t];
                                        tmpStruct.unvisited[p[t]][q[t]] = false;
                                        tmpStruct.count[p[t]][q[t]] = tmpStruct.count[i][j] + 1;
                                    }
                                }
                            }
                        }
                    }
                }
            } while (!((canGo[0] == false) && (canGo[1] == false) && (canGo[2] == false)&& (canGo[3] == false)));
        }
        return false;
    }

    /**
     * Searches for any two tiles that checkPath links and returns them in one subStruct: x and y
     * are the first cell, width and height are the row and column of the second cell.
     */
    public subStruct findCheat(int[][] tmpArray){
        subStruct tmpSubStruct = new subStruct();
        // -1 in all four fields is what the caller gets when no pair links.
        tmpSubStruct.height = -1; tmpSubStruct.width = -1; tmpSubStruct.y = -1; tmpSubStruct.x = -1;
        int[] rowIdx = new int[NUMBER_OF_ROWS * NUMBER_OF_COLS];
        int[] colIdx = new int[NUMBER_OF_ROWS * NUMBER_OF_COLS];
        int k = 0;
        for ( int i = 1; i <= NUMBER_OF_ROWS - 2; i++) {
            for ( int j = 1; j <= NUMBER_OF_COLS - 2; j++) {
                if (tmpArray[i][j] > 0) {
                    rowIdx[k] = i;
                    colIdx[k] = j;
                    k++;
                }
            }
        }

        // Both index arrays are shuffled with one shared permutation, so row and column stay
        // paired while the pair tried first varies from call to call.
        mixArray2(rowIdx, colIdx, k);

        // Pairs are tried with i ascending and j counting down from the end. The first pair that
        // checkPath accepts is returned.
        for ( int i = 0; i <= k-2; i++) {
            for (int j = k - 1; j > i; j--){
                if (checkPath(tmpArray, rowIdx[i], colIdx[i], rowIdx[j], colIdx[j]) != null){
                    tmpSubStruct.x = rowIdx[i];
                    tmpSubStruct.y = colIdx[i];
                    tmpSubStruct.width = rowIdx[j];
                    tmpSubStruct.height = colIdx[j];
                    return tmpSubStruct;
                }
            }
        }
        return tmpSubStruct;
    }

//    check hint
    public List<String> useHint(int arrIn[][]) {
        // Runs the same shuffled pair search as findCheat but on the real values. It returns the
        // first path found as createArrayList strings, or null when no equal pair links.
        List<String> result;
        int[] rowIdx = new int[NUMBER_OF_ROWS * NUMBER_OF_COLS];
        int[] colIdx = new int[NUMBER_OF_ROWS * NUMBER_OF_COLS];
        int k = 0;
        for (int i = 1; i <= NUMBER_OF_ROWS - 2; i++) {
            for (int j = 1; j <= NUMBER_OF_COLS - 2; j++) {
                if (arrIn[i][j] > 0) {
                    rowIdx[k] = i;
                    colIdx[k] = j;
                    k++;
                }
            }
        }
        mixArray2(rowIdx, colIdx, k);
        for (int i = 0; i <= k - 2; i++) {
            for (int j = k - 1; j > i; j--) {
                result = checkPath(arrIn, rowIdx[i], colIdx[i], rowIdx[j], colIdx[j]);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Permutes the values among the cells that already hold tiles, then swaps one value so that at
     * least the pair found by findCheat holds matching values.
     */
    public void repairMatrix(int arrIn[][]){
        int[] b = new int[(NUMBER_OF_ROWS - 2) * (NUMBER_OF_COLS - 2)];
        int k = 0;
        for (int i = 1; i <= NUMBER_OF_ROWS - 2; i++)
            for (int j =  1; j <= NUMBER_OF_COLS - 2; j++)
                if (arrIn[i][j] > 0) {
                    b[k] = arrIn[i][j];
                    k++;
                }

        // Only the values move; afterwards the same cells are refilled in the same row-major
        // order, so the set of occupied cells is unchanged.
        mixArray(b, k);
        k = 0;

        for (int i = 1; i <= NUMBER_OF_ROWS - 2; i++)
            for (int j =  1; j <= NUMBER_OF_COLS - 2; j++)
                if (arrIn[i][j] > 0) {
                    arrIn[i][j] = b[k];
                    k++;
                }
        // Every tile becomes 1, so findCheat treats any two tiles as equal and picks a pair that
        // links by layout alone.
        int[][] tmp = new int[NUMBER_OF_ROWS][NUMBER_OF_COLS];
        for( int i = 0; i < NUMBER_OF_ROWS; i ++){
            for ( int j = 0; j < NUMBER_OF_COLS ; j++ ){
                tmp[i][j] = (arrIn[i][j] > 0) ? 1 : 0;
            }
        }
        subStruct ck = findCheat(tmp);
        int u = 0;
        int v = 0;
        // Finds the first other cell holding the same value as the pair's first cell. The outer
        // test u<=0 ends the scan once a match is found, because a matched row is at least 1.
        for (int i = 1; i <= NUMBER_OF_ROWS - 2 && u<=0; i++) {
            for(int j = 1; j <= NUMBER_OF_COLS - 2; j++) {
                if(!(i == ck.x && j== ck.y) && (arrIn[i][j] == arrIn[ck.x][ck.y])) {
                    u = i;
                    v = j;
                    break;
                }
            }
        }
        // Moving that equal value into the pair's second cell makes both ends of the linkable pair
        // hold the same value.
        swap(arrIn, ck.width, ck.height, u, v);
    }

    /**
     * Chooses a slide layout by number. 1 leaves the board as it is. 2 to 5 slide the whole
     * interior right, left, up or down. 6 and 7 split at columns 7 and 8, pushing the halves
     * outward or inward. 8 and 9 split at rows 3 and 4 the same way. 10 to 16 slide a single band.
     * Numbers from 17 up go to doCDAB, and any number not matched falls to the last branch.
     */
    public void fixMatrix(int[][] matrix, int fixType) {
        if (fixType == 1) {
// no fix anything
        } else if (fixType == 2) {
            fixZone(matrix, 1, 1, 7, 14, 0);
        } else if (fixType == 3) {
            fixZone(matrix, 1, 1, 7, 14, 1);
        } else if (fixType == 4) {
            fixZone(matrix, 1, 1, 7, 14, 3);
        } else if (fixType == 5) {
            fixZone(matrix, 1, 1, 7, 14, 2);
        } else if (fixType == 6) {
            fixZone(matrix, 1, 8, 7, 14, 0);
            fixZone(matrix, 1, 1, 7, 7, 1);
        } else if (fixType == 7) {
            fixZone(matrix, 1, 8, 7, 14, 1);
            fixZone(matrix, 1, 1, 7, 7, 0);
        } else if (fixType == 8) {
            fixZone(matrix, 1, 1, 3, 14, 3);
            fixZone(matrix, 4, 1, 7, 14, 2);
        } else if (fixType == 9) {
            fixZone(matrix, 1, 1, 3, 14, 2);
            fixZone(matrix, 4, 1, 7, 14, 3);
        } else if (fixType == 10) {
            fixZone(matrix, 1, 1, 3, 14, 0);
        } else if (fixType == 11) {
            fixZone(matrix, 3, 1, 7, 14, 0);
        } else if (fixType == 12) {
            fixZone(matrix, 1, 1, 3, 14, 3);
        } else if (fixType == 13) {
            fixZone(matrix, 3, 1, 7, 14, 3);
        } else if (fixType == 14) {
            fixZone(matrix, 1, 1, 3, 14, 2);
        } else if (fixType == 15) {
            fixZone(matrix, 3, 1, 7, 14, 2);
        } else if (fixType == 16) {
            fixZone(matrix, 1, 1, 3, 14, 1);
        } else if (fixType == 17) {
            doCDAB(matrix, 3,2,3,2);
        } else if (fixType == 18) {
            doCDAB(matrix, 3,0,1,0);
        } else if (fixType == 19) {
            doCDAB(matrix, 2,1,2,3);
        } else if (fixType == 20) {
            doCDAB(matrix, 1,2,0,2);
        } else if (fixType == 21) {
            doCDAB(matrix, 0,3,1,3);
        } else if (fixType == 22) {
            doCDAB(matrix, 3,1,3,1);
        } else if (fixType == 23) {
            doCDAB(matrix, 2,0,2,1);
        } else if (fixType == 24) {
            doCDAB(matrix, 1,3,1,2);
        } else if (fixType == 25) {
            doCDAB(matrix, 0,2,0,1);
        } else if (fixType == 26) {
            doCDAB(matrix, 3,2,1,0);
        } else if (fixType == 27) {
            doCDAB(matrix, 3,0,3,2);
        } else if (fixType == 28) {
            doCDAB(matrix, 2,1,2,0);
        } else if (fixType == 29) {
            doCDAB(matrix, 1,2,1,3);
        } else if (fixType == 30) {
            doCDAB(matrix, 0,3,0,3);
        } else if (fixType == 31) {
            doCDAB(matrix, 3,1,2,1);
        } else if (fixType == 32) {
            doCDAB(matrix, 2,0,3,0);
        } else if (fixType == 33) {
            doCDAB(matrix, 1,3,1,0);
        } else if (fixType == 34) {
            doCDAB(matrix, 0,2,3,2);
        } else if (fixType == 96) {
            doCDAB(matrix, 3,0,2,0);
        } else if (fixType == 35) {
            doCDAB(matrix, 2,1,3,1);
        } else if (fixType == 36) {
            doCDAB(matrix, 1,2,0,3);
        } else if (fixType == 37) {
            doCDAB(matrix, 0,3,1,2);
        } else if (fixType == 38) {
            doCDAB(matrix, 3,1,3,0);
        } else if (fixType == 39) {
            doCDAB(matrix, 2,0,1,0);
        } else if (fixType == 40) {
            doCDAB(matrix, 1,3,2,3);
        } else if (fixType == 41) {
            doCDAB(matrix, 0,2,0,2);
        } else if (fixType == 42) {
            doCDAB(matrix, 3,2,0,2);
        } else if (fixType == 43) {
            doCDAB(matrix, 3,0,3,1);
        } else if (fixType == 44) {
            doCDAB(matrix, 2,1,0,3);
        } else if (fixType == 45) {
            doCDAB(matrix, 1,2,1,2);
        } else if (fixType == 46) {
            doCDAB(matrix, 0,3,2,1);
        } else if (fixType == 47) {
            doCDAB(matrix, 3,1,0,1);
        } else if (fixType == 48) {
            doCDAB(matrix, 2,0,2,3);
        } else if (fixType == 49) {
            doCDAB(matrix, 1,3,0,2);
        } else if (fixType == 50) {
            doCDAB(matrix, 0,2,1,3);
        } else if (fixType == 51) {
            doCDAB(matrix, 3,2,3,1);
        } else if (fixType == 52) {
            doCDAB(matrix, 3,0,1,2);
        } else if (fixType == 53) {
            doCDAB(matrix, 2,1,2,1);
        } else if (fixType == 54) {
            doCDAB(matrix, 1,2,3,0);
        } else if (fixType == 55) {
            doCDAB(matrix, 0,3,0,1);
        } else if (fixType == 56) {
            doCDAB(matrix, 3,1,3,2);
        } else if (fixType == 57) {
            doCDAB(matrix, 2,0,1,3);
        } else if (fixType == 58) {
            doCDAB(matrix, 1,3,1,3);
        } else if (fixType == 59) {
            doCDAB(matrix, 0,2,3,1);
        } else if (fixType == 60) {
            doCDAB(matrix, 3,2,1,2);
        } else if (fixType == 61) {
            doCDAB(matrix, 3,0,3,1);
        } else if (fixType == 62) {
            doCDAB(matrix, 2,1,0,3);
        } else if (fixType == 63) {
            doCDAB(matrix, 1,2,1,2);
        } else if (fixType == 64) {
            doCDAB(matrix, 0,3,2,1);
        } else if (fixType == 65) {
            doCDAB(matrix, 3,1,0,1);
        } else if (fixType == 66) {
            doCDAB(matrix, 2,0,2,3);
        } else if (fixType == 67) {
            doCDAB(matrix, 1,3,0,2);
        } else if (fixType == 68) {
            doCDAB(matrix, 0,2,1,3);
        } else if (fixType == 69) {
            doCDAB(matrix, 3,0,2,1);
        } else if (fixType == 70) {
            doCDAB(matrix, 2,1,3,0);
        } else if (fixType == 71) {
            doCDAB(matrix, 1,2,1,0);
        } else if (fixType == 72) {
            doCDAB(matrix, 0,3,2,3);
        } else if (fixType == 73) {
            doCDAB(matrix, 3,1,0,2);
        } else if (fixType == 74) {
            doCDAB(matrix, 2,0,2,0);
        } else if (fixType == 75) {
            doCDAB(matrix, 1,3,2,0);
        } else if (fixType == 76) {
            doCDAB(matrix, 0,2,0,3);
        } else if (fixType == 77) {
            doCDAB(matrix, 3,2,3,0);
        } else if (fixType == 78) {
            doCDAB(matrix, 3,0,3,0);
        } else if (fixType == 79) {
            doCDAB(matrix, 2,1,0,1);
        } else if (fixType == 80) {
            doCDAB(matrix, 1,2,3,2);
        } else if (fixType == 81) {
            doCDAB(matrix, 0,3,0,2);
        } else if (fixType == 82) {
            doCDAB(matrix, 3,1,2,0);
        } else if (fixType == 83) {
            doCDAB(matrix, 2,0,3,1);
        } else if (fixType == 84) {
            doCDAB(matrix, 1,3,0,3);
        } else if (fixType == 85) {
            doCDAB(matrix, 0,2,1,2);
        } else if (fixType == 86) {
            doCDAB(matrix, 3,2,0,1);
        } else if (fixType == 87) {
            doCDAB(matrix, 3,2,3,0);
        } else if (fixType == 88) {
            doCDAB(matrix, 3,0,3,0);
        } else if (fixType == 89) {
            doCDAB(matrix, 2,1,0,1);
        } else if (fixType == 90) {
            doCDAB(matrix, 1,2,3,2);
        } else if (fixType == 91) {
            doCDAB(matrix, 0,3,0,2);
        } else if (fixType == 92) {
            doCDAB(matrix, 3,1,2,0);
        } else if (fixType == 93) {
            doCDAB(matrix, 2,0,3,1);
        } else if (fixType == 94) {
            doCDAB(matrix, 1,3,0,3);
        } else if (fixType == 95) {
            doCDAB(matrix, 0,2,1,2);
        } else {
            doCDAB(matrix, 3,2,0,1);
        }
    }

    /**
     * Slides four quadrants in the order C, D, A, B, each argument being a direction index 0..3.
     * The quadrants share row 3 and column 7, so a tile on those lines can be moved by more than
     * one of the steps.
     */
    public void doCDAB(int[][] matrix, int type_C, int type_D, int type_A, int type_B) {
// run C
        doC(matrix, type_C);
// run D
        doD(matrix, type_D);
// run A
        doA(matrix, type_A);
// run B
        doB(matrix, type_B);
    }

    public void doA(int[][] matrix, int type) {
        // A is the top-left block (rows 1..3, columns 1..7), B is top-right, C is bottom-right
        // (rows 3..7, columns 7..14) and D is bottom-left.
        fixZone(matrix, 1, 1, 3, 7, type); // A
    }

    public void doB(int[][] matrix, int type) {
        fixZone(matrix, 1, 7, 3, 14, type); // B
    }



    public void doC(int[][] matrix, int type) {
        fixZone(matrix, 3, 7, 7, 14, type); // C
    }

    public void doD(int[][] matrix, int type) {
        fixZone(matrix, 3, 1, 7, 7, type); // D
    }

    /**
     * Repeats full sweeps of the zone until one sweep moves nothing. The target cell is bounded by
     * the interior, not the zone, so a tile at the zone's edge can move out of the zone and is
     * then no longer swept.
     */
    public void fixZone(int[][] matrix, int l_top_row_index, int l_top_col_index, int r_bot_row_index, int r_bot_col_index, int vector) {
        Boolean stop = true;
        do {
            stop = true;
            for (int i = l_top_row_index; i <= r_bot_row_index; i++) {
                for (int j = l_top_col_index; j <= r_bot_col_index; j++) {
                    // With vector 0, the row [a,0,0] slides fully in one sweep because j advances
                    // along with the tile. With vector 1 a tile moves at most one cell per sweep,
                    // so more sweeps are needed.
                    if (matrix[i][j] > 0) {
                        int p = i + rowDeltas[vector];
                        int q = j + colDeltas[vector];
                        if (p >= 1 && p <= NUMBER_OF_ROWS - 2 && q >= 1 && q <= NUMBER_OF_COLS - 2)
                        {
                            if ((matrix[p][q] == 0)) { // ô kế bên trống
                                swap(matrix, i, j, p, q);
                                // Called after the matrix swap for every single-cell step, so
                                // MainActivity sees the moves in the same order as the matrix.
                                myActivity.moveButton(i,j,p,q);
                                stop = false;
                            }
                        }
                    }
                }
            }
        } while (!(stop));
    }

    public void swap(int[][] matrix, int i1, int j1, int i2, int j2) {
        int x = matrix[i1][j1];
        matrix[i1][j1] = matrix[i2][j2];
        matrix[i2][j2] = x;
    }

    /**
     * Builds a random permutation of 0..n-1 by assigning each key in turn to a randomly ranked
     * slot that is still free. For n equal to 0 it returns an empty array.
     */
    public int[] generateHV(int n){
        int result[] =  new int[n];
        for (int i = 0; i < n; i++) {
            // n marks a free slot, since no real key can equal n.
            result[i] = n;
        }
        int remain = n; // số ô chưa được gán
        int idx = 0;
        for (int key = 0; key < n; key++) {
            remain--;
            // Before this step, remain + 1 slots are unassigned. idx is 1..remain+1 and selects
            // the idx-th unassigned slot.
            idx = getRandom(remain+1) + 1;   // chọn ngẫu nhiên ô trống thứ idx
            int i = 0;
            // The loop leaves i one past the chosen slot, hence i-1 below. Example with n=3: key 0
            // gets idx 2 and lands in slot 1. Key 1 gets idx in 1..2; with 1 it takes slot 0. Key
            // 2 takes slot 2, giving [1,0,2].
            for (; idx>0; i++) {
                if (result[i] == n) {
                    idx--;
                }
            }
            result[i - 1] = key;
        }
        return  result;
    }


    /**
     * Reorders the first n entries of b as t[i]=b[hv[i]]. The scratch array has 98 slots, one per
     * interior cell, so n must not exceed 98. Entries past n are left as they were.
     */
    public void mixArray(int[] b, int n) {
        int[] hv = generateHV(n);
        int[] t = new int[(NUMBER_OF_ROWS - 2) * (NUMBER_OF_COLS - 2)];
        for (int i = 0; i < n; i++) {
            t[i] = b[hv[i]];
        }
        for (int i = 0; i < n; i++) {
            b[i] = t[i];
        }
    }

    /**
     * Applies one permutation to both arrays so that the row and column entries of each cell stay
     * together.
     */
    public void mixArray2(int[] b, int[] b2, int n) {
        int[] hv = generateHV(n);
        int[] t = new int[(NUMBER_OF_ROWS - 2) * (NUMBER_OF_COLS - 2)];
        for (int i = 0; i < n; i++) {
            t[i] = b[hv[i]];
        }
        for (int i = 0; i < n; i++) {
            b[i] = t[i];
        }
        for (int i = 0; i < n; i++) {
            t[i] = b2[hv[i]];
        }
        for (int i = 0; i < n; i++) {
            b2[i] = t[i];
        }
    }

    /**
     * Fills the top-left row x col block with values 0..97.
     */
    public void change_value(int[][] int_array, int row, int col){
        for(int i = 0; i<row; i++){
            for(int j = 0 ; j<col; j++){
                int_array[i][j] = getRandom(98);
            }
        }
    }

    public void changeStructValue(subStruct tmpsub){
        tmpsub.x = 100;
        tmpsub.y = 500;
    }
    /**
     * Mutable holder: queue entries and dad links store a cell with x as row and y as column, and
     * findCheat also uses width and height for a second cell.
     */
    public class subStruct{
        int x;
        int y;
        int toI;
        int toJ;
        int fromI;
        int fromJ;

        int width;
        int height;

    }

    /**
     * Scratch state for one search, created fresh by each checkPath and findTwin call. checkPath
     * uses dad to mark cells reached, and findTwin uses unvisited instead.
     */
    public class myStruct{
        subStruct[] queue;
        boolean[][] unvisited;
        int[][] count;
        subStruct[][] dad;
        subStruct[] twin;
        public myStruct(){
            count = new int[NUMBER_OF_ROWS][NUMBER_OF_COLS];
            unvisited = new boolean[NUMBER_OF_ROWS][NUMBER_OF_COLS];
            // One queue slot per grid cell is enough because a cell is marked when it is enqueued
            // and never enqueued again. The start sits in slot 0 and is marked before the search
            // begins.
            queue = new subStruct[NUMBER_OF_ROWS * NUMBER_OF_COLS];
            dad = new subStruct[NUMBER_OF_ROWS][NUMBER_OF_COLS];
            twin = new subStruct[1];
            for (int i = 0; i < NUMBER_OF_ROWS * NUMBER_OF_COLS; i++){
                queue[i] = new subStruct();
            }
            twin[0] = new subStruct();
            for (int i = 0; i < NUMBER_OF_ROWS; i++){
                for (int j = 0; j < NUMBER_OF_COLS; j++){
                    // Every dad entry is allocated up front so the searches can write x and y
                    // directly without creating objects.
                    dad[i][j] = new subStruct();
                }
            }
        }
    }
}
