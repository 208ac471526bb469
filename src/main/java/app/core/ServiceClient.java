/*
 * Keeps one client's binding to a remote Android service and tracks it through integer states: 1
 * unbinds, 2 and 3 bind, 4 holds a service object, and 5 makes service access throw
 * DeadObjectException. connect() asks the ErrorResolver whether the service is usable, then either
 * posts a resolution message or calls beginConnecting, which enters state 2 and binds through
 * ServiceSupervisor with a BindingConnection. Results, failures and disconnects travel to the
 * ClientHandler as messages stamped with the current connectionSequence value, which disconnect
 * and rebinding increment. stateLock guards state and service, binderLock guards the
 * RemoteServiceBroker, and static accessors let collaborating classes reach private fields. dump
 * prints a snapshot of all of this for diagnostics.
 */
package app.core;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ServiceClient<T extends IInterface> {
    /**
     * Two strings computed once at class load, through TextDecoder with keys derived from MaskSeed
     * and ShiftSeed.
     */
    private static String[] cachedStrings = {TextDecoder.unmask("", (short) (MaskSeed.value() ^ 0x6850)),
            TextDecoder.unmaskPair("", (short) (ShiftSeed.value() ^ 0xffff84cf),
            (short) (ShiftSeed.value() ^ 0xffffda65))};

    /**
     * Monitor for state and service; every read and write of that pair in this class happens while
     * holding it, so the pair is always seen together.
     */
    private final Object stateLock = new Object();
    /**
     * Monitor for remoteService; requestService, disconnect, getRemoteBinder and dump hold it, and
     * getBinderLock hands it out because setRemoteService itself takes no lock.
     */
    private final Object binderLock = new Object();

    /**
     * Listeners registered for this client; disconnect unregisters each and empties the list while
     * synchronized on the list itself.
     */
    private final ArrayList<PendingCallback<?>> pendingListeners = new ArrayList<>();

    /**
     * Starts at 1, the unbound state; setStateAndService is the only method in this class that
     * writes it.
     */
    private int state = 1;
    /**
     * Non-null exactly when state is 4, an invariant checked by setStateAndService before it
     * assigns either field.
     */
    private T service;
    /**
     * Broker that requestService sends its ServiceRequest through; filled in from outside through
     * setRemoteService and cleared by disconnect.
     */
    private RemoteServiceBroker remoteService;
    /**
     * Connection currently registered with connectionManager, or null while nothing is bound;
     * state 1 unbinds and clears it, while states 2 and 3 replace it.
     */
    private BindingConnection serviceConnection;

    private final Context context;
    private final Looper looper;

    /**
     * Receives every asynchronous result posted by this class: message codes 1 and 3 through 7,
     * each carrying the connection sequence in arg1.
     */
    public final Handler handler;

    private final ServiceSupervisor connectionManager;

    /**
     * Consulted once per connect() call; any non-zero result means the service cannot be used and
     * a resolution message is posted instead of binding.
     */
    private final ErrorResolver availabilityChecker;

    /**
     * Listener that connect() installs through beginConnecting or postResolutionIntent; each path
     * rejects a null listener.
     */
    public ConnectionListener resolutionCallback;

    /**
     * Error code, timestamps and suspension cause below are recorded only for dump; a timestamp of
     * 0 means the event never happened and its dump line is skipped.
     */
    private int errorCode;

    private long lastConnectedTime;
    private long lastSuspendedTime;
    private int disconnectReason;
    private long lastFailedTime;
    /**
     * Version number copied into every ServiceRequest built by requestService.
     */
    private final int clientVersion;
    private final ConnectedListener connectedListener;
    private final FailedListener failedListener;
    /**
     * Tag passed with every bind and unbind call through resolveActionName; may be null.
     */
    private final String actionName;
    /**
     * Read and written only through the static getConnectionResult and setConnectionResult
     * accessors.
     */
    private ConnectionError connectionResult;

    /**
     * Package, action and flags of the last bind attempt, kept so a replaced connection is unbound
     * with the same parameters it was bound with.
     */
    private ServiceBinding serviceInfo;
    /**
     * Set to true when scheduleStateUpdate runs in state 3, and never cleared in this class; while
     * true, isServiceClassPresent reports false.
     */
    private boolean stopping;
    /**
     * Generation counter: every BindingConnection, BrokerCallback and handler message records its
     * value at creation, and disconnect or replacing a live connection increments it, so older
     * stamps stay distinguishable from current ones.
     */
    public AtomicInteger connectionSequence;

    /**
     * Full constructor; context, looper, connectionManager and resolver must be non-null, while
     * the listeners and actionName may be null here.
     */
    public ServiceClient(Context context, Looper looper, ServiceSupervisor connectionManager, ErrorResolver resolver, int version, ConnectedListener connectedListener, FailedListener failedListener, String actionName) {
        this.connectionResult = null;
        this.stopping = false;
        this.connectionSequence = new AtomicInteger(0);
        // The message used when context is null is built by reading each code point of the source
        // and shifting it through CharMapper by a seed-derived key, its position and a salt; the
        // three checks that follow build their messages the same way with different formulas.
        short contextKey = (short) (OffsetSeed.value() ^ 0xffffc9e1);
        short contextSalt = (short) (OffsetSeed.value() ^ 0xffff9f18);
        int[] contextChars = new int["".length()];
        CodePointReader contextReader = new CodePointReader("");
        int contextLength = 0;
        while (contextReader.hasNext()) {
            int codePoint = contextReader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            contextChars[contextLength] = mapper.fromIndex(contextKey + contextLength + mapper.toIndex(codePoint) + contextSalt);
            contextLength++;
        }
        this.context = Checks.requireNonNull(
                context,
                new String(contextChars, 0, contextLength)
        );
        short looperKey = (short) (SaltSeed.value() ^ 0x34cf);
        int[] looperChars = new int["".length()];
        CodePointReader looperReader = new CodePointReader("");
        int looperLength = 0;
        while (looperReader.hasNext()) {
            int codePoint = looperReader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            looperChars[looperLength] = mapper.fromIndex(looperKey + looperLength + mapper.toIndex(codePoint));
            looperLength++;
        }
        this.looper = Checks.requireNonNull(
                looper,
                new String(looperChars, 0, looperLength)
        );
        short managerKey = (short) (MaskSeed.value() ^ 0x5ce4);
        short managerSalt = (short) (MaskSeed.value() ^ 0x170d);
        int[] managerChars = new int["".length()];
        CodePointReader managerReader = new CodePointReader("");
        int managerLength = 0;
        while (managerReader.hasNext()) {
            int codePoint = managerReader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            managerChars[managerLength] = mapper.fromIndex(mapper.toIndex(codePoint) - (managerKey + managerLength) - managerSalt);
            managerLength++;
        }
        this.connectionManager = Checks.requireNonNull(
                connectionManager,
                new String(managerChars, 0, managerLength)
        );
        short resolverKey = (short) (SaltSeed.value() ^ 0x45d5);
        int[] resolverChars = new int["".length()];
        CodePointReader resolverReader = new CodePointReader("");
        int resolverLength = 0;
        while (resolverReader.hasNext()) {
            int codePoint = resolverReader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            resolverChars[resolverLength] = mapper.fromIndex(mapper.toIndex(codePoint) - (resolverKey + resolverKey + resolverKey + resolverLength));
            resolverLength++;
        }
        this.availabilityChecker = Checks.requireNonNull(
                resolver,
                new String(resolverChars, 0, resolverLength)
        );
        // The Handler delivers messages on the given looper, so results posted from binder threads
        // are processed on that looper's thread.
        this.handler = new ClientHandler(this, looper);
        this.clientVersion = version;
        this.connectedListener = connectedListener;
        this.failedListener = failedListener;
        this.actionName = actionName;
    }

    /**
     * Convenience constructor that uses the shared ServiceSupervisor for this context and the
     * ErrorResolver instance; both listeners must be non-null, and because it passes null as the
     * tag, resolveActionName falls back to the context's class name.
     */
    public ServiceClient(Context context, Looper looper, int version, ConnectedListener connectedListener, FailedListener failedListener, String actionName) {
        this(
                context,
                looper,
                ServiceSupervisor.getInstance(context),
                ErrorResolver.getInstance(),
                version,
                Checks.ensureNotNull(connectedListener),
                Checks.ensureNotNull(failedListener),
                null
        );
    }

    /**
     * The static accessors from here on expose private fields and methods to collaborating
     * classes; plain field reads and writes among them take no lock.
     */
    public static FailedListener getFailedListener(ServiceClient client) {
        return client.failedListener;
    }

    public static boolean isStopping(ServiceClient client) {
        return client.stopping;
    }

    /**
     * Compare-and-set on state under stateLock; for example, when the client is in state 3 and
     * expectedState is 2, it returns false and changes nothing.
     */
    public static boolean replaceStateIfMatches(ServiceClient client, int expectedState, int newState, IInterface newService) {
        return client.setStateIfMatches(expectedState, newState, newService);
    }

    public static ArrayList getPendingListeners(ServiceClient client) {
        return client.pendingListeners;
    }

    public static ConnectedListener getConnectedListener(ServiceClient client) {
        return client.connectedListener;
    }

    /**
     * Always passes a null service, so newState must not be 4 or setStateAndService rejects it.
     */
    public static void resetState(ServiceClient client, int newState, IInterface ignoredService) {
        client.setStateAndService(newState, null);
    }

    /**
     * Returns its argument so a caller can assign the result and use it in one expression;
     * setRemoteService below does the same.
     */
    public static ConnectionError setConnectionResult(ServiceClient client, ConnectionError result) {
        client.connectionResult = result;
        return result;
    }

    public static RemoteServiceBroker setRemoteService(ServiceClient client, RemoteServiceBroker broker) {
        client.remoteService = broker;
        return broker;
    }

    public static Object getBinderLock(ServiceClient client) {
        return client.binderLock;
    }

    public static boolean hasServiceClass(ServiceClient client) {
        return client.isServiceClassPresent();
    }

    public static ConnectionError getConnectionResult(ServiceClient client) {
        return client.connectionResult;
    }

    /**
     * With no explicit tag, the context's fully qualified class name is used, so an Activity
     * subclass binds under its own class name.
     */
    private final String resolveActionName() {
        String name = this.actionName;
        if (name == null) {
            name = this.context.getClass().getName();
        }
        return name;
    }

    /**
     * Class name used by isServiceClassPresent and printed by dump next to a connected service.
     */
    public abstract String getServiceClassName();

    public abstract T createServiceInterface(IBinder binder);

    /**
     * Package that the default unbind in state 1 and each new binding in states 2 and 3 target.
     */
    public abstract String getServicePackageName();

    /**
     * Action used for binding; subclasses override it to name their service, and the same value is
     * used again on unbind.
     */
    public String getServiceAction() {
        return TextDecoder.unshift("", (short) (MaskSeed.value() ^ 0x945));
    }

    /**
     * The base class cannot build an intent, so any subclass whose callers need one must override
     * this.
     */
    public Intent createServiceIntent() {
        throw new UnsupportedOperationException(TextDecoder.unwind("", (short) (OffsetSeed.value() ^ 0xffffd014)));
    }

    /**
     * Stores the required listener before entering state 2, because entering that state
     * immediately starts the bind.
     */
    public void beginConnecting(ConnectionListener callback) {
        this.resolutionCallback = Checks.requireNonNull(
                callback,
                TextDecoder.unroll("", (short) (SaltSeed.value() ^ 0x313f))
        );
        setStateAndService(2, null);
    }

    /**
     * Hook read by requestService: when true, an account is always attached, either getAccount()
     * or a fallback built in place.
     */
    public boolean requiresAccount() {
        return false;
    }

    public Account getAccount() {
        return null;
    }

    /**
     * Consulted only when requiresAccount() is false; getAccount() is then attached as is, even
     * when it is null.
     */
    public boolean needsDeviceAccount() {
        return false;
    }

    /**
     * Copied into request.features on every requestService call.
     */
    public ApiFeature[] getFeatures() {
        return new ApiFeature[0];
    }

    /**
     * Called once per requestService call, so each request carries its own Bundle.
     */
    public Bundle createExtraBundle() {
        return new Bundle();
    }

    public Bundle getServiceExtras() {
        return null;
    }

    public boolean supportsRetry() {
        return true;
    }

    public Set<ApiScope> getApiScopes() {
        return Collections.emptySet();
    }

    public boolean isLegacyBinding() {
        return false;
    }

    /**
     * Runs the callback synchronously on the caller's thread.
     */
    public void runCallback(CompletionCallback callback) {
        callback.onComplete();
    }

    /**
     * Records the error code and wall-clock time for dump; an override that skips this call leaves
     * dump's failure line out.
     */
    public void onConnectionFailed(ConnectionError result) {
        this.errorCode = result.getErrorCode();
        this.lastFailedTime = System.currentTimeMillis();
    }

    /**
     * Records the cause and time that dump prints on its suspension line; cause 1 and cause 2 get
     * named labels there, and any other value prints as a number.
     */
    public void onConnectionSuspended(int cause) {
        this.disconnectReason = cause;
        this.lastSuspendedTime = System.currentTimeMillis();
    }

    /**
     * Message code 1 with arg1 set to the sequence and arg2 set to -1; the InitResultTask carries
     * the result code, binder and extras to the handler.
     */
    public void postResultMessage(int resultCode, IBinder binder, Bundle extras, int sequence) {
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(1, sequence, -1, new InitResultTask(this, resultCode, binder, extras)));
    }

    /**
     * In state 3 it posts message code 5 and marks the client as stopping; in any other state it
     * posts code 4. Both messages carry the current sequence and 16 in arg2.
     */
    private final void scheduleStateUpdate(int targetState) {
        int messageType;
        if (isConnecting()) {
            messageType = 5;
            this.stopping = true;
        } else {
            messageType = 4;
        }
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(messageType, this.connectionSequence.get(), 16));
    }

    /**
     * Message code 6 with the cause in arg2; requestService sends cause 1 when the broker's
     * process has died.
     */
    public final void sendDisconnectMessage(int cause) {
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(6, this.connectionSequence.get(), cause));
    }

    /**
     * Message code 3 with the result code in arg2 and the PendingIntent as payload; connect()
     * passes null for the intent.
     */
    public final void postResolutionIntent(ConnectionListener callback, int resultCode, PendingIntent pendingIntent) {
        this.resolutionCallback = Checks.requireNonNull(
                callback,
                TextDecoder.unwind("", (short) (SaltSeed.value() ^ 0x11a0))
        );
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(3, this.connectionSequence.get(), resultCode, pendingIntent));
    }

    /**
     * Holding stateLock across the comparison and the write keeps another thread from changing
     * state between them; stateLock is taken again inside setStateAndService, which Java monitors
     * allow.
     */
    private final boolean setStateIfMatches(int expectedState, int newState, T newService) {
        synchronized (this.stateLock) {
            if (this.state != expectedState) {
                return false;
            }
            setStateAndService(newState, newService);
            return true;
        }
    }

    // State 4 carries a bound service; states 2 and 3 (re)bind to the remote service; state 1 unbinds.
    private final void setStateAndService(int newState, T newService) {
        boolean hasService = false;
        if (newState == 4) {
            hasService = true;
        }
        boolean hasNewService = (newService != null);
        // Runs before the lock is taken, so a mismatched pair such as (4, null) or (2, service) is
        // rejected by Checks.checkArgument with state and service left unchanged.
        Checks.checkArgument(hasService == hasNewService);
        synchronized (this.stateLock) {
            this.state = newState;
            this.service = newService;
            if (newState == 1) {
                // Unbinding uses flags 129 with the current package and action, not serviceInfo;
                // clearing the field afterwards makes a second move to state 1 a no-op.
                BindingConnection conn = this.serviceConnection;
                if (conn != null) {
                    this.connectionManager.unbindService(
                            getServicePackageName(),
                            getServiceAction(),
                            129,
                            conn,
                            resolveActionName()
                    );
                    this.serviceConnection = null;
                }
            } else if (newState == 2 || newState == 3) {
                // A connection still registered at this point is stale: it is logged, unbound with
                // the flags it was bound with, and the sequence is bumped so callbacks stamped
                // with the old value no longer match.
                BindingConnection previousConn = this.serviceConnection;
                if (previousConn != null && this.serviceInfo != null) {
                    short tagKey = (short) (OffsetSeed.value() ^ 0xffffbfea);
                    int[] tagChars = new int["".length()];
                    CodePointReader tagReader = new CodePointReader("");
                    int tagLength = 0;
                    while (tagReader.hasNext()) {
                        int codePoint = tagReader.next();
                        CharMapper mapper = CharMapper.of(codePoint);
                        tagChars[tagLength] = mapper.fromIndex(tagKey + tagKey + tagLength + mapper.toIndex(codePoint));
                        tagLength++;
                    }
                    String tag = new String(tagChars, 0, tagLength);
                    String pkg = this.serviceInfo.getPackageName();
                    String action = this.serviceInfo.getAction();
                    // Capacity is only a size hint for the builder; for example, package "a.b" and
                    // a null action, which prints as "null", give 3 + 70 + 4 = 77.
                    int capacity = String.valueOf(pkg).length() + 70 + String.valueOf(action).length();
                    StringBuilder builder = new StringBuilder(capacity)
                            .append(TextDecoder.unshift("", (short) (SaltSeed.value() ^ 0x6a2b))).append(pkg);
                    short separatorKey = (short) (SaltSeed.value() ^ 0x648f);
                    short separatorSalt = (short) (SaltSeed.value() ^ 0x7361);
                    int[] separatorChars = new int["".length()];
                    CodePointReader separatorReader = new CodePointReader("");
                    int separatorLength = 0;
                    while (separatorReader.hasNext()) {
                        int codePoint = separatorReader.next();
                        CharMapper mapper = CharMapper.of(codePoint);
                        separatorChars[separatorLength] = mapper.fromIndex(separatorKey + separatorLength + mapper.toIndex(codePoint) - separatorSalt);
                        separatorLength++;
                    }
                    Log.e(tag, builder.append(new String(separatorChars, 0, separatorLength)).append(action).toString());
                    this.connectionManager.unbindService(this.serviceInfo.getPackageName(), this.serviceInfo.getAction(), this.serviceInfo.getBindFlags(), previousConn, resolveActionName());
                    this.connectionSequence.incrementAndGet();
                }
                // The new connection carries the sequence after any bump; for example, sequence 2
                // with a stale connection becomes 3, and the new connection is stamped 3.
                this.serviceConnection = new BindingConnection(this, this.connectionSequence.get());
                // Records action, package, a false flag and bind flags 129, so the next
                // replacement unbinds with exactly these values.
                this.serviceInfo = new ServiceBinding(getServiceAction(), getServicePackageName(), false, 129);
                // On a failed bind, the client stays in state 2 or 3 until the handler processes
                // the error message with code 16, which is stamped with the current sequence.
                if (!this.connectionManager.bindService(new BindRequest(this.serviceInfo.getPackageName(), this.serviceInfo.getAction(), this.serviceInfo.getBindFlags()), this.serviceConnection, resolveActionName())) {
                    String tag2 = TextDecoder.unscramble("", (short) (SaltSeed.value() ^ 0x26c2));
                    String pkg2 = this.serviceInfo.getPackageName();
                    String action2 = this.serviceInfo.getAction();
                    // Size hint again: package length plus 34 plus action length.
                    int capacity2 = String.valueOf(pkg2).length() + 34 + String.valueOf(action2).length();
                    StringBuilder builder2 = new StringBuilder(capacity2);
                    short headKey = (short) (SaltSeed.value() ^ 0x25be);
                    int[] headChars = new int["".length()];
                    CodePointReader headReader = new CodePointReader("");
                    int headLength = 0;
                    while (headReader.hasNext()) {
                        int codePoint = headReader.next();
                        CharMapper mapper = CharMapper.of(codePoint);
                        headChars[headLength] = mapper.fromIndex(mapper.toIndex(codePoint) - (headKey + headKey + headLength));
                        headLength++;
                    }
                    StringBuilder message2 = builder2.append(new String(headChars, 0, headLength)).append(pkg2);
                    short middleKey = (short) (OffsetSeed.value() ^ 0xffff843f);
                    short middleSalt = (short) (OffsetSeed.value() ^ 0xffffb861);
                    int[] middleChars = new int["".length()];
                    CodePointReader middleReader = new CodePointReader("");
                    int middleLength = 0;
                    while (middleReader.hasNext()) {
                        int codePoint = middleReader.next();
                        CharMapper mapper = CharMapper.of(codePoint);
                        middleChars[middleLength] = mapper.fromIndex(mapper.toIndex(codePoint) - (middleKey + middleLength) + middleSalt);
                        middleLength++;
                    }
                    Log.e(tag2, message2.append(new String(middleChars, 0, middleLength)).append(action2).toString());
                    scheduleStateUpdateWithError(16, null, this.connectionSequence.get());
                }
            } else if (newState == 4) {
                // Runs while stateLock is held, so an override of onServiceConnected executes
                // under that lock.
                onServiceConnected(newService);
            }
        }
    }

    /**
     * Timestamp printed by dump's connected line; an override that skips this call leaves that
     * line out.
     */
    public void onServiceConnected(T service) {
        this.lastConnectedTime = System.currentTimeMillis();
    }

    public final boolean isConnected() {
        boolean connected;
        synchronized (this.stateLock) {
            connected = this.state == 4;
        }
        return connected;
    }

    /**
     * True for both binding states, 2 and 3, while isConnecting below is true only for 3.
     */
    public final boolean isConnectingOrRetrying() {
        boolean connecting;
        synchronized (this.stateLock) {
            connecting = this.state == 2 || this.state == 3;
        }
        return connecting;
    }

    /**
     * Builds a ServiceRequest from the version, calling package, extras, scopes, account and
     * features, then sends it through the broker with a BrokerCallback stamped with the current
     * sequence.
     */
    public final void requestService(RemoteCallback callback, Set<ApiScope> apiScopes) {
        Bundle extras = createExtraBundle();
        ServiceRequest request = new ServiceRequest(this.clientVersion);
        request.callingPackage = this.context.getPackageName();
        request.extras = extras;
        // A null scope set leaves request.scopes as ServiceRequest initialised it.
        if (apiScopes != null) {
            request.scopes = apiScopes.toArray(new ApiScope[apiScopes.size()]);
        }
        // getAccount() is called twice on this path, so an override should return the same account
        // each time; when it returns null, a fallback Account is built from a computed name and
        // type.
        if (requiresAccount()) {
            Account account;
            if (getAccount() != null) {
                account = getAccount();
            } else {
                short nameKey = (short) (ShiftSeed.value() ^ 0xfffffdc2);
                int[] nameChars = new int["".length()];
                CodePointReader nameReader = new CodePointReader("");
                int nameLength = 0;
                while (nameReader.hasNext()) {
                    int codePoint = nameReader.next();
                    CharMapper mapper = CharMapper.of(codePoint);
                    nameChars[nameLength] = mapper.fromIndex(mapper.toIndex(codePoint) - (nameKey + nameLength));
                    nameLength++;
                }
                String accountName = new String(nameChars, 0, nameLength);
                String accountType = TextDecoder.unshiftPair("", (short) (MaskSeed.value() ^ 0xd9c), (short) (MaskSeed.value() ^ 0x59af));
                account = new Account(accountName, accountType);
            }
            request.account = account;
            // The callback's binder is attached only on this account-requiring path and only when
            // a callback is given.
            if (callback != null) {
                request.callbackBinder = callback.asBinder();
            }
        } else if (needsDeviceAccount()) {
            request.account = getAccount();
        }
        request.features = getFeatures();
        try {
            synchronized (this.binderLock) {
                // Without a broker, the request is dropped with only a warning; no message is
                // posted and the caller is not told.
                if (this.remoteService != null) {
                    this.remoteService.sendRequest(new BrokerCallback(this, this.connectionSequence.get()), request);
                } else {
                    Log.w(TextDecoder.unscramble("", (short) (SaltSeed.value() ^ 0x26c)), TextDecoder.unmask("", (short) (MaskSeed.value() ^ 0x17d4)));
                }
            }
        } catch (DeadObjectException e) {
            String tag = TextDecoder.unpack("", (short) (SaltSeed.value() ^ 0x4f15));
            short messageKey = (short) (SaltSeed.value() ^ 0x1838);
            short messageSalt = (short) (SaltSeed.value() ^ 0x37d8);
            int[] messageChars = new int["".length()];
            CodePointReader messageReader = new CodePointReader("");
            int messageLength = 0;
            while (messageReader.hasNext()) {
                int codePoint = messageReader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                messageChars[messageLength] = mapper.fromIndex(mapper.toIndex(codePoint) - (messageKey + messageLength) - messageSalt);
                messageLength++;
            }
            Log.w(tag, new String(messageChars, 0, messageLength), e);
            sendDisconnectMessage(1);
        } catch (SecurityException e2) {
            throw e2;
        } catch (RemoteException | RuntimeException e3) {
            Log.w(TextDecoder.unmaskPair("", (short) (ShiftSeed.value() ^ 0xffffb62a), (short) (ShiftSeed.value() ^ 0xffffe008)), TextDecoder.unscramblePair("", (short) (OffsetSeed.value() ^ 0xffffb97e), (short) (OffsetSeed.value() ^ 0xffffa1e2)), e3);
            postResultMessage(8, null, null, this.connectionSequence.get());
        }
    }

    /**
     * Delegates to scheduleStateUpdate, which picks message code 5 or 4 depending on whether the
     * client is in state 3.
     */
    public static void triggerErrorMessage(ServiceClient client, int errorCode) {
        client.scheduleStateUpdate(16);
    }

    /**
     * The sequence is bumped first, so messages already queued or callbacks already in flight
     * carry an older value before listeners, the broker and the binding are torn down.
     */
    public void disconnect() {
        this.connectionSequence.incrementAndGet();
        synchronized (this.pendingListeners) {
            int size = this.pendingListeners.size();
            for (int i = 0; i < size; i++) {
                this.pendingListeners.get(i).unregister();
            }
            this.pendingListeners.clear();
        }
        synchronized (this.binderLock) {
            this.remoteService = null;
        }
        // Entering state 1 unbinds the current connection, if there is one.
        setStateAndService(1, null);
    }

    private final boolean isConnecting() {
        boolean connecting;
        synchronized (this.stateLock) {
            connecting = this.state == 3;
        }
        return connecting;
    }

    /**
     * State 5 throws DeadObjectException; any other state besides 4 throws IllegalStateException
     * from checkConnected. The nested stateLock acquisition inside isConnected is allowed because
     * Java monitors are reentrant.
     */
    public final T getServiceOrThrow() throws DeadObjectException {
        T current;
        synchronized (this.stateLock) {
            if (this.state == 5) {
                throw new DeadObjectException();
            }
            checkConnected();
            Checks.checkState(this.service != null, TextDecoder.unscramble("", (short) (ShiftSeed.value() ^ 0xfffff20d)));
            current = this.service;
        }
        return current;
    }

    /**
     * Returns silently in state 4; otherwise it throws IllegalStateException with a message built
     * through CharMapper.
     */
    public final void checkConnected() {
        if (isConnected()) {
            return;
        }
        short messageKey = (short) (SaltSeed.value() ^ 0x62b);
        short messageSalt = (short) (SaltSeed.value() ^ 0x5894);
        int[] messageChars = new int["".length()];
        CodePointReader messageReader = new CodePointReader("");
        int messageLength = 0;
        while (messageReader.hasNext()) {
            int codePoint = messageReader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            messageChars[messageLength] = mapper.fromIndex(messageKey + messageLength + mapper.toIndex(codePoint) - messageSalt);
            messageLength++;
        }
        throw new IllegalStateException(new String(messageChars, 0, messageLength));
    }

    /**
     * A client marked as stopping, or one whose subclass returns an empty class name, reports
     * false before any class lookup is attempted.
     */
    private final boolean isServiceClassPresent() {
        if (this.stopping) {
            return false;
        }
        if (TextUtils.isEmpty(getServiceClassName())) {
            return false;
        }
        if (TextUtils.isEmpty(null)) {
            return false;
        }
        try {
            // A missing class yields false instead of letting ClassNotFoundException propagate.
            Class.forName(getServiceClassName());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public final Looper getLooper() {
        return this.looper;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * For example, if checkAvailability returns 2, the client enters state 1, unbinding anything
     * still bound, and posts message code 3 with 2 in arg2; a result of 0 starts binding.
     */
    public final void connect() {
        int available = this.availabilityChecker.checkAvailability(this.context);
        if (available != 0) {
            setStateAndService(1, null);
            postResolutionIntent(new ClientConnectionListener(this), available, null);
            return;
        }
        beginConnecting(new ClientConnectionListener(this));
    }

    /**
     * Returns null when no broker is set; the lookup holds binderLock so it cannot observe
     * disconnect halfway through.
     */
    public final IBinder getRemoteBinder() {
        IBinder binder;
        synchronized (this.binderLock) {
            if (this.remoteService == null) {
                binder = null;
            } else {
                binder = this.remoteService.asBinder();
            }
        }
        return binder;
    }

    /**
     * Message code 7 with the sequence in arg1; the ErrorResultTask carries the error code and a
     * null bundle.
     */
    public final void scheduleStateUpdateWithError(int errorCode, Bundle extras, int sequence) {
        Handler handler = this.handler;
        handler.sendMessage(handler.obtainMessage(7, sequence, -1, new ErrorResultTask(this, errorCode, null)));
    }

    /**
     * State and service, then the broker, are copied under their own locks, so no lock is held
     * while writing; the two snapshots can come from different moments.
     */
    public final void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        int state;
        T service;
        synchronized (this.stateLock) {
            state = this.state;
            service = this.service;
        }
        RemoteServiceBroker remoteService;
        synchronized (this.binderLock) {
            remoteService = this.remoteService;
        }
        PrintWriter statePrefix = writer.append(prefix);
        short stateLabelKey = (short) (ShiftSeed.value() ^ 0xffff8718);
        short stateLabelSalt = (short) (ShiftSeed.value() ^ 0xffff9884);
        int[] stateLabelChars = new int["".length()];
        CodePointReader stateLabelReader = new CodePointReader("");
        int stateLabelLength = 0;
        while (stateLabelReader.hasNext()) {
            int codePoint = stateLabelReader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            stateLabelChars[stateLabelLength] = mapper.fromIndex(stateLabelKey + stateLabelLength + mapper.toIndex(codePoint) + stateLabelSalt);
            stateLabelLength++;
        }
        statePrefix.append(new String(stateLabelChars, 0, stateLabelLength));
        // Each of states 1 to 5 gets its own label, and any other value falls through to a generic
        // label.
        String stateName;
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    if (state != 4) {
                        if (state != 5) {
                            short unknownKey = (short) (ShiftSeed.value() ^ 0xffff87b7);
                            int[] unknownChars = new int["".length()];
                            CodePointReader unknownReader = new CodePointReader("");
                            int unknownLength = 0;
                            while (unknownReader.hasNext()) {
                                int codePoint = unknownReader.next();
                                CharMapper mapper = CharMapper.of(codePoint);
                                unknownChars[unknownLength] = mapper.fromIndex(unknownKey + unknownLength + mapper.toIndex(codePoint));
                                unknownLength++;
                            }
                            stateName = new String(unknownChars, 0, unknownLength);
                        } else {
                            short stoppingKey = (short) (ShiftSeed.value() ^ 0xffffda2e);
                            short stoppingSalt = (short) (ShiftSeed.value() ^ 0xffffef3c);
                            int[] stoppingChars = new int["".length()];
                            CodePointReader stoppingReader = new CodePointReader("");
                            int stoppingLength = 0;
                            while (stoppingReader.hasNext()) {
                                int codePoint = stoppingReader.next();
                                CharMapper mapper = CharMapper.of(codePoint);
                                stoppingChars[stoppingLength] = mapper.fromIndex(mapper.toIndex(codePoint) - (stoppingKey + stoppingLength) - stoppingSalt);
                                stoppingLength++;
                            }
                            stateName = new String(stoppingChars, 0, stoppingLength);
                        }
                    } else {
                        short connectedKey = (short) (SaltSeed.value() ^ 0xcc8);
                        int[] connectedChars = new int["".length()];
                        CodePointReader connectedReader = new CodePointReader("");
                        int connectedLength = 0;
                        while (connectedReader.hasNext()) {
                            int codePoint = connectedReader.next();
                            CharMapper mapper = CharMapper.of(codePoint);
                            connectedChars[connectedLength] = mapper.fromIndex(mapper.toIndex(codePoint) - (connectedKey + connectedKey + connectedKey + connectedLength));
                            connectedLength++;
                        }
                        stateName = new String(connectedChars, 0, connectedLength);
                    }
                } else {
                    stateName = TextDecoder.unwind("", (short) (OffsetSeed.value() ^ 0xfffff245));
                }
            } else {
                stateName = TextDecoder.unshift("", (short) (SaltSeed.value() ^ 0x7df4));
            }
        } else {
            short disconnectedKey = (short) (ShiftSeed.value() ^ 0xffffc29f);
            short disconnectedSalt = (short) (ShiftSeed.value() ^ 0xffffb417);
            int[] disconnectedChars = new int["".length()];
            CodePointReader disconnectedReader = new CodePointReader("");
            int disconnectedLength = 0;
            while (disconnectedReader.hasNext()) {
                int codePoint = disconnectedReader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                disconnectedChars[disconnectedLength] = mapper.fromIndex(disconnectedKey + disconnectedLength + mapper.toIndex(codePoint) - disconnectedSalt);
                disconnectedLength++;
            }
            stateName = new String(disconnectedChars, 0, disconnectedLength);
        }
        writer.print(stateName);
        short serviceLabelKey = (short) (SaltSeed.value() ^ 0x1d63);
        int[] serviceLabelChars = new int["".length()];
        CodePointReader serviceLabelReader = new CodePointReader("");
        int serviceLabelLength = 0;
        while (serviceLabelReader.hasNext()) {
            int codePoint = serviceLabelReader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            serviceLabelChars[serviceLabelLength] = mapper.fromIndex(serviceLabelKey + serviceLabelKey + serviceLabelKey + serviceLabelLength + mapper.toIndex(codePoint));
            serviceLabelLength++;
        }
        writer.append(new String(serviceLabelChars, 0, serviceLabelLength));
        // A connected service prints as the subclass's class name plus the hex identity hash of
        // its binder, which tells instances apart without calling into the remote side.
        if (service == null) {
            writer.append(TextDecoder.unmask("", (short) (ShiftSeed.value() ^ 0xffff836b)));
        } else {
            writer.append(getServiceClassName()).append(TextDecoder.unmaskPair("", (short) (MaskSeed.value() ^ 0x7313), (short) (MaskSeed.value() ^ 0x6b97)))
                    .append(Integer.toHexString(System.identityHashCode(service.asBinder())));
        }
        short brokerLabelKey = (short) (ShiftSeed.value() ^ 0xfffff6bd);
        short brokerLabelSalt = (short) (ShiftSeed.value() ^ 0xffffe5dd);
        int[] brokerLabelChars = new int["".length()];
        CodePointReader brokerLabelReader = new CodePointReader("");
        int brokerLabelLength = 0;
        while (brokerLabelReader.hasNext()) {
            int codePoint = brokerLabelReader.next();
            CharMapper mapper = CharMapper.of(codePoint);
            brokerLabelChars[brokerLabelLength] = mapper.fromIndex(brokerLabelKey + brokerLabelLength + mapper.toIndex(codePoint) + brokerLabelSalt);
            brokerLabelLength++;
        }
        writer.append(new String(brokerLabelChars, 0, brokerLabelLength));
        // The broker is printed the same way, by the hex identity hash of its binder, or with a
        // placeholder followed by a line break when none is set.
        if (remoteService == null) {
            short noBrokerKey = (short) (ShiftSeed.value() ^ 0xffff90f1);
            int[] noBrokerChars = new int["".length()];
            CodePointReader noBrokerReader = new CodePointReader("");
            int noBrokerLength = 0;
            while (noBrokerReader.hasNext()) {
                int codePoint = noBrokerReader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                noBrokerChars[noBrokerLength] = mapper.fromIndex(noBrokerKey + noBrokerLength + mapper.toIndex(codePoint));
                noBrokerLength++;
            }
            writer.println(new String(noBrokerChars, 0, noBrokerLength));
        } else {
            writer.append(TextDecoder.unpackPair("", (short) (MaskSeed.value() ^ 0x3c12),
                    (short) (MaskSeed.value() ^ 0x2457))).println(Integer.toHexString(System.identityHashCode(remoteService.asBinder())));
        }
        // A fixed Locale.US keeps the formatted dates the same regardless of the device's language
        // settings.
        Locale locale = Locale.US;
        String datePattern = TextDecoder.unroll("", (short) (MaskSeed.value() ^ 0x398));
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern, locale);
        // Each timestamp line shows the raw milliseconds, a separator and the formatted date; for
        // example, a formatted date of 23 characters sizes the builder at 23 + 21 = 44.
        if (this.lastConnectedTime > 0L) {
            PrintWriter connectedPrefix = writer.append(prefix);
            short connectedLabelKey = (short) (MaskSeed.value() ^ 0x2e14);
            int[] connectedLabelChars = new int["".length()];
            CodePointReader connectedLabelReader = new CodePointReader("");
            int connectedLabelLength = 0;
            while (connectedLabelReader.hasNext()) {
                int codePoint = connectedLabelReader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                connectedLabelChars[connectedLabelLength] = mapper.fromIndex(connectedLabelKey + connectedLabelKey + connectedLabelLength + mapper.toIndex(codePoint));
                connectedLabelLength++;
            }
            PrintWriter connectedLine = connectedPrefix.append(new String(connectedLabelChars, 0, connectedLabelLength));
            long connectedAt = this.lastConnectedTime;
            String connectedDate = simpleDateFormat.format(new Date(connectedAt));
            int connectedCapacity = String.valueOf(connectedDate).length() + 21;
            connectedLine.println(new StringBuilder(connectedCapacity).append(connectedAt).append(TextDecoder.unshift("", (short) (OffsetSeed.value() ^ 0xfffff50e)))
                    .append(connectedDate).toString());
        }
        if (this.lastSuspendedTime > 0L) {
            PrintWriter suspendedPrefix = writer.append(prefix);
            short suspendedLabelKey = (short) (SaltSeed.value() ^ 0x44a0);
            short suspendedLabelSalt = (short) (SaltSeed.value() ^ 0x319f);
            int[] suspendedLabelChars = new int["".length()];
            CodePointReader suspendedLabelReader = new CodePointReader("");
            int suspendedLabelLength = 0;
            while (suspendedLabelReader.hasNext()) {
                int codePoint = suspendedLabelReader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                suspendedLabelChars[suspendedLabelLength] = mapper.fromIndex(suspendedLabelKey + suspendedLabelLength + mapper.toIndex(codePoint) - suspendedLabelSalt);
                suspendedLabelLength++;
            }
            suspendedPrefix.append(new String(suspendedLabelChars, 0, suspendedLabelLength));
            int reason = this.disconnectReason;
            String reasonName;
            // Causes 1 and 2 map to named labels; any other cause, such as 7, prints as its
            // number.
            if (reason != 1) {
                if (reason != 2) {
                    reasonName = String.valueOf(reason);
                } else {
                    short secondReasonKey = (short) (OffsetSeed.value() ^ 0xffffad5d);
                    int[] secondReasonChars = new int["".length()];
                    CodePointReader secondReasonReader = new CodePointReader("");
                    int secondReasonLength = 0;
                    while (secondReasonReader.hasNext()) {
                        int codePoint = secondReasonReader.next();
                        CharMapper mapper = CharMapper.of(codePoint);
                        secondReasonChars[secondReasonLength] = mapper.fromIndex(secondReasonKey + secondReasonKey + secondReasonKey + secondReasonLength + mapper.toIndex(codePoint));
                        secondReasonLength++;
                    }
                    reasonName = new String(secondReasonChars, 0, secondReasonLength);
                }
            } else {
                short firstReasonKey = (short) (OffsetSeed.value() ^ 0xffffd239);
                int[] firstReasonChars = new int["".length()];
                CodePointReader firstReasonReader = new CodePointReader("");
                int firstReasonLength = 0;
                while (firstReasonReader.hasNext()) {
                    int codePoint = firstReasonReader.next();
                    CharMapper mapper = CharMapper.of(codePoint);
                    firstReasonChars[firstReasonLength] = mapper.fromIndex(mapper.toIndex(codePoint) - (firstReasonKey + firstReasonKey + firstReasonLength));
                    firstReasonLength++;
                }
                reasonName = new String(firstReasonChars, 0, firstReasonLength);
            }
            writer.append(reasonName);
            short atLabelKey = (short) (SaltSeed.value() ^ 0x5bff);
            short atLabelSalt = (short) (SaltSeed.value() ^ 0x2a57);
            int[] atLabelChars = new int["".length()];
            CodePointReader atLabelReader = new CodePointReader("");
            int atLabelLength = 0;
            while (atLabelReader.hasNext()) {
                int codePoint = atLabelReader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                atLabelChars[atLabelLength] = mapper.fromIndex(mapper.toIndex(codePoint) - (atLabelKey + atLabelLength) + atLabelSalt);
                atLabelLength++;
            }
            PrintWriter suspendedLine = writer.append(new String(atLabelChars, 0, atLabelLength));
            long suspendedAt = this.lastSuspendedTime;
            String suspendedDate = simpleDateFormat.format(new Date(suspendedAt));
            int suspendedCapacity = String.valueOf(suspendedDate).length() + 21;
            StringBuilder suspendedBuilder = new StringBuilder(suspendedCapacity).append(suspendedAt);
            short dateSeparatorKey = (short) (MaskSeed.value() ^ 0x165e);
            short dateSeparatorSalt = (short) (MaskSeed.value() ^ 0x2d8e);
            int[] dateSeparatorChars = new int["".length()];
            CodePointReader dateSeparatorReader = new CodePointReader("");
            int dateSeparatorLength = 0;
            while (dateSeparatorReader.hasNext()) {
                int codePoint = dateSeparatorReader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                dateSeparatorChars[dateSeparatorLength] = mapper.fromIndex(dateSeparatorKey + dateSeparatorLength + mapper.toIndex(codePoint) + dateSeparatorSalt);
                dateSeparatorLength++;
            }
            suspendedLine.println(suspendedBuilder.append(new String(dateSeparatorChars, 0, dateSeparatorLength)).append(suspendedDate).toString());
        }
        // The failure line names the stored error code through ErrorCodeNames.nameOf, then shows
        // the time the same way as the lines above.
        if (this.lastFailedTime > 0L) {
            PrintWriter failedPrefix = writer.append(prefix);
            short failedLabelKey = (short) (MaskSeed.value() ^ 0xeb6);
            int[] failedLabelChars = new int["".length()];
            CodePointReader failedLabelReader = new CodePointReader("");
            int failedLabelLength = 0;
            while (failedLabelReader.hasNext()) {
                int codePoint = failedLabelReader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                failedLabelChars[failedLabelLength] = mapper.fromIndex(failedLabelKey + failedLabelLength + mapper.toIndex(codePoint));
                failedLabelLength++;
            }
            failedPrefix.append(new String(failedLabelChars, 0, failedLabelLength)).append(ErrorCodeNames.nameOf(this.errorCode));
            short failedAtKey = (short) (MaskSeed.value() ^ 0x4806);
            short failedAtSalt = (short) (MaskSeed.value() ^ 0x72e7);
            int[] failedAtChars = new int["".length()];
            CodePointReader failedAtReader = new CodePointReader("");
            int failedAtLength = 0;
            while (failedAtReader.hasNext()) {
                int codePoint = failedAtReader.next();
                CharMapper mapper = CharMapper.of(codePoint);
                failedAtChars[failedAtLength] = mapper.fromIndex(mapper.toIndex(codePoint) - (failedAtKey + failedAtLength) - failedAtSalt);
                failedAtLength++;
            }
            PrintWriter failedLine = writer.append(new String(failedAtChars, 0, failedAtLength));
            long failedAt = this.lastFailedTime;
            String failedDate = simpleDateFormat.format(new Date(failedAt));
            int failedCapacity = String.valueOf(failedDate).length() + 21;
            failedLine.println(new StringBuilder(failedCapacity).append(failedAt).append(TextDecoder.unroll("", (short) (MaskSeed.value() ^ 0x71e))).append(failedDate)
                    .toString());
        }
    }
}
