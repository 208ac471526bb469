/*
 * Shows a fingerprint prompt dialog whose graphic and status line react to success and error
 * messages passed in by callers. Each message is compared case-insensitively against texts rebuilt
 * at runtime to pick a localized status string and colour. After either outcome the dialog
 * schedules its own dismissal. The mode set through setMode picks the title in updateTitle and
 * decides what the cancel button does. In one mode, cancelling clears secure state, sends a result
 * through the app config's handler unless finished is already set, and notifies the cancel
 * listener; in any other mode only the close listener is notified.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.cyterex.android.apps.colleagueapp.presenter.Fingerprint;
import com.cyterex.barclaysnow.R;

public class FingerprintDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Milliseconds between showing a final success or error status and dismissing the dialog.
     */
    public static final int DISMISS_DELAY_MS = 1600;

    private Button cancelButton = null;
    private Fingerprint fingerprintView;
    private TextView statusText;
    private Context context;
    private int scanningColor;
    private int successColor;
    private int errorColor;
    /**
     * Set by sendResult so that a later cancel does not send a second result message.
     */
    public boolean finished = false;
    private TextView titleView = null;

    /**
     * Compared with equalsIgnoreCase against runtime-built texts; a null mode never matches, so it
     * takes the non-matching branches.
     */
    public String mode;

    public FingerprintDialog(Context context) {
        super(context);
        this.context = context;

        // Obtain view fields
        initViews();
    }

    private void initViews() {
        //Fetch Views
        cancelButton = (Button) findViewById(R.id.fingerprint_dialog_cancel);
        cancelButton.setOnClickListener(this);
        statusText = (TextView) findViewById(R.id.fingerprint_dialog_status);
        fingerprintView = (Fingerprint) findViewById(R.id.fingerprint_dialog_fp);

        //Setup Default Colors
        scanningColor = R.color.status_scanning;
        successColor = R.color.status_success;
        errorColor = R.color.status_error;

        //Update UI Elements
        showStatus(R.string.fingerprint_state_scanning, scanningColor);
    }

    /**
     * Turns a string resource ID into text, so callers can pass either a resource here or raw text
     * straight to applyStatus.
     */
    private void showStatus(int statusMessageResourceId, int color) {
        int statusMessage = statusMessageResourceId;

        applyStatus(context.getResources().getString(statusMessage), color);
    }

    private void applyStatus(String message, int color) {
        statusText.setTextColor(ResourcesCompat.getColor(context.getResources(), color, context.getTheme()));
        statusText.setText(message);
    }


    @Override
    public int getFrameId() {
        return R.id.fingerprint_dialog_frame;
    }

    @Override
    public int getTitleId() {
        return R.id.fingerprint_dialog_title;
    }

    @Override
    public int getMessageId() {
        return R.id.fingerprint_dialog_message;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fingerprint_dialog;
    }

    public void handleError(String errorMessage) {

        // The graphic switches to its error state before any text is compared, whichever message
        // arrives.
        fingerprintView.showError();

        // Decode the reference texts one at a time and compare each with the message
        short lockoutShift = (short) (KeySourceD.seed() ^ 0xffffbb4b);
        // Each reference text is rebuilt only if the ones before it did not match, and the first
        // match in the chain chooses the status string.
        short lockoutOffset = (short) (KeySourceD.seed() ^ 0xffffc297);
        int[] lockoutCodes = new int["".length()];
        CodePointReader lockoutReader = new CodePointReader("");
        int lockoutLength = 0;
        while (lockoutReader.hasNext()) {
            int codePoint = lockoutReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            lockoutCodes[lockoutLength] = codec.fromValue(codec.toValue(codePoint) - (lockoutShift + lockoutLength) + lockoutOffset);
            lockoutLength++;
        }
        if (new String(lockoutCodes, 0, lockoutLength).equalsIgnoreCase(errorMessage)) {
            showStatus(R.string.msg_fingerprint_state_lockout, errorColor);
        } else if (StringDecoder.decodePair("", (short) (KeySourceD.seed() ^ 0xfffff43b), (short) (KeySourceD.seed() ^ 0xffffed71))
                .equalsIgnoreCase(errorMessage)) {
            showStatus(R.string.msg_fingerprint_state_error_OTHERS, errorColor);
        } else {
            short registrationLockoutShift = (short) (KeySourceD.seed() ^ 0xfffff528);
            int[] registrationLockoutCodes = new int["".length()];
            CodePointReader registrationLockoutReader = new CodePointReader("");
            int registrationLockoutLength = 0;
            while (registrationLockoutReader.hasNext()) {
                int codePoint = registrationLockoutReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                // This variant adds the shift and the index instead of subtracting them, and uses
                // no offset.
                registrationLockoutCodes[registrationLockoutLength] = codec.fromValue(registrationLockoutShift + registrationLockoutLength + codec.toValue(codePoint));
                registrationLockoutLength++;
            }
            if (new String(registrationLockoutCodes, 0, registrationLockoutLength).equalsIgnoreCase(errorMessage)) {
                showStatus(R.string.msg_fingerprint_state_registration_lockout, errorColor);
            } else {
                short registrationOthersShift = (short) (KeySource.seed() ^ 0x7e41);
                short registrationOthersOffset = (short) (KeySource.seed() ^ 0x20b4);
                int[] registrationOthersCodes = new int["".length()];
                CodePointReader registrationOthersReader = new CodePointReader("");
                int registrationOthersLength = 0;
                while (registrationOthersReader.hasNext()) {
                    int codePoint = registrationOthersReader.next();
                    CharCodec codec = CharCodec.forCodePoint(codePoint);
                    registrationOthersCodes[registrationOthersLength] = codec.fromValue(codec.toValue(codePoint) - (registrationOthersShift + registrationOthersLength) - registrationOthersOffset);
                    registrationOthersLength++;
                }
                if (new String(registrationOthersCodes, 0, registrationOthersLength).equalsIgnoreCase(errorMessage)) {
                    showStatus(R.string.msg_fingerprint_state_error_registration_OTHERS, errorColor);
                } else if (StringDecoder.decode("", (short) (KeyProviderD.seed() ^ 0xfffff014))
                        .equalsIgnoreCase(errorMessage)) {
                    showStatus(R.string.msg_fingerprint_state_error_authentication_cancelled, errorColor);
                } else {
                    short cancelledShift = (short) (KeyProviderD.seed() ^ 0xffffc93e);
                    int[] cancelledCodes = new int["".length()];
                    CodePointReader cancelledReader = new CodePointReader("");
                    int cancelledLength = 0;
                    while (cancelledReader.hasNext()) {
                        int codePoint = cancelledReader.next();
                        CharCodec codec = CharCodec.forCodePoint(codePoint);
                        // Here the shift is added twice, together with the index.
                        cancelledCodes[cancelledLength] = codec.fromValue(cancelledShift + cancelledShift + cancelledLength + codec.toValue(codePoint));
                        cancelledLength++;
                    }
                    if (new String(cancelledCodes, 0, cancelledLength).equalsIgnoreCase(errorMessage)) {
                        showStatus(R.string.msg_fingerprint_state_error_registration_cancelled, errorColor);
                    } else {
                        // An unrecognised message is shown as it was received, in the error
                        // colour.
                        applyStatus(errorMessage, errorColor);
                    }
                }
            }
        }

        // Handler() binds to the calling thread's Looper, so handleError must be called on a
        // thread that has one; dismiss then runs on that thread after DISMISS_DELAY_MS.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }

        }, DISMISS_DELAY_MS);
    }

    public void updateTitle() {
        titleView = (TextView) findViewById(R.id.fingerprint_dialog_title);

        // If mode is null or does not match, the authentication title is used.
        if (StringDecoder.decodeName("", (short) (KeySourceD.seed() ^ 0xfffff31d)).equalsIgnoreCase(mode)) {
            titleView.setText(R.string.fingerprint_Registration_title);
        } else {
            titleView.setText(R.string.fingerprint_Authentication_title);
        }
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setMode(String fingerprintMode) {
        mode = fingerprintMode;
    }

    public String getMode() {
        return mode;
    }

    public void sendResult()
    {
        Message message = new Message();
        Bundle bundle = new Bundle();
        // The payload is read from the shared app config when the result is sent, not from this
        // dialog.
        String data = DeviceStatusManager.getAppConfig().getResultData();
        // Decode the bundle key
        short keyShift = (short) (KeySourceD.seed() ^ 0xffff958f);
        int[] keyCodes = new int["".length()];
        CodePointReader keyReader = new CodePointReader("");
        int keyLength = 0;
        while (keyReader.hasNext()) {
            int codePoint = keyReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Each character of the bundle key is raised by three times the shift plus its index.
            keyCodes[keyLength] = codec.fromValue(keyShift + keyShift + keyShift + keyLength + codec.toValue(codePoint));
            keyLength++;
        }
        bundle.putString(new String(keyCodes, 0, keyLength), data);
        message.setData(bundle);
        message.arg1 = 10;
        DeviceStatusManager.getAppConfig().getResultHandler().sendMessage(message);
        // Setting finished after sending is what stops onClick from sending the result again.
        this.setFinished(true);
    }

    @Override
    public void onClick(View view) {

        // Clicks from any other view do nothing, not even dismiss the dialog.
        if (view.getId() == R.id.fingerprint_dialog_cancel) {

            // Decode the mode text to compare against
            short modeShift = (short) (KeyProvider.seed() ^ 0x4fe9);
            short modeOffset = (short) (KeyProvider.seed() ^ 0x4058);
            int[] modeCodes = new int["".length()];
            CodePointReader modeReader = new CodePointReader("");
            int modeLength = 0;
            while (modeReader.hasNext()) {
                int codePoint = modeReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                modeCodes[modeLength] = codec.fromValue(modeShift + modeLength + codec.toValue(codePoint) - modeOffset);
                modeLength++;
            }

            // In the matching mode, secure state is cleared first, then a result is sent if none
            // was sent yet, and then the cancel listener runs.
            if (new String(modeCodes, 0, modeLength).equalsIgnoreCase(mode)) {

                AppController
                    .getInstance()
                    .clearSecureState();

                if (!this.isFinished()) {
                    this.sendResult();
                }

                DeviceStatusManager
                    .getAppConfig()
                    .getCancelListener()
                    .onCancel();
            } else {
                DeviceStatusManager
                    .getAppConfig()
                    .getCloseListener()
                    .onClose();
            }
            // On cancel the dialog is dismissed at once in both branches, without the delay used
            // after success or error.
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void handleSuccess(String successMessage) {

        // Unlike handleError, a message that matches neither text leaves the status line
        // unchanged, while the graphic still shows success.
        fingerprintView.showSuccess();

        // Decode the reference text to compare with the message
        short successShift = (short) (KeySource.seed() ^ 0x4440);
        int[] successCodes = new int["".length()];
        CodePointReader successReader = new CodePointReader("");
        int successLength = 0;
        while (successReader.hasNext()) {
            int codePoint = successReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Each value is lowered by the shift plus its index, with no offset.
            successCodes[successLength] = codec.fromValue(codec.toValue(codePoint) - (successShift + successLength));
            successLength++;
        }
        if (new String(successCodes, 0, successLength).equalsIgnoreCase(successMessage)) {
            showStatus(R.string.fingerprint_registration_success, successColor);
        } else if (StringDecoder.decodeWithKeys("", (short) (KeySource.seed() ^ 0x1638), (short) (KeySource.seed() ^ 0x76ec))
                .equalsIgnoreCase(successMessage)) {
            showStatus(R.string.fingerprint_authentication_success, successColor);
        }

        // As in handleError, dismissal is posted to the current thread's Looper after
        // DISMISS_DELAY_MS.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismiss();
            }

        }, DISMISS_DELAY_MS);

    }

}
