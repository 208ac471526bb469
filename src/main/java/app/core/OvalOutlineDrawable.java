/*
 * Reports an oval outline filling the drawable's current bounds, which are copied into the
 * inherited ovalBounds before setOval.
 */
package app.core;

import android.graphics.Outline;

public class OvalOutlineDrawable extends BaseOutlineDrawable {

    @Override
    public void getOutline(Outline outline) {
        copyBounds(ovalBounds);

        outline.setOval(ovalBounds);
    }

}
