/*
 * Builds a GridPosition; row and column stay -1 if never set, and each setter returns the builder
 * so calls can be chained.
 */
package app.core;

public class PairBuilder {
    private int row = -1;
    private int column = -1;

    public GridPosition build() {
        return new GridPosition(this.row, this.column);
    }

    public PairBuilder setRow(int row) {
        this.row = row;
        return this;
    }

    public PairBuilder setColumn(int column) {
        this.column = column;
        return this;
    }
}
