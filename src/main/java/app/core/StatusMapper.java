package app.core;

public final class StatusMapper extends Counter2 {
    public StatusMapper(int i) {
        super(i);
    }

    @Override
    public int mapCode(CounterState counterState, int i) {
        return i == 24 ? 0 : i;
    }
}
