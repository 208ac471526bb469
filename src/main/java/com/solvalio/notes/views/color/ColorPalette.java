/*
 * Lays out ColorButtons in a table, row by row, each tinted with the matching entry of a color
 * array. Both constructors set the grid size and colors before calling buildGrid, which reads
 * them. The default grid is 4 × 4 with sixteen fixed opaque colors. Buttons are stored in one flat
 * array in row-major order, so getButton(k) returns the cell at row k / columns and column k %
 * columns.
 */
package com.solvalio.notes.views.color;

import android.content.Context;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.solvalio.viewer.helpers.ViewUtils;

public class ColorPalette extends TableLayout {
    private final int columns;
    private final int rows;

    private final int[] colors;
    private ColorButton[] buttons;

    public ColorPalette(Context context) {
        super(context);
        columns = 4;
        rows = 4;
        colors = new int[] {
                0xffffffff, 0xffc0c0c0, 0xff808080, 0xff000000,
                0xffff0000, 0xff800000, 0xffffff00, 0xff808000,
                0xff00ff00, 0xff008000, 0xff00ffff, 0xff008080,
                0xff0000ff, 0xff000080, 0xffff00ff, 0xff800080 };
        buttons = new ColorButton[columns * rows];
        buildGrid(context);
    }
    
    /**
     * The colors array needs at least columns * rows entries. Extra entries are ignored, and a
     * shorter array makes buildGrid throw ArrayIndexOutOfBoundsException during construction.
     */
    public ColorPalette(Context context, int columns, int rows, int[] colors) {
        super(context);
        this.columns = columns;
        this.rows = rows;
        this.colors = colors;
        buttons = new ColorButton[this.columns * this.rows];
        buildGrid(context);
    }

    private void buildGrid(Context context) {
        int pad = ViewUtils.toPx(5, context);
        setPadding(pad, pad, pad, pad);

        TableRow tableRow;
        for (int i = 0; i < rows; i++) {
            tableRow = new TableRow(context);
            for (int j=0;j<columns;j++){
                // Row-major index: with 4 columns, row 2 and column 1 map to 2*4+1 = 9.
                int index = i*columns + j;
                buttons[index] = initColorButton(context, colors[index]);
                buttons[index].setGravity(Gravity.CENTER);
                tableRow.addView(buttons[index]);
                
            }
            addView(tableRow);
        }
    }

    public ColorButton getButton(int w) {
        return buttons[w];
    }

    public int getButtonCount() {
        return buttons.length;
    }

    /**
     * Called once per cell from buildGrid while the palette is still being constructed.
     */
    public ColorButton initColorButton(Context context, int color) {
        return new ColorButton(context, color);
    }
}
