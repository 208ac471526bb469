/*
 * Drives a registration form with a code field, a staff number field, an optional terms checkbox,
 * a terms link and a continue button. setupViews looks up the views, registers this object as text
 * and click listener, then calls resetForm. termsAccepted is shared state: it starts true when the
 * layout has no checkbox and otherwise follows checkbox taps. Text changes and taps keep the
 * continue button in step with that state. A valid continue stores both values as app properties,
 * sets status code 5 and moves the screen forward.
 */
package app.core;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyterex.android.apps.colleagueapp.MainActivity;
import com.cyterex.barclaysnow.R;

public class RegistrationCodeFragment extends ScreenState implements View.OnClickListener, TextWatcher {
	
	private EditText	registrationCodeField		= null;
	private EditText	staffNumberField			= null;
	private TextView	termsViewLink				= null;
	private Button		continueButton				= null;
	private boolean		termsAccepted				= false;
	private ImageView	termsCheckbox				= null;
	
	/**
	 * Replaced by a new instance on every tap of the terms link.
	 */
	private TermsConditionsView termsScreen			= null;
	
	
	public RegistrationCodeFragment(MainActivity appRef, int id) {
		super(appRef, id);
	}
	
	
	/**
	 * Must run after setupViews, since it dereferences the looked-up fields. It clears both
	 * fields, sets termsAccepted to false only when a checkbox exists, and always leaves continue
	 * disabled.
	 */
	public void resetForm() {
		show();
		
		setTitle(R.string.reg_code_head);
		setSubtitle(R.string.reg_code_info);
		
		this.registrationCodeField.setText(R.string.empty);
        this.staffNumberField.setText(R.string.empty);
        
        if (this.termsCheckbox == null) {
        	this.termsAccepted = true;
        }
        else {
        	this.termsAccepted = false;
        }
        
        if (AppInfo2.isTablet(super.app)) {
        	this.termsCheckbox.setImageResource(R.drawable.but_checkbox_off_2x);
        }
        else if (this.termsCheckbox != null) {
			this.termsCheckbox.setImageResource(R.drawable.but_checkbox_off);
		}
        
        this.continueButton.setEnabled(false);
	}
	
	
	/**
	 * The given title is stored as both the current and the original form title on the parent.
	 */
	public void setupViews(char[] formTitle) {
		super.initViews();
		super.formTitle = formTitle;
		super.originalFormTitle = formTitle;
		
		this.registrationCodeField = (EditText)	super.rootView.findViewById(R.id.registrationCode);
		this.registrationCodeField.addTextChangedListener(this);
		
		this.staffNumberField =	(EditText) super.rootView.findViewById(R.id.staffNumber);
		this.staffNumberField.addTextChangedListener(this);
		
		this.termsCheckbox = (ImageView) super.rootView.findViewById(R.id.termsCheckbox);
		if (this.termsCheckbox != null) {
			this.termsAccepted = false;
			
			this.termsCheckbox.setClickable(true);
			this.termsCheckbox.setOnClickListener(this);
			this.termsCheckbox.setFilterTouchesWhenObscured(true);
		}
		else {
			this.termsAccepted = true;
		}

		this.termsViewLink = (TextView)	super.rootView.findViewById(R.id.termsViewLink);
		this.termsViewLink.setClickable(true);	
		this.termsViewLink.setOnClickListener(this);	
		this.termsViewLink.setFilterTouchesWhenObscured(true);
		
		this.continueButton = (Button) super.rootView.findViewById(R.id.btnContinue);
        // Enabled here, but the resetForm call at the end of setup disables it again, so the form
        // starts with continue off.
        this.continueButton.setEnabled(true);
		this.continueButton.setOnClickListener(this);
		this.continueButton.setFilterTouchesWhenObscured(true);
		
		if (AppInfo2.isTablet(super.app) && super.rootView.getId() == R.id.regcode_view) {
            /**
             * Raise the registration code and staff number fields.
             */
            LinearLayout editBoxLayout = (LinearLayout) super.rootView.findViewById(R.id.editBoxLayout);
            // The height is divided before multiplying. For example, a height of 1920 gives
            // 1920/100 = 19, times 10 = 190 pixels, not 192.
            int offset = (AppInfo2.getScreenHeight()/100) * 10;
            // A negative top padding pulls the edit boxes up by that many pixels.
            editBoxLayout.setPadding(0, -offset, 0, 0);
            
            /** 
             * Re-trim the checkbox and 'link' text for terms and conditions.
             */			
            ((LinearLayout ) super.rootView.findViewById(R.id.checkboxLayout)).setPadding(0, (AppInfo2.getScreenHeight()/100 * 2), 0, 0);
            // Same rounding as above: a height of 1920 gives 19 * 3 = 57.
            offset = (AppInfo2.getScreenHeight()/100 * 3);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.termsViewLink.getLayoutParams();
            params.topMargin = -offset;
            params.bottomMargin = offset;
            this.termsViewLink.setLayoutParams(params);
            this.termsViewLink.setPadding(20, 0, 0, offset);
        }
        
		this.resetForm();
	}
	
	
	/**
	 * Either field being blank after trimming disables continue. When both are filled, continue is
	 * enabled only if terms are accepted; otherwise the button is left as it was.
	 */
	@Override
	public void afterTextChanged(Editable inputText) {

		String reg =	this.registrationCodeField.getText().toString();
		String staff =	this.staffNumberField.getText().toString();
		
		if (reg.trim().length() == 0) {
			continueButton.setEnabled(false);
		} 
		else if (staff.trim().length() == 0) {
			continueButton.setEnabled(false);
		}
		else if (this.termsAccepted == true) {
			continueButton.setEnabled(true);
		}
		
	}
	

