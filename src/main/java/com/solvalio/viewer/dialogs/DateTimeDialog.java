/*
 * The date picker sits above the time picker in a scroll view, and both start from the
 * constructor's values. OK passes both pickers' values to the listener, and Cancel has no
 * listener, so it just closes the dialog.
 */
package com.solvalio.viewer.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.solvalio.viewer.helpers.ViewUtils;

/**
 * <p>DateTimeDialog is used to select date and time within a single dialog.</p>
 */
public class DateTimeDialog extends AlertDialog implements OnClickListener, DatePicker.OnDateChangedListener {

		
	/**
	 * <p>DateTimeListener is used to receive the updated date and time
	 * when a user presses OK button.</p>
	 */
	public static interface DateTimeListener {
		
		/**
		 * <p>onDateTimeChanged is invoked when a user selects date and time and
		 * presses OK within the DateTimeDialog.</p>
		 */
		public void onDateTimeChanged(int nYear, int nMonth, int nDay, int nHour, int nMinutes);
	}


	/**
	 * Both pickers are created in buildLayout, which must run before the constructor initialises
	 * them.
	 */
	private DatePicker datePicker;

	private TimePicker timePicker;

	/**
	 * May be null. OK then only closes the dialog.
	 */
	private final DateTimeListener listener;

	public DateTimeDialog(Context context, DateTimeListener listener, int nYear, int nMonth, int nDay, int nHour, int nMinutes) {
		super(context);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.listener = listener;

		setButton(context.getString(android.R.string.ok), this);
		setButton2(context.getString(android.R.string.cancel), (OnClickListener) null);
        LayoutInflater layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setView(buildLayout(context));

		// DatePicker months are 0-based, so nMonth must follow that, and the listener gets a month
		// in the same form.
		datePicker.init(nYear, nMonth, nDay, this);
		timePicker.setCurrentHour(nHour);
		timePicker.setCurrentMinute(nMinutes);
		// Only the display is set to 12 hours. The hour given and the hour reported are still
		// 0–23.
		timePicker.setIs24HourView(false);
	}

	private View buildLayout(Context context) {
		// A 5-unit horizontal margin converted to pixels by ViewUtils.toPx and used on both
		// pickers.
		int nHorizontalMargin = ViewUtils.toPx(5, context);
		
		datePicker = new DatePicker(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(nHorizontalMargin, 0, nHorizontalMargin, 0);
		datePicker.setLayoutParams(layoutParams);
		
        timePicker = new TimePicker(context);
        layoutParams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(nHorizontalMargin, 0, nHorizontalMargin, 0);
		timePicker.setLayoutParams(layoutParams);
		
        LinearLayout layoutMain = new LinearLayout(context);
        layoutMain.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        layoutMain.setOrientation(LinearLayout.VERTICAL);
        layoutMain.addView(datePicker);
        layoutMain.addView(timePicker);
		
        // The two pickers together can be taller than the screen, so they are wrapped in a
        // ScrollView.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        scrollView.addView(layoutMain);
		
        return scrollView;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			// Clearing focus first lets a value still being typed into the date picker's own field
			// be applied before it is read.
			datePicker.clearFocus();
			listener.onDateTimeChanged(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
					timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		}
	}

	/**
	 * Required by datePicker.init. Values are read only when OK is pressed.
	 */
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// no op
	}
}
