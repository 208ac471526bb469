package app.core;

public final class DrawableIds {
    private DrawableIds() {
        // prevent instantiation
    }

    public static final int ICON_0 = R.drawable.icon_0;
    public static final int ICON_1 = R.drawable.icon_1;
    public static final int ICON_2 = R.drawable.icon_2;
    public static final int ICON_3 = R.drawable.icon_3;
    public static final int ICON_4 = R.drawable.icon_4;
    public static final int ICON_5 = R.drawable.icon_5;
    public static final int ICON_6 = R.drawable.icon_6;
    public static final int ICON_7 = R.drawable.icon_7;
    public static final int ICON_8 = R.drawable.icon_8;
    public static final int ICON_9 = R.drawable.icon_9;
}
