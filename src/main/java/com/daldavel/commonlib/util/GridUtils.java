package com.daldavel.commonlib.util;

import android.view.View;
import androidx.gridlayout.widget.GridLayout;

import java.util.List;

/**
 * Fills a vertical GridLayout column by column: item i goes to row i % rowCount, column
 * i / rowCount, where rowCount is set beforehand from calcRowCount.
 */
public class GridUtils {

    /**
     * Rows needed for items in columns columns; a null list needs none.
     */
    public static int calcRowCount(int columns, List<?> items) {
        int count = items == null ? 0 : items.size();
        return columns <= 0 ? 0 : (count + columns - 1) / columns;
    }

    public static int getPageCount(int columns, List<?> items) {
        return calcRowCount(columns, items);
    }

    /**
     * Whether item index of a vertical grid with columnCount columns and total cells sits in its
     * last row.
     */
    public static boolean isLastRow(int index, int columnCount, int total) {
        int rowCount = columnCount <= 0 ? 0 : (total + columnCount - 1) / columnCount;
        return rowCount <= 0 || index % rowCount == rowCount - 1;
    }

    /**
     * Adds child as item index with equal column widths. Items get horizontalSpace to their right
     * and verticalSpace below, except in the last column and last row unless edge is set.
     */
    public static void addChild(GridLayout grid, int index, View child, int horizontalSpace, int verticalSpace, boolean edge) {
        int rowCount = Math.max(1, grid.getRowCount());
        int columnCount = Math.max(1, grid.getColumnCount());
        int row = index % rowCount;
        int column = index / rowCount;
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(row), GridLayout.spec(column, 1f));
        params.width = 0;
        boolean lastColumn = column == columnCount - 1;
        boolean lastRow = row == rowCount - 1;
        params.setMargins(0, 0, lastColumn && !edge ? 0 : horizontalSpace, lastRow && !edge ? 0 : verticalSpace);
        grid.addView(child, params);
    }

    public static void addGridItem(GridLayout grid, int index, View child, int horizontalSpace, int verticalSpace, boolean edge) {
        addChild(grid, index, child, horizontalSpace, verticalSpace, edge);
    }
}
