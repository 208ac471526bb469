/*
 * Robolectric tests of FlowLayout's row wrapping and of the parcel round trip of
 * ParcelableStringInt. The children are plain Views with fixed layout params, measured under an
 * AT_MOST width and an unspecified height, then laid out at the measured size.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    private static View child(int width, int height) {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    /** Children that do not fit in the width go to the next row, the spacings between them as set. */
    @Test
    public void childrenWrapIntoRows() {
        FlowLayout layout = new FlowLayout(RuntimeEnvironment.getApplication());
        layout.setHorizontalSpacing(5);
        layout.setVerticalSpacing(10);
        View first = child(60, 20), second = child(30, 20), third = child(50, 20);
        layout.addView(first);
        layout.addView(second);
        layout.addView(third);
        // AT_MOST 120 caps the row width, while UNSPECIFIED lets the height grow to fit every row.
        layout.measure(MeasureSpec.makeMeasureSpec(120, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // The second child sits 10 after the 60-wide first, at 70. Then 70 + 30 plus a gap plus 50
        // passes 120, so the third child starts the next row at top 25, the first row's 20 plus 5.
        // The height is 25 + 20 = 45.
        assertEquals(70, second.getLeft());
        assertEquals(0, second.getTop());
        assertEquals(0, third.getLeft());
        assertEquals(25, third.getTop());
        assertEquals(45, layout.getMeasuredHeight());
    }

    /** The name and number written field by field come back through the CREATOR. */
    @Test
    public void stringIntParcelRoundTrip() {
        Parcel parcel = Parcel.obtain();
        new ParcelableStringInt("tag", 42).writeToParcel(parcel, 0);
        // Reading starts at the current position, so it must be rewound to 0 after the write.
        parcel.setDataPosition(0);
        ParcelableStringInt back = ParcelableStringInt.CREATOR.createFromParcel(parcel);
        // Position equal to size shows that createFromParcel read exactly the bytes written.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        Parcel again = Parcel.obtain();
        back.writeToParcel(again, 0);
        assertEquals(java.util.Arrays.toString(parcel.marshall()), java.util.Arrays.toString(again.marshall()));
        parcel.recycle();
        again.recycle();
    }
}