	@Override
	public void beforeTextChanged(CharSequence inputText, int arg1, int arg2, int arg3) {
	}
	
	
	@Override
	public void onClick(View view) {
		Message					msg;
		Bundle					bndl;
		
		// Both values are trimmed here, so the later trim calls in the continue case make no
		// difference.
		String reg =			this.registrationCodeField.getText().toString().trim();
		String staff =			this.staffNumberField.getText().toString().trim();
		
		int viewId = view.getId();
		switch (viewId) {

			case R.id.termsCheckbox:
				// Toggles both termsAccepted and the checkbox image. Accepting enables continue
				// without checking the fields; the continue case checks them again when it is
				// tapped.
				if (this.termsAccepted == false) {
					if (AppInfo2.isTablet(super.app)) {
						this.termsCheckbox.setImageResource(R.drawable.but_checkbox_on_2x);
					}
					else {
						this.termsCheckbox.setImageResource(R.drawable.but_checkbox_on);
					}
					
					this.termsAccepted = true;
			        this.continueButton.setEnabled(true);
				}
				else {
					if (AppInfo2.isTablet(super.app)) {
			        	this.termsCheckbox.setImageResource(R.drawable.but_checkbox_off_2x);
			        }
					else {
						this.termsCheckbox.setImageResource(R.drawable.but_checkbox_off);
					}
					
					this.termsAccepted = false;
					this.continueButton.setEnabled(false);
				}
				break;
				
			case R.id.termsViewLink:
				/**
				 * Display the terms and conditions
				 */
				termsScreen = new TermsConditionsView(super.app, R.layout.terms_condition);
				termsScreen.initViews();
				termsScreen.show();
				break;

	        case R.id.btnContinue:
	        	// A blank field takes focus instead of submitting. With both fields filled but
	        	// terms not accepted, the tap does nothing.
	        	if (reg.trim().length() == 0) {
	        		this.registrationCodeField.requestFocus();
	        	}
	        	else if (staff.trim().length() == 0) {
	        		this.staffNumberField.requestFocus();
	        	}
	        	else if (this.termsAccepted == true) {
					// Store the staff number and the registration code as settings.
					super.app.setProperty(StringCipher.decode("", (short) (CipherSeed.value() ^ 0x199d), (short) (CipherSeed.value() ^ 0x38f5)), staff);
					
					MainActivity app = super.app;
					// Decode the settings key for the registration code.
					short regSeed = (short) (CipherKey.value() ^ 0xffff9b83);
					// The property key for the registration code is rebuilt from a seed and offset
					// derived from CipherKey.value(). The staff number's key above comes from
					// StringCipher.decode instead.
					short regOffset = (short) (CipherKey.value() ^ 0xffffd5bc);
					int[] regKeyChars = new int["".length()];
					CodePointReader regKeyReader = new CodePointReader("");
					int regKeyLength = 0;
					while (regKeyReader.hasNext()) {
						int codePoint = regKeyReader.next();
						GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
						regKeyChars[regKeyLength] = mapper.fromIndex(regSeed + regKeyLength + mapper.toIndex(codePoint) + regOffset);
						regKeyLength++;
					}
					app.setProperty(new String(regKeyChars, 0, regKeyLength), reg);
	        	
					// The status is set before showScreen and the handler message run, so it is
					// already in place when they do.
					DeviceStatusManager.getAppConfig().setStatusCode(5);
					
					this.showScreen(ScreenAction.FORWARD, 0);
					// The message carries only arg1 = 4 and is delivered to the handler that
					// created it.
					msg = super.handler.obtainMessage();
					msg.arg1 = 4;
					msg.sendToTarget();
					
					bndl = new Bundle();
					// Decode the bundle key for the screen action.
					short actionSeed = (short) (CipherSalt.value() ^ 0xffff9d25);
					int[] actionKeyChars = new int["".length()];
					CodePointReader actionKeyReader = new CodePointReader("");
					int actionKeyLength = 0;
					while (actionKeyReader.hasNext()) {
						int codePoint = actionKeyReader.next();
						GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
						actionKeyChars[actionKeyLength] = mapper.fromIndex(actionSeed + actionKeyLength + mapper.toIndex(codePoint));
						actionKeyLength++;
					}
					bndl.putSerializable(new String(actionKeyChars, 0, actionKeyLength), ScreenAction.COMPLETE);
	        	}
	        	break;
	        	
	        default:
	        	break;
		}
	}


	@Override
	public void onTextChanged(CharSequence inputText, int arg1, int arg2, int arg3) {
	}
}
