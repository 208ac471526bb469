/*
 * Drives the login screen. login shows a progress overlay and hands the password to one of two
 * background runners, chosen by whether AppController reports it is ready to use, each with a
 * callback holding this screen and the password. The error handlers refresh device status and show
 * a dialog only while CI.isActive returns false. Clicks on the clear or forgot-password views open
 * a ForgotPasswordDialog, and setupViews arranges title, logo and buttons differently on large and
 * other screens.
 */
package app.core;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.cyterex.android.apps.colleagueapp.CI;
import com.cyterex.android.apps.colleagueapp.widget.CITextView;
import com.cyterex.barclaysnow.R;

public class LoginScreen extends ScreenBase {
	private Button clearButton = null;
	private ForgotPasswordDialog forgotPasswordDialog = null;
	private boolean dialogCreated = false;
	private ImageButton backButton = null;
	private CITextView forgotPasswordView = null;
	private ProgressBar progressBar = null;

	public LoginScreen(CI activity, int id) {
		super(activity, id);
	}

	@Override
	public void retry() {
		// password is not declared here, so it is the field inherited from ScreenBase; retry
		// resends whatever that field holds.
		login(password);
	}

	/**
	 * Shows the progress overlay and starts the login with the given password.
	 * 
	 * @param password
	 */
	public void login(char[] password) {
		// The overlay goes up before either runner starts, so it covers the screen while the login
		// runs.
		AppInfo2.showProgress(context, getMainLayout(), 0, true);
		AppInfo2.setProgressText(context, StringDecoder.decipher("", (short) (KeyTable.key() ^ 0x49b0)));
		// While the controller is not ready, LoginTaskRunner with LoginCallback is used; otherwise
		// AsyncLoginRunner with AsyncLoginCallback. Both receive the same password array.
		if (!AppController.getInstance().isReadyToUse()) {
			LoginTaskRunner loginTaskRunner = new LoginTaskRunner(
					new LoginCallback(this, this, password));
			loginTaskRunner.execute(password);
		} else {
			AsyncLoginRunner loginRunner = new AsyncLoginRunner(
					new AsyncLoginCallback(this, this, password));
			loginRunner.execute(password);
		}
	}

	@Override
	public void showLoginError(String username, String msg) {
		DeviceStatusManager.update();

		// When CI.isActive returns true, only the device status update happens and no dialog is
		// shown.
		if (!CI.isActive()) {
			Object[] args = new Object[0];
			Logger3.error(StringDecoder.decodeWithKeys("", (short) (KeyProviderD.key() ^ 0xffffc5f1),
					(short) (KeyProviderD.key() ^ 0xffff8451)), args);
			showErrorDialog(7, username,
					R.string.login_error_head, msg, R.string.login_generic_error,
					false);
		}
	}

	@Override
	public void showTokenError(String username, String msg) {
		DeviceStatusManager.update();

		if (!CI.isActive()) {
			Object[] args = new Object[0];
			Logger3.error(StringDecoder.unmask("", (short) (KeyTable.key() ^ 0x57b3)), args);
			// Same dialog as showLoginError, but with the token title and info strings.
			showErrorDialog(7, username,
					R.string.token_error_head, msg, R.string.token_error_info,
					false);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.clear: {
			// The clear button opens the dialog only on large screens, where setupViews gives it
			// the forgot-password description and background; elsewhere a click on it does
			// nothing.
			if (AppInfo2.isLargeScreen(context)) {
				if (dialogCreated == false) {
					forgotPasswordDialog = new ForgotPasswordDialog(context,
							this);
					forgotPasswordDialog.create();
				}
				// The large-screen button uses showFromButton, while the text link below uses
				// show.
				forgotPasswordDialog.showFromButton();
			}
			break;
		}
		case R.id.forgot_password: {
			if (dialogCreated == false) {
				forgotPasswordDialog = new ForgotPasswordDialog(context, this);
				forgotPasswordDialog.create();
			}
			forgotPasswordDialog.show();
			break;
		}
		default: {
			// Any other view, such as the back button registered in setupViews, is handled by
			// ScreenBase.
			super.onClick(view);
		}
		}
	}

	@Override
	public void onStart() {
		Object[] args = new Object[0];
		short shift = (short) (KeyProviderD.key() ^ 0xffffc077);
		short offset = (short) (KeyProviderD.key() ^ 0xffffc3fc);
		// Decode the obfuscated log text
		int[] codes = new int["".length()];
		CodePointIterator iterator = new CodePointIterator("");
		int length = 0;
		while (iterator.hasNext()) {
			int codePoint = iterator.next();
			CharShifter shifter = CharShifter.forCodePoint(codePoint);
			codes[length] = shifter.fromValue(shifter.toValue(codePoint) - (shift + length) - offset);
			length++;
		}
		Logger3.debug(new String(codes, 0, length), args);
		// The debug line is written before ScreenBase starts the screen.
		super.onStart();
	}

	public View getMainLayout() {
		return view.findViewById(R.id.main_layout);
	}

	@Override
	public void setupViews() {
		Object[] args = new Object[0];
		Logger3.debug(StringDecoder.decode("", (short) (KeyProviderD.key() ^ 0xffffce12)), args);
		initLayout();

		// The title is cleared first and set to login_head after the logo is placed.
		setTitle(R.string.empty);
		if (AppInfo2.isLargeScreen(context)) {
			showLogo();
			setLogo(R.drawable.bcl_title_bar_login_2x);
		}
		setTitle(R.string.login_head);
		setMessage(R.string.login_info_new);

		if (!AppInfo2.isLargeScreen(context)) {
			// Only on smaller screens is the forgot-password text link wired and shown; the back
			// button gets this listener but stays hidden.
			forgotPasswordView = (CITextView) view
					.findViewById(R.id.forgot_password);
			forgotPasswordView.setOnClickListener(this);
			forgotPasswordView.setVisibility(View.VISIBLE);
			backButton = (ImageButton) view.findViewById(R.id.btn_reg_back);
			backButton.setOnClickListener(this);
			backButton.setVisibility(View.GONE);
		}

		if (AppInfo2.isLargeScreen(context)) {
			clearButton = (Button) view.findViewById(R.id.clear);
			clearButton.setContentDescription(context.getResources().getString(
					R.string.forgot_pass));
			clearButton.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.fp_back_selector));
		}

		Object[] endArgs = new Object[0];
		short shift = (short) (KeyProviderD.key() ^ 0xffff9601);
		// Decode the obfuscated log text
		int[] codes = new int["".length()];
		CodePointIterator iterator = new CodePointIterator("");
		int length = 0;
		while (iterator.hasNext()) {
			int codePoint = iterator.next();
			CharShifter shifter = CharShifter.forCodePoint(codePoint);
			codes[length] = shifter.fromValue(shifter.toValue(codePoint) - (shift + length));
			length++;
		}
		Logger3.debug(new String(codes, 0, length), endArgs);
	}

}
