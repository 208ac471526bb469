package app.core;

// Maps Operation constants to the case numbers of a switch.
public class OperationSwitchMap {
    public static final int[] $SwitchMap$app$core$Operation = new int[Operation.values().length];

    static {
        try {
            $SwitchMap$app$core$Operation[Operation.PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
