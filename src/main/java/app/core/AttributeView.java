/*
 * Card view subclass that adds no behavior; the one-argument constructor passes null attributes.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;

public class AttributeView extends ElevatedCardView {
public AttributeView(Context context) {
        this(context, null);
}
public AttributeView(Context context, AttributeSet attrs) {
        super(context, attrs);
}
}
