/*
 * Runs a five-digit passcode setup screen where the user enters a new passcode and then confirms
 * it. Keypad clicks reach addDigit, which fills passcode or confirmPasscode according to
 * settingPasscode and lights one pin image per digit. At five digits, the first entry is
 * strength-checked by submitPasscode and the second is compared by checkPasscode. Switching
 * between the two stages goes through the Handler: sendResult posts message 1, and handleMessage
 * shows a keyboard layout and posts message 2, which rebuilds the stage on rootView. setupView
 * must run before any input, since it creates the pin list and both passcode arrays.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyterex.android.apps.colleagueapp.CI;
import com.cyterex.android.apps.colleagueapp.widget.CITextView;
import com.cyterex.barclaysnow.R;

import java.util.ArrayList;
import java.util.Iterator;

public class ScreenBase extends ScreenState implements View.OnClickListener, Handler.Callback {
  /**
   * Null until setupView fills it; its indices 0 to 4 line up with pinCount.
   */
  private ArrayList<ImageView> pinViews = null;
  private boolean settingPasscode = true;
  private Handler handler = null;
  private ImageButton backButton = null;
  private Button clearButton = null;
  private CITextView forgotPassword = null;
  /**
   * Number of digits entered in the current stage, from 0 to 5; it indexes both pinViews and the
   * active passcode array.
   */
  public int pinCount;

  public ScreenBase(CI parent, int flag) {
    super(parent, flag);
    handler = new Handler(this);

  }

  /**
   * Compares the arrays whole. This runs only after all five positions of confirmPasscode are
   * written in the current stage, so characters left from an earlier attempt have been
   * overwritten.
   */
  private boolean passcodesMatch() {
    String one = new String(passcode);
    String two = new String(confirmPasscode);
    return one.equals(two);
  }

  private void findPinViews(View view) {
    pinViews.add(0, (ImageView) view.findViewById(R.id.pin0));
    pinViews.add(1, (ImageView) view.findViewById(R.id.pin1));
    pinViews.add(2, (ImageView) view.findViewById(R.id.pin2));
    pinViews.add(3, (ImageView) view.findViewById(R.id.pin3));
    pinViews.add(4, (ImageView) view.findViewById(R.id.pin4));
  }

  /**
   * The stored digit is the first character of the pressed button's label. For example, pressing
   * "7" with pinCount 2 stores '7' at index 2, lights pin 2 and sets pinCount to 3. Presses past
   * five fail the range check, and the fifth digit completes the stage.
   */
  private void addDigit(View view, char[] passcode) {
    if (pinCount >= 0 && pinCount < 5) {
      Button button = (Button) view;
      CharSequence value = button.getText();
      if (AppInfo2.isTablet(activity)) {
        pinViews.get(pinCount).setImageResource(R.drawable.but_pin_input_on_2x);
      } else
        pinViews.get(pinCount).setImageResource(R.drawable.passcodedots);
      passcode[pinCount] = value.charAt(0);
      pinCount++;
    }
    if (pinCount == 5) {
      if (settingPasscode) {
        submitPasscode();
      } else
        checkPasscode();
    }
  }

  /**
   * Posts message 1 to this screen's own handler with a boolean flag. handleMessage reads it as
   * passcodeSet: false leads to the confirm stage, and true returns to the setting stage.
   */
  private void sendResult(boolean result) {
    Message msg = handler.obtainMessage(1);
    Bundle data = new Bundle();
    short key = (short) (KeyProvider.nextInt() ^ 0x5ca0);
    // Decode the obfuscated string.
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharMapper mapper = CharMapper.forCodePoint(codePoint);
      chars[count] = mapper.toChar(key + count + mapper.toValue(codePoint));
      count++;
    }
    data.putBoolean(new String(chars, 0, count), result);
    msg.setData(data);
    msg.sendToTarget();
  }

  /**
   * Recurses only into LinearLayouts, so every Button in nested keypad rows gets this listener.
   * setFilterTouchesWhenObscured makes each button ignore touches made while another window covers
   * it.
   */
  private void setClickListeners(View view) {
    ViewGroup group = (ViewGroup) view;
    for (int i = 0; i < group.getChildCount(); i++) {
      View v = group.getChildAt(i);
      if (v instanceof LinearLayout) {
        setClickListeners(v);
      } else if (v instanceof Button) {
        v.setOnClickListener(this);
        v.setFilterTouchesWhenObscured(true);
      }
    }
  }

  /**
   * The result is true only when the passcode fails both patterns and its reverse fails the first.
   * String.matches requires the whole string to match. The second pattern is built only if the
   * first test has already failed.
   */
  private boolean isPasscodeStrong(char[] passcodeArray) {
    String passcode = new String(passcodeArray);
    StringBuilder passcodeReverseBuilder = new StringBuilder(passcode);
    passcodeReverseBuilder.reverse();
    String passcodeReverse = passcodeReverseBuilder.toString();
    short key1 = (short) (KeySourceD.nextInt() ^ 0xfffffbb6);
    short key2 = (short) (KeySourceD.nextInt() ^ 0xffffa43c);
    // Decode the obfuscated string.
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharMapper mapper = CharMapper.forCodePoint(codePoint);
      chars[count] = mapper.toChar(mapper.toValue(codePoint) - (key1 + count) + key2);
      count++;
    }
    String firstPattern = new String(chars, 0, count);
    if (!passcode.matches(firstPattern)) {
      short key3 = (short) (KeyProviderD.nextInt() ^ 0xffff9864);
      short key4 = (short) (KeyProviderD.nextInt() ^ 0xffffae17);
      // Decode the obfuscated string.
      int[] chars2 = new int["".length()];
      CodePointReader reader2 = new CodePointReader("");
      int count2 = 0;
      while (reader2.hasNext()) {
        int codePoint = reader2.next();
        CharMapper mapper = CharMapper.forCodePoint(codePoint);
        chars2[count2] = mapper.toChar(key3 + count2 + mapper.toValue(codePoint) + key4);
        count2++;
      }
      String secondPattern = new String(chars2, 0, count2);
      if (!passcode.matches(secondPattern) && !passcodeReverse.matches(firstPattern)) {
        return true;
      }
    }
    return false;
  }

  /**
   * On a match, two stored properties are read with null defaults and passed together to
   * onPasscodeConfirmed. On a mismatch, a dialog is shown whose listener is forwarded through
   * EventForwarder.
   */
  private void checkPasscode() {
    if (passcodesMatch()) {
      String oldPasscode = activity.getProperty(StringDecoder.decodeWithKeys("", (short) (KeyProvider.nextInt() ^ 0x6647), (short) (KeyProvider.nextInt() ^ 0x40fd)), null);
      short key = (short) (KeyProvider.nextInt() ^ 0x7828);
      // Decode the obfuscated string.
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharMapper mapper = CharMapper.forCodePoint(codePoint);
        chars[count] = mapper.toChar(mapper.toValue(codePoint) - (key + key + key + count));
        count++;
      }
      String newPasscode = activity.getProperty(new String(chars, 0, count), null);
      onPasscodeConfirmed(oldPasscode, newPasscode);
    } else {
      AppInfo2
          .showDialog(activity, R.string.passcode_not_matched_head, R.string.passcode_not_matched_info)
          .setListener(new EventForwarder(this));
    }
  }

  public static void dispatchResult(ScreenBase screen, boolean result) {
    screen.sendResult(result);
  }

  /**
   * A strong passcode sets status code 4, which onClick's back handling relies on, and sends false
   * to move to the confirm stage. A weak one shows a dialog and clears the pins so the user enters
   * a new one in the setting stage.
   */
  public void submitPasscode() {
    if (isPasscodeStrong(passcode)) {
      DeviceStatusManager.getAppConfig().setStatusCode(4);
      sendResult(false);
    } else {
      AppInfo2
          .showDialog(activity, R.string.passcode_too_simple_head, R.string.passcode_too_simple_info);

      resetPinViews();
      settingPasscode = true;
    }
  }

  /**
   * Each branch calls next() exactly once per pass, so every pin image is reset once. The passcode
   * arrays are not cleared, because new digits overwrite them from index 0.
   */
  public void resetPinViews() {
    Iterator<ImageView> currentIter = pinViews.iterator();
    while (currentIter.hasNext()) {
      if (AppInfo2.isTablet(activity)) 
        currentIter.next().setImageResource(R.drawable.but_pin_input_off_2x);
      else 
        currentIter.next().setImageResource(R.drawable.passcodelines);
    }
    pinCount = 0;
  }

  @Override
  public boolean handleMessage(Message msg) {
    Bundle data = msg.getData();
    String determining = StringDecoder.decode("", (short) (SeedKeys.nextInt() ^ 0x69cb));
    boolean passcodeSet = data.getBoolean(determining);
    switch (msg.what) {
      case 1:
        LayoutInflater inflator = activity.getLayoutInflater();
        View passcodeView = null;
        if (AppInfo2.isTablet(activity)) 
          passcodeView = inflator.inflate(R.layout.five_pin_keyboard, null, false);
        else 
          passcodeView = inflator.inflate(R.layout.smallscreen_five_pin_keyboard, null, false);
        if (passcodeSet) {
          passcodeView.startAnimation(AnimationUtils.loadAnimation(activity,
              R.anim.right_slide_out));
        } else {
          passcodeView.startAnimation(AnimationUtils.loadAnimation(activity,
              R.anim.left_slide_out));
        }
        activity.setContentView(passcodeView);
        Message newMsg = handler.obtainMessage(2);
        Bundle oldData = new Bundle();
        oldData.putBoolean(determining, passcodeSet);
        newMsg.setData(oldData);
        newMsg.sendToTarget();
        break;
      case 2:
        resetPinViews(); // Resets the original passcode text views.
        if (passcodeSet) {
          settingPasscode = true;
          setHeading(R.string.set_passcode_head);
          if (AppInfo2.isTablet(activity))
            setInfoLines(R.string.passcode_info_1,
                R.string.five_digit_passcode, R.string.passcode_info_3, true);
          else
            setInfoText(R.string.passcode_info_new_1);
          if (AppInfo2.isTablet(activity))
            setStepImage(R.drawable.stepper_step2_2x);

          rootView.startAnimation(AnimationUtils.loadAnimation(activity,
              R.anim.left_slide_in));
        } else {
          // Confirm stage: addDigit now writes into confirmPasscode, and the fifth digit triggers
          // checkPasscode.
          settingPasscode = false;
          setHeading(R.string.confirm_passcode_head);
          if (AppInfo2.isTablet(activity))
            setInfoLines(R.string.passcode_confirm_1,
                R.string.five_digit_passcode, R.string.passcode_confirm_3, true);
          else
            setInfoText(R.string.passcode_confirm_new_1);
          if (AppInfo2.isTablet(activity)) 
            setStepImage(R.drawable.stepper_step3_2x);
          
          rootView.startAnimation(AnimationUtils.loadAnimation(activity,
              R.anim.right_slide_in));
        }
        activity.setContentView(rootView);
        rootView.requestFocus();
        break;
    }
    // Every message is reported as handled, including unrecognised what values.
    return true;
  }

  @Override
  public void setupView() {
    Object[] args = new Object[0];
    ErrorLog.logErrorMessage(StringDecoder.unmask("", (short) (KeySourceD.nextInt() ^ 0xffffe3c8)), args);
    super.setupView();
    pinCount = 0;
    pinViews = new ArrayList<ImageView>();
    passcode = new char[5];
    confirmPasscode = new char[5];

    if (AppInfo2.isTablet(activity)) {
      clearButton = (Button) rootView.findViewById(R.id.clear);
    } else {
      clearButton = (Button) rootView.findViewById(R.id.clear);
      clearButton.setEnabled(false);
    }

    if (!AppInfo2.isTablet(activity)) {
      backButton = (ImageButton) rootView.findViewById(R.id.btn_reg_back);
      backButton.setOnClickListener(this);
      backButton.setFilterTouchesWhenObscured(true);

      forgotPassword = (CITextView) rootView.findViewById(R.id.forgot_password);
      forgotPassword.setVisibility(View.GONE);
    }

    findPinViews(rootView);
    setClickListeners(rootView);
    setHeading(R.string.set_passcode_head);
    if (AppInfo2.isTablet(activity))
      setInfoLines(R.string.passcode_info_1,
          R.string.five_digit_passcode, R.string.passcode_info_3, false);
    else
      setInfoText(R.string.passcode_info_new_1);
    Object[] endArgs = new Object[0];
    ErrorLog.logErrorMessage(StringDecoder.unmaskWithKeys("", (short) (SeedKeys.nextInt() ^ 0x322d), (short) (SeedKeys.nextInt() ^ 0x2059)), endArgs);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.clear:
        resetPinViews();
        break;

      case R.id.delete:
        if (pinCount != 0) {
          pinCount--;
          if (AppInfo2.isTablet(activity))
            pinViews.get(pinCount).setImageResource(R.drawable.but_pin_input_off_2x);
          else
            pinViews.get(pinCount).setImageResource(R.drawable.passcodelines);
        }
        break;
      case R.id.btn_reg_back:
        Object[] args = new Object[0];
        ErrorLog.logErrorMessage(StringDecoder.unshift("", (short) (SeedKeys.nextInt() ^ 0x7a9a)), args);
        int config = DeviceStatusManager.getAppConfig().getStatusCode();

        // Status 4 means the first entry was accepted, so back returns to the setting stage by
        // sending true, and status becomes 5. A second back press at status 5 leaves the screen
        // and reports the status code to parentHandler.
        if (config == 4) {
          Object[] backArgs = new Object[0];
          ErrorLog.logErrorMessage(StringDecoder.unscramble("", (short) (SeedKeys.nextInt() ^ 0x43d)), backArgs);
          sendResult(true);
          DeviceStatusManager.getAppConfig().setStatusCode(5);
          settingPasscode = true;
        } else if (DeviceStatusManager.getAppConfig().getStatusCode() == 5) {
          showScreen(ScreenTarget.BACK, 0);
          Message m = parentHandler.obtainMessage();
          m.arg1 = DeviceStatusManager.getAppConfig().getStatusCode();
          m.sendToTarget();
        }
        break;
      default:
        if (settingPasscode) {
          addDigit(view, passcode);
        } else
          addDigit(view, confirmPasscode);
    }
  }

  /**
   * Returns to the setting stage, restoring its heading, info text and, on tablets, the step-two
   * image.
   */
  public void restart() {
    resetScreen();
    setHeading(R.string.set_passcode_head);
    if (AppInfo2.isTablet(activity))
      setInfoLines(R.string.passcode_info_1,
          R.string.five_digit_passcode, R.string.passcode_info_3, false);
    else
      setInfoText(R.string.passcode_info_new_1);
    if (AppInfo2.isTablet(activity))
      setStepImage(R.drawable.stepper_step2_2x);
    resetPinViews();
    settingPasscode = true;
  }
}
