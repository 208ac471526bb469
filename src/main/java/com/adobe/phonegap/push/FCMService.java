package com.adobe.phonegap.push;

/**
 * The app's own push-plugin service. Push messaging can't be had here; what the app holds of it is the flag
 * that MainActivity sets on every resume: the next notification is the first one since the app came back.
 */
public class FCMService {
    public static boolean firstNotification = false;
}
