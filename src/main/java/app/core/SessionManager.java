/*
 * Holds one shared session state for the app: timeout settings, flags, the countdown timer,
 * dialogs and a set of logout listeners. initInstance must run first, because getInstance returns
 * null until it does, and many methods reach back through getInstance. pause stops the timer and
 * records the logout time; resume records the context and may start a config fetch. expireSession,
 * logout and forceExit end the session in a fixed order: hooks, listener notices, cookie use, then
 * cookie clearing. loginRequired, lastLogoutTime, lastActiveTime and the listener map are static,
 * so they are shared at class level.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;

import com.cyterex.android.apps.colleagueapp.CI;
import com.cyterex.android.apps.colleagueapp.CIConfig;
import com.cyterex.barclaysnow.R;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.cordova.networkinformation.NetworkManager;

public class SessionManager {


    /**
     * Set by the first initInstance call; null before that.
     */
    private static SessionManager instance;

    /**
     * Built once in the static initializer below.
     */
    private static final String tokenKey;
    private static final String prefsFileName;
    /**
     * Fixed at construction and used for the constructor's dialog and for the casts in
     * navigateToLogin.
     */
    private Context appContext = null;
    /**
     * Replaced by each resume call. Dialogs, preferences and navigation use this context, so it
     * follows the most recently resumed screen.
     */
    private Context currentContext = null;
    private long timeoutStart = 0;
    /**
     * Milliseconds: 10*60*1000 = 600000, ten minutes. The timer is built from this value only
     * once, in the constructor.
     */
    private long sessionDuration = 10*60*1000;
    /**
     * The constructor passes the literal 1000 to the timer, so the tick rate does not come from
     * this field.
     */
    private final long tickMs = 1000;
    /**
     * Defaults are 60000 ms here, 180000 ms for idleLimit and 1200000 ms for graceDuration.
     */
    private long warnInterval = 1*60*1000;
    private long idleLimit = 3*60*1000;
    private long graceDuration = 20*60*1000;
    private boolean paused = false;
    private boolean active = true;    
    private boolean isResuming = false;
    private boolean warningShown = false;
    private static boolean loginRequired = false;                  
    private long idleWarningTime;
    private static long lastLogoutTime;
    private static long lastActiveTime;
    private boolean reauthRequired = false;    
    private PendingTask pendingTask = null;
    private AdCountdownTimer sessionTimer = null;
    private NetworkErrorDialog connectivityDialog = null;
    private InfoAlertDialog timeoutDialog = null;
    private String sessionToken = "";    
    /**
     * The map serves as a concurrent set whose values are always TRUE. ConcurrentHashMap iteration
     * allows listeners to be added or removed during notifyLogout without
     * ConcurrentModificationException.
     */
    private static ConcurrentMap<LogoutListener, Boolean> listeners = 
                            new ConcurrentHashMap<LogoutListener, Boolean>();

    static {
        // Runs once when the class loads, so both derived names stay fixed for the life of the
        // process.
        tokenKey = StringDecoder.decodeWithKeys("", (short)(KeyProviderD.nextInt() ^ 0xffffda92), (short)(KeyProviderD.nextInt() ^ 0xffffc605));

        // Each code point of the source string is turned into an index in its character table,
        // shifted by the key plus its position, and turned back. The same pattern builds the other
        // names in this class.
        short key = (short)(KeyProvider.nextInt() ^ 0x6143);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTable table = CharTable.forCodePoint(codePoint);
            codePoints[count] = table.fromIndex(key + count + table.toIndex(codePoint));
            count++;
        }
        prefsFileName = new String(codePoints, 0, count);
    }

    /**
     * The timer is created here with sessionDuration as it stands now, so later setSessionDuration
     * calls do not change this timer.
     */
    private SessionManager(Context context) {
        appContext = context;
        currentContext = appContext;
        sessionTimer = new AdCountdownTimer(sessionDuration, 1000);
        // This first dialog uses appContext; showTimeoutDialog replaces it with one built on
        // currentContext.
        timeoutDialog = new InfoAlertDialog(appContext, 
                                            R.string.sessiontimeout_heading, 
                                            R.string.sessiontimeout_warning_info);            
    }

    /**
     * Only the first call creates the instance; later calls, even with a different context, are
     * ignored.
     */
    public static void initInstance(Context context) {
        if(instance == null) {
            instance = new SessionManager(context);
        }
    }

    public static SessionManager getInstance() {
        return instance;
    }

    public long getTimeoutStart() {
        return timeoutStart;
    }

    public void setTimeoutStart(long mSec) {
        this.timeoutStart = mSec;
    }

    public long getTickMs() {
        return tickMs;
    }

    public long getIdleLimit() {
        return idleLimit;
    }

    public void setIdleLimit(long mSec) {
        this.idleLimit = mSec;
    }

    public long getSessionDuration() {
        return sessionDuration;
    }

    public void setSessionDuration(long mSec) {
        this.sessionDuration = mSec;
    }

    public long getWarnInterval() {
        return warnInterval;
    }

    public void setWarnInterval(long mSec) {
        this.warnInterval = mSec;
    }

    public long getGraceDuration() {
        return graceDuration;
    }

    public void setGraceDuration(long mSec) {
        this.graceDuration = mSec;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean value) {
        this.active = value;
    }

    public boolean isWarningShown() {
        return warningShown;
    }

    public void setWarningShown(boolean value) {
        this.warningShown = value;
    }

    /**
     * Static accessor that lets other classes read currentContext.
     */
    public static Context contextOf(SessionManager manager) {
        return manager.currentContext;
    }


    /**
     * These are instance methods, but they read and write static fields, so the values are kept at
     * class level.
     */
    public long getLastLogoutTime() {
        return lastLogoutTime;
    }

    public void setLastLogoutTime(long time) {
        lastLogoutTime = time;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastActiveTime(long time) {
        lastActiveTime = time;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean value) {
        this.paused = value;
    }

    public boolean isResuming() {
        return isResuming;
    }

    public void setResuming(boolean value) {
        this.isResuming = value;
    }

    public boolean needsReauth() {
        return reauthRequired;
    }

    public void setReauthRequired(boolean value) {
        this.reauthRequired = value;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean value) {
        SessionManager.loginRequired = value;
    }

    public void setPendingTask(PendingTask mPendingTask) {
        pendingTask = mPendingTask;
    }

    public PendingTask getPendingTask() {
        return pendingTask;
    }

    public static AdCountdownTimer timerOf(SessionManager manager) {
        return manager.sessionTimer;
    }

    public AdCountdownTimer getSessionTimer() {
        return sessionTimer;
    }

    /**
     * Calls onLogout on every registered listener, in the map's unspecified order.
     */
    public static void notifyLogout(boolean finish) {
        Iterator<LogoutListener> listenersIter = listeners.keySet().iterator();

        while(listenersIter.hasNext()) {
            listenersIter.next().onLogout(finish);
        }
    }

    /**
     * Returns true only when the listener was not already registered; registering it again keeps
     * one entry, so it is notified once.
     */
    public static boolean addListener(LogoutListener listener) {
        return (listeners.putIfAbsent(listener, Boolean.TRUE) == null);
    }

    /**
     * Returns true only when the listener was registered.
     */
    public static boolean removeListener(LogoutListener listener) {
        return (listeners.remove(listener) != null);
    }

    public InfoAlertDialog getTimeoutDialog() {
        return timeoutDialog;
    }

    public long getIdleWarningTime() {
        return idleWarningTime;
    }

    public void setIdleWarningTime(long value) {
        this.idleWarningTime = value;
    }

    public void setSessionTimer(AdCountdownTimer timer) {
        sessionTimer = timer;
    }

    public void setConnectivityDialog(NetworkErrorDialog dialog) {
        connectivityDialog = dialog;
    }

    public NetworkErrorDialog getConnectivityDialog() {
        return connectivityDialog;
    }

    public void setSessionToken(String token) {
        sessionToken = token;
    }

    public String getSessionToken() {
        return sessionToken;
    }


    public void resume(Context context) {

        // The context is replaced first so the network check, progress and message below all use
        // the resumed screen.
        currentContext = context;
        NetworkManager.bActive = true;
        getInstance().setLastActiveTime(System.currentTimeMillis());

        // Only acts after pause ran while the user was logged in; otherwise only the context, flag
        // and active time change.
        if((paused) && SessionController.isLoggedIn()) {

            if (AppInfo2.isNetworkAvailable(currentContext)) {

                // Progress and the message appear only when a new login is not required, but the
                // config fetch below runs in both cases.
                if (!isLoginRequired()) {
                    AppInfo2.showProgress(currentContext, 0L);
                    AppInfo2.showMessage(currentContext, StringDecoder.decodeWithSeed("", (short)(SeedKeys.nextInt() ^ 0x49c0)));
                }
                new ConfigFetchTask2().execute(new Boolean[] { Boolean.valueOf(false) });
            }
            // Reset only in this branch; when the branch is skipped, isResuming keeps the value
            // that pause set.
            setResuming(false);
        }
    }
 
 
    /**
     * Marks the session as resuming and network-inactive. If the user is logged in, it runs a
     * logout task when the network is up and records the timeout start and logout time. It then
     * resets active, dismisses the timeout dialog, drops the timer and cancels any pending task.
     */
    public void pause() {

        setResuming(true);
        NetworkManager.bActive = false;

        if(SessionController.isLoggedIn()) {
            paused = true;  
            if(AppInfo2.isNetworkAvailable(currentContext)) {
                new LogoutTask().execute();
            }            
            // Duration minus grace; with the defaults this is 600000 - 1200000 = -600000 ms.
            setTimeoutStart(getInstance().getSessionDuration() - getInstance().getGraceDuration());
            setLastLogoutTime(System.currentTimeMillis());          
        }

        if(timeoutDialog != null) {
            getInstance().setActive(true); 
            timeoutDialog.dismiss();           
        }

        // cancelTimer sets sessionTimer to null, so restartTimer does nothing until
        // setSessionTimer supplies a new timer.
        getInstance().cancelTimer();

        if(getPendingTask() != null) {
            getPendingTask().cancel();
        }
    }

    /**
     * Acts only when the timeout dialog exists and is not showing and the user is logged in. The
     * timer is cancelled before start so its countdown begins again instead of running twice.
     */
    public void restartTimer() {
        if((timeoutDialog != null) && (!timeoutDialog.isShowing())) {
            if(SessionController.isLoggedIn()) {
                setActive(true);
                setWarningShown(true);
                if(sessionTimer != null) {
                    sessionTimer.cancel();
                    sessionTimer.start();
                }
            }
        }
    }

    public void cancelTimer() {
        if(sessionTimer != null) {
            sessionTimer.cancel();
        }
        // Cleared even when it was already null, so getSessionTimer returns null afterwards.
        sessionTimer = null;
    }

    /**
     * Ends the session because of a timeout. BEFORE_LOGOUT and the listener notices run first,
     * then the request that carries the cookie, then cookie clearing, dialog and timer shutdown,
     * then the logged-out flag, AFTER_LOGOUT and navigation.
     */
    public void expireSession() {

        HookRegistry.dispatchPayload(HookPayload.BEFORE_LOGOUT);

        notifyLogout(true);
        FetchTask task = new FetchTask();
        String endUrl = CIConfig.getInstance().getValuefromProperty(
                StringDecoder.decodeWithKeys("", (short)(KeySourceD.nextInt() ^ 0xfffffe39), (short)(KeySourceD.nextInt() ^ 0xffff8bc6)));
        // The cookie for the configured end URL is read here, before clearCookies below removes
        // it; reversing these steps would send no cookie.
        String hbCookieStr = CookieManager.getInstance().getCookie(endUrl);
        task.execute(hbCookieStr);

        if(getPendingTask() != null) {
            getPendingTask().cancel();
        }

        clearCookies();
        
        if ((getTimeoutDialog()!=null) && getTimeoutDialog().isShowing()) {
            getTimeoutDialog().dismiss();
        }

        if ((getConnectivityDialog()!=null) && getConnectivityDialog().isShowing()) {
            getConnectivityDialog().dismiss();
        }

        // Active is reset so the next session starts active.
        setActive(true);

        // Cancels the timer but keeps the object, unlike cancelTimer, so restartTimer can still
        // use it later.
        if(sessionTimer != null) {
            sessionTimer.cancel();
        }

        if(DocumentOpener.getInstance() != null) {
            DocumentOpener.getInstance().dismiss();
        }
                
        // The logged-out flag is set before AFTER_LOGOUT so hook handlers see the session as
        // ended.
        SessionController.setLoggedIn(false);
        HookRegistry.dispatchPayload(HookPayload.AFTER_LOGOUT);        
        navigateToLogin();
    }

    /**
     * A shorter teardown than expireSession, with no cookie request and no dialog shutdown here.
     * ScheduledTask2 is posted to the main looper, so it runs later on the main thread; when
     * logout itself runs on the main thread, that happens only after this method, including
     * navigateToLogin, returns.
     */
    public void logout() {

        HookRegistry.dispatchPayload(HookPayload.BEFORE_LOGOUT);

        notifyLogout(true);

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ScheduledTask2(this));

       
        SessionController.setLoggedIn(false);
        HookRegistry.dispatchPayload(HookPayload.AFTER_LOGOUT);
        navigateToLogin();
    }

    /**
     * Sends the cookie request, cancels any pending task, cleans session data and cookies, then
     * ends the process. currentContext must be an Activity for the cast. System.exit(0) stops the
     * process, so no code after it runs.
     */
    public void forceExit() {

        FetchTask task = new FetchTask();
            
        String endUrl = CIConfig.getInstance().getValuefromProperty(
                                        StringDecoder.decodeWithKey("", (short)(KeySourceD.nextInt() ^ 0xffffb1f5)));

        String hbCookieStr = CookieManager.getInstance().getCookie(endUrl);
        task.execute(hbCookieStr);

        if(getPendingTask() != null) {
            getPendingTask().cancel();
        }

        SessionCleaner cleaner = new SessionCleaner();
        cleaner.clean();
        clearCookies();
        ((Activity)currentContext).finishAndRemoveTask();
        System.runFinalization();
        System.exit(0);
    }

    /**
     * Removes one entry from a preferences file whose name is built with the code-point pattern.
     * Mode 0 is private mode, and apply writes the change to disk asynchronously.
     */
    public void clearSavedCredentials() {

        Context context = getInstance().currentContext;
        short key = (short)(KeyProvider.nextInt() ^ 0x1142);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTable table = CharTable.forCodePoint(codePoint);
            codePoints[count] = table.fromIndex(table.toIndex(codePoint) - (key + key + key + count));
            count++;
        }
        SharedPreferences tokenPrefs = context.getSharedPreferences(
                new String(codePoints, 0, count), 0);
        SharedPreferences.Editor editor = tokenPrefs.edit();
        editor.remove(StringDecoder.decodeWithMask("", (short)(KeySourceD.nextInt() ^ 0xffffea05)));
        editor.apply();
    }

    public void clearCookies() {
        // A null callback means the result of the removal is not reported; flush then writes the
        // cookie store to persistent storage.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /**
     * Branches on the type of currentContext. In the first branch the current activity is
     * finished, then SessionController restarts through appContext, or a new activity is started
     * and message 7 is sent. The other branch hides the soft keyboard and sends the same message.
     * appContext must be castable for all of these paths.
     */
    private void navigateToLogin() {

        if(!(currentContext instanceof CI)) {

            ((Activity)currentContext).finish();

            // Restart is used while DeviceStatusManager is not initialized; otherwise progress is
            // dismissed, hooks are disabled and a new activity is started.
            if(!DeviceStatusManager.isInitialized()) {
                SessionController.forActivity((CI)appContext).restart(null);
            }
            else {
                AppInfo2.dismissProgress();
                HookRegistry.setEnabled(false);
                Intent intent = new Intent(currentContext, CI.class);
                currentContext.startActivity(intent);
                Message msg = ((CI) appContext).getSplashController().obtainMessage();
                msg.arg1 = 7;
                msg.sendToTarget();
            }
        }
        else {          
            // The system service name is built with the code-point pattern, using a key and an
            // offset; the result is cast to InputMethodManager.
            short key = (short)(KeySourceD.nextInt() ^ 0xfffffb26);
            short offset = (short)(KeySourceD.nextInt() ^ 0xffff9470);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharTable table = CharTable.forCodePoint(codePoint);
                codePoints[count] = table.fromIndex(table.toIndex(codePoint) - (key + count) - offset);
                count++;
            }
            InputMethodManager imm = (InputMethodManager) currentContext.getSystemService(
                            new String(codePoints, 0, count));

            imm.hideSoftInputFromWindow(((CI)appContext).getAppView().getView().getWindowToken(), 0);
            Message msg = ((CI) appContext).getSplashController().obtainMessage();
            msg.arg1 = 7;
            msg.sendToTarget();
        }
    }

    /**
     * Reads from a preferences file whose name, and whose entry key, are both built with the
     * code-point pattern; returns null when the entry is absent.
     */
    public String getSavedToken() {
        Context context = currentContext;
        short key = (short)(KeyProvider.nextInt() ^ 0x1c7e);
        short offset = (short)(KeyProvider.nextInt() ^ 0x10f9);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTable table = CharTable.forCodePoint(codePoint);
            codePoints[count] = table.fromIndex(key + count + table.toIndex(codePoint) - offset);
            count++;
        }
        SharedPreferences tokenPrefs = context.getSharedPreferences(
                                    new String(codePoints, 0, count), 0);

        short nameKey = (short)(SeedKeys.nextInt() ^ 0x32f3);
        int[] nameCodePoints = new int["".length()];
        CodePointReader nameReader = new CodePointReader("");
        int nameCount = 0;
        while (nameReader.hasNext()) {
            int codePoint = nameReader.next();
            CharTable table = CharTable.forCodePoint(codePoint);
            nameCodePoints[nameCount] = table.fromIndex(nameKey + nameKey + nameKey + nameCount + table.toIndex(codePoint));
            nameCount++;
        }
        return tokenPrefs.getString(new String(nameCodePoints, 0, nameCount), null );
    }

    public void showConnectivityError() {

        // Each call creates a new dialog and overwrites the stored reference before showing it.
        setConnectivityDialog(new NetworkErrorDialog(currentContext, 
                                                    R.string.connectivity_error_head, 
                                                    R.string.connectivity_error_info));
        getConnectivityDialog().show();
    }

    /**
     * Logs a message built with the code-point pattern, then shows a new timeout dialog on
     * currentContext. The dialog is not cancelable, so the back key cannot close it; its listener
     * receives this manager.
     */
    public void showTimeoutDialog() {
        Object[] args = new Object[0];
        short key = (short)(KeyProvider.nextInt() ^ 0x326c);
        short offset = (short)(KeyProvider.nextInt() ^ 0x293e);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTable table = CharTable.forCodePoint(codePoint);
            codePoints[count] = table.fromIndex(table.toIndex(codePoint) - (key + count) + offset);
            count++;
        }
        Logger3.logErrorMessage(new String(codePoints, 0, count), args);

        timeoutDialog = new InfoAlertDialog(currentContext, 
                                            R.string.sessiontimeout_heading, 
                                            R.string.sessiontimeout_warning_info);
        timeoutDialog.setCancelable(false);
        timeoutDialog.setListener(new TimeoutListener(this));
        timeoutDialog.show();
    }

}
