/*
 * Shows a terms page in a WebView as a full-screen overlay that slides in from the bottom and back
 * out. createView inflates the layout, builds and loads the URL, wires the back controls and adds
 * the hidden view to the activity. show and hide only post messages to a Handler, whose callback
 * runs the animations and changes visibility, so those changes happen when the Handler's thread
 * processes its queue.
 */
package app.core;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cyterex.android.apps.colleagueapp.MainActivity;
import com.cyterex.barclaysnow.R;

public class TermsConditionsView extends RegistrationCodeFragment implements View.OnClickListener, Handler.Callback {
	
	private WebView webView 			= null;
	private Handler handler 			= null;
	
	public TermsConditionsView(MainActivity mainActivity, int layout) {
		super(mainActivity, layout);
		// With no Looper given, the Handler uses the Looper of the thread that constructs this
		// view, so every message is handled on that thread.
		handler = new Handler(this);
	}

	@Override
	public void show()
	{
		// Message 1 is the show step.
		handler.sendEmptyMessage(1);
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		switch (msg.what)
		{
			case 1:
			{
				// The animation starts before the view is set to VISIBLE, because createView
				// leaves it GONE.
				view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_slide_in));
				view.setVisibility(View.VISIBLE);

				break;
			}
			case 2:
			{
				// Hiding takes two messages: message 2 only posts message 3, so the slide-out runs
				// on a later pass through the message queue.
				handler.sendEmptyMessage(3);

				break;
			}
			case 3:
			{
				view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bottom_slide_out));
				view.setVisibility(View.GONE);

				break;
			}
		}
		
		// Returning true marks every message as handled, including codes that have no case.
		return true;			
    }

	@Override
	public void createView()
	{
		view = activity.getLayoutInflater().inflate(R.layout.terms_condition, null, false);
		webView = (WebView) view.findViewById(R.id.termsText);
		ImageButton imageButton = (ImageButton) view.findViewById(R.id.btn_terms_back);
		// Builds the URL from the source string by lowering each code point by twice the key plus
		// its position, the same loop StringConstants3 uses for seedText.
		short key = (short) (SeedKeys.value() ^ 0X4d15);
		int[] codes = new int["".length()];
		CodePointReader reader = new CodePointReader("");
		int count = 0;
		while (reader.hasNext()) {
			int codePoint = reader.next();
			CharCodec codec = CharCodec.of(codePoint);
			codes[count] = codec.fromCode(codec.toCode(codePoint) - (key + key + count));
			count++;
		}
		String url = new String(codes, 0, count);
		if (imageButton != null)
		{
			// The URL is loaded only when this back control is found in the layout.
			webView.loadUrl(url);
			imageButton.setOnClickListener(this);
			// Touches on this control are dropped while another window covers this one.
			imageButton.setFilterTouchesWhenObscured(true);
		}
		Button button = (Button) view.findViewById(R.id.tbtn_terms_back);
		if (button != null)
		{
			webView.loadUrl(url);
			button.setOnClickListener(this);
			button.setFilterTouchesWhenObscured(true);
		}		
    			
		// The view starts hidden, and show reveals it.
		view.setVisibility(View.GONE);
	    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The overlay is added over the activity's content and fills it in both directions.
		activity.addContentView(view, layoutParams);
	}

	public void hide()
	{
		handler.sendEmptyMessage(2);
	}

	@Override
	public void onClick(View v) {
		// Both back controls hide the overlay, and clicks from any other id are ignored.
		switch (v.getId())
		{
			case R.id.btn_terms_back:
			{
				hide();
				break;
			}
			case R.id.tbtn_terms_back:
			{
				hide();
				break;
			}
		}		
	}
	
}
