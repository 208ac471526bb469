/*
 * Fetches ID bundle data from an HTTP server: the highest bundle version for an SDK version, a
 * project bundle and its variant bundles. Each lookup tries a local store first: an in-memory map
 * for versions and the injected bundle cache for files. On a miss it checks connectivity, enqueues
 * a FetchTask on the shared OkHttpClient and turns the response into a string or a cached File.
 * Failed requests pass through NetworkRetry, which re-checks the network before passing the error
 * on. The client lives in a process-wide HttpClientHolder that is rebuilt under a static lock, and
 * cancellable fetches are tracked in activeCalls.
 */
package com.cyvaren.mobile.sdk.extract.id;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.MemoryFile;

import com.cyterex.barclaysnow.R;
import com.cyvaren.kmc.kut.utilities.CertificateValidatorListener;
import com.cyvaren.kmc.kut.utilities.SdkVersion;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.extract.id.bundle.IBundleCacheProvider;
import com.cyvaren.mobile.sdk.extract.id.bundle.ZipInputStreamBundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.core.Continuation;
import app.core.JsonMapper;
import app.core.Holder;
import app.core.StreamUtils;
import org.apache.commons.lang3.StringUtils;
import app.core.Task;
import app.core.TaskCompletionSource;

/**
 * Provides ID bundle files by fetching them from the server.
 */
public class ServerProjectProvider implements IProjectProvider {

    /**
     * JSON shape of a non-200 response body; onResponse reads both spellings of the message field
     * and prefers the lowercase one.
     */
    public static class Error {
        public String message;
        public String Message;
    }

    /**
     * Lazily created singleton that owns the OkHttpClient and the settings it was built from, so
     * changing one setting rebuilds the client while keeping the others; FetchTask.start reads the
     * client afresh for each request.
     */
    public static class HttpClientHolder {
        private static HttpClientHolder instance;
        /**
         * Applied to connect, write and read alike, giving a 10 second limit on each phase until
         * setTimeout is called.
         */
        private static final long defaultTimeout = 10;
        private static final TimeUnit defaultTimeUnit = TimeUnit.SECONDS;

        public OkHttpClient client;
        public CertificateValidatorListener certificateValidator;
        public TimeUnit timeUnit;
        public String url;
        public long timeout;

        /**
         * The first call builds a client with the default timeout and no URL or validator, so it
         * uses OkHttp's default socket factory.
         */
        public static HttpClientHolder getInstance() {
            if (instance == null) {
                instance = new HttpClientHolder(defaultTimeout, defaultTimeUnit, null, null);
            }
            return instance;
        }

        private HttpClientHolder(long timeout, TimeUnit unit, String url, CertificateValidatorListener validator) {
            configure(timeout, unit, url, validator);
        }

        private void configure(
            long timeout,
            TimeUnit unit,
            String url,
            CertificateValidatorListener validator)
        {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(timeout, unit);
            builder.writeTimeout(timeout, unit);
            builder.readTimeout(timeout, unit);

            if ((validator != null) && (url != null)) {
                try {
                    URL serverUrl = new URL(url);
                    if (serverUrl.getProtocol().equalsIgnoreCase("https")) {
                        SSLSocketFactory socketFactory = validator.getSSLSocketFactory(serverUrl.getHost());
                        builder.sslSocketFactory(socketFactory);
                    }
                } catch (Exception e) {
                    throw new ProjectProviderException(e);
                }
            }

            // Fields are stored only after a successful build, so the settings always describe the
            // client in use.
            this.client = builder.build();
            this.timeout = timeout;
            this.timeUnit = unit;
            this.url = url;
            this.certificateValidator = validator;
        }

        /**
         * Keeps the current URL and validator, so a timeout change does not drop certificate
         * checking.
         */
        public void setTimeout(long timeout, TimeUnit unit)
        {
            configure(timeout, unit, url, certificateValidator);
        }

        /**
         * Keeps the current timeout; the URL given here is the one the socket factory is tied to.
         */
        public void setCertificateValidator(String url, CertificateValidatorListener validator)
        {
            configure(timeout, timeUnit, url, validator);
        }
    }

    @Inject
    public ConnectivityManager connectivityManager;

    @Inject
    public IBundleCacheProvider bundleCache;

    /**
     * Static because the holder it guards is static: every provider instance shares one client and
     * serializes reconfiguration on this lock.
     */
    private final static Object lock = new Object();

    /**
     * Loaded from resources in the constructor; NetworkCheck throws it when there is no usable
     * connection.
     */
    private final String noNetworkMessage;
    /**
     * Used by onResponse when an error body parses but carries no message in either field.
     */
    private final String unparsableMessage;
    private final String baseUrl;
    /**
     * Holds fetches started with cancellable set; each removes itself when its task finishes. A
     * copy-on-write list lets cancelLoadAllVariants iterate while OkHttp callback threads remove
     * entries.
     */
    private final List<FetchTask> activeCalls = new CopyOnWriteArrayList<>();
    private static final String highestVersionPath = "GetHighestVersion";
    private static final String projectPath = "getProject";
    private static final String variantPath = "getVariant";
    private static final String projectParam = "project";
    private static final String sdkVersionParam = "sdkVersion";
    private static final String versionParam = "version";
    private static final String variantParam = "variant";
    private static final String variantsListFile = "VariantsList.json";
    /**
     * Maps project to (SDK version to highest server version). It is filled by cacheVersion and
     * read by cachedVersion, so a later lookup for the same pair needs no request.
     */
    private final Map<String, Map<String, String>> projectVersions = new HashMap<>();


    /**
     * Constructor - Takes application Context which will be used for looking up strings.
     *
     * One point of configuration is supplied: A base URL where the server is running.
     *
     * @param context Application context.
     * @param serverUrl Location of the server.
     * @throws MalformedURLException Thrown if there is a problem
     */
    public ServerProjectProvider(Context context, String serverUrl) throws MalformedURLException {
        // The delegated constructor stores null for the cache and connectivity manager; injection
        // must run afterwards to fill those @Inject fields, otherwise cache lookups and
        // NetworkCheck would hit null.
        this(context, null, serverUrl, null);
        Injector.getInjector(context).inject(this);
    }

    /**
     * Constructor - Takes application Context which will be used for looking up strings.
     *
     * @param context Application context.
     * @param serverUrl Location of the server.
     * @throws MalformedURLException Thrown if there is a problem
     */
    public ServerProjectProvider(Context context, IBundleCacheProvider bundleCache, String serverUrl, ConnectivityManager connectivityManager) throws MalformedURLException {
        // A null context is rejected before it is used for string lookups.
        if (context == null) {
            throw new KmcRuntimeException(ErrorInfo.KMC_GN_ILLEGAL_ARGUMENT_EXCEPTION);
        }

        // Guarantee URL ends in '/'
        if (!serverUrl.endsWith("/")) {
            serverUrl += "/";
        }

        baseUrl = serverUrl;

        // HttpUrl.parse returns null for text that is not an http or https URL, which is reported
        // as MalformedURLException.
        HttpUrl url = HttpUrl.parse(baseUrl);
        if (url == null) {
            throw new MalformedURLException();
        }

        noNetworkMessage = context.getString(R.string.ProjectProvider_NoNetworkConnection);
        unparsableMessage = context.getString(R.string.ProjectProvider_UnparsableError);

        // These assignments overwrite the injected fields; in the first constructor they store
        // null, and injection then replaces them.
        this.bundleCache = bundleCache;
        this.connectivityManager = connectivityManager;
    }

    /**
     * Rebuilds the shared client for this provider's base URL, so the validator applies to
     * requests from every instance.
     */
    public void setCertificateValidatorListener(CertificateValidatorListener listener)
    {
        synchronized (lock) {
            HttpClientHolder.getInstance().setCertificateValidator(baseUrl, listener);
        }
    }

    /**
     * Affects later requests only: calls already enqueued keep the client they were created on.
     */
    public void setRequestTimeout(long timeout, TimeUnit timeUnit)
    {
        synchronized (lock) {
            HttpClientHolder.getInstance().setTimeout(timeout, timeUnit);
        }
    }

    /**
     * With a null listener nothing is fetched. The project is fixed as "CombinedIDs" and the
     * request is not cancellable; the listener gets the result or the error on Task.EXECUTOR.
     */
    @Override
    public void getHighestVersion(String sdkVersion, final ICompletionListener<String> listener) {
        if (listener != null) {
            getHighestVersionAsync("CombinedIDs", sdkVersion, false).continueWith(new Continuation<String, Void>() {
                @Override
                public Void then(Task<String> task) throws Exception {
                    listener.onComplete(task.getResult(), task.getError());
                    return null;
                }
            }, Task.EXECUTOR);
        }
    }

    /**
     * Returns the cached bundle file when the cache has one, otherwise downloads it, stores it and
     * returns the stored file.
     */
    @Override
    public void getProject(String version, final ICompletionListener<File> listener) {
        if (listener != null) {
            cachedProjectOrDownload("CombinedIDs", version, false).continueWith(new Continuation<File, Void>() {
                @Override
                public Void then(Task<File> task) throws Exception {
                    listener.onComplete(task.getResult(), task.getError());
                    return null;
                }
            }, Task.EXECUTOR);
        }
    }

    /**
     * Same cache-first path as getProject, keyed additionally by variant name.
     */
    @Override
    public void getVariant(String variant, String version, final ICompletionListener<File> listener) {
        if (listener != null) {
            cachedVariantOrDownload("CombinedIDs", variant, version, false).continueWith(new Continuation<File, Void>() {
                @Override
                public Void then(Task<File> task) throws Exception {
                    listener.onComplete(task.getResult(), task.getError());
                    return null;
                }
            }, Task.EXECUTOR);
        }
    }

    /**
     * Returns null when no bundle cache was supplied or injected.
     */
    @Override
    public String getLatestCachedModelDataBuildInfo() {
        String result = null;
        IBundleCacheProvider provider = bundleCache;
        if (provider != null) {
            result = provider.getLatestModelDataBuildInfo("CombinedIDs");
        }
        return result;
    }

    /**
     * The project argument is ignored; every lookup through this interface uses "CombinedIDs".
     */
    @Override
    public void getHighestVersion(String project, String sdkVersion, ICompletionListener<String> listener) {
        getHighestVersion(sdkVersion, listener);
    }

    @Override
    public void getProject(String project, String version, ICompletionListener<File> listener) {
        getProject(version, listener);
    }

    @Override
    public void getVariant(String project, String variant, String version, ICompletionListener<File> listener) {
        getVariant(variant, version, listener);
    }

    /**
     * The type argument is ignored and the fixed project is queried.
     */
    @Override
    public String getLatestCachedModelDataBuildInfo(String type) {
        return getLatestCachedModelDataBuildInfo();
    }

    /**
     * Chains three stages. First the in-memory map is tried. On a miss the network is checked and
     * the server is asked. If that fails, the latest version in the bundle cache is used, or else
     * the original error. On success the result is recorded in the map. For example, a first call
     * for ("CombinedIDs", "1.2") misses the map, the server replies "\"5\"", 5 is stored, and a
     * second call returns 5 with no request. The version argument is used as the SDK version key.
     */
    public Task<String> getHighestVersionAsync(final String project, final String version, final boolean cancelable)
    {
        return cachedVersion(project, version).continueWithTask(new Continuation<String, Task<String>>() {
            @Override
            public Task<String> then(Task<String> task) throws Exception {
                if (task.isFaulted()) {
                    return fetchVersion(project, version, cancelable);
                }
                // A cache hit passes straight through, skips the fetch and the fallback, and
                // reaches cacheVersion, which leaves the existing entry alone.
                return task;
            }
        }).continueWithTask(new Continuation<String, Task<String>>() {
            @Override
            public Task<String> then(Task<String> task) throws Exception {
                if (task.isFaulted()) {
                    return latestCachedVersionOr(project, version, task);
                }
                return task;
            }
        }).onSuccess(new Continuation<String, String>() {
            @Override
            public String then(Task<String> task) throws Exception {
                String result = task.getResult();
                cacheVersion(project, version, result);
                return result;
            }
        });
    }

    /**
     * A miss throws a bare Exception only so the task faults; the next stage treats any fault as
     * "not cached".
     */
    private Task<String> cachedVersion(final String project, final String version)
    {
        return Task.callAsync(new Callable<String>() {
            @Override
            public String call() throws Exception {
                String result = null;
                Map<String, String> projectVersionMap = projectVersions.get(project);
                if (projectVersionMap != null) {
                    result = projectVersionMap.get(version);
                }
                if (result == null) {
                    throw new Exception();
                }
                return result;
            }
        });
    }

    /**
     * NetworkCheck runs first, so with no connection the task faults with noNetworkMessage and no
     * request is made.
     */
    private Task<String> fetchVersion(final String project, final String sdkVersion, final boolean cancellable)
    {
        return Task.callAsync(new NetworkCheck<String>()).onSuccessTask(new Continuation<String, Task<String>>() {
            @Override
            public Task<String> then(Task<String> task) throws Exception {
                return new VersionFetch(project, sdkVersion).start(cancellable);
            }
        });
    }

    /**
     * The sdkVersion argument is not used. An empty cached version counts as none, and in that
     * case the failed task is returned so the original error reaches the caller.
     */
    private Task<String> latestCachedVersionOr(final String project, String sdkVersion, Task<String> defaultTask)
    {
        String result = bundleCache.getLatestVersionForProject(project);
        if (StringUtils.isEmpty(result)) {
            result = null;
        }
        
        if (result == null) {
            return defaultTask;
        }
        return Task.forResult(result);
    }

    /**
     * Empty results are not stored. An entry is written only when the project has no map yet, so
     * once a project has one, later SDK versions for it are not added and keep going to the
     * server.
     */
    private void cacheVersion(String project, String sdkVersion, String version)
    {
        if (!StringUtils.isEmpty(version)) {
            if (!projectVersions.containsKey(project)) {
                HashMap<String, String> map = new HashMap<String, String>(1);
                map.put(sdkVersion, version);
                projectVersions.put(project, map);
            }
        }
    }

    /**
     * Cache-first: a file from bundleCache is returned as is; otherwise the download stores the
     * bundle and yields the stored file.
     */
    private Task<File> cachedProjectOrDownload(final String project, final String version, final boolean cancellable)
    {
        return getCachedProject(project, version).continueWithTask(new Continuation<File, Task<File>>() {
            @Override
            public Task<File> then(Task<File> task) throws Exception {
                if (task.isFaulted()) {
                    return downloadProject(project, version, cancellable);
                }
                return task;
            }
        });
    }

    /**
     * The cache lookup runs synchronously on the calling thread; a null file becomes a faulted
     * task, which is what triggers the download.
     */
    private Task<File> getCachedProject(final String project, final String version)
    {
        File file = bundleCache.getProject(project, version);
        if (file == null) {
            return Task.forError(new Exception());
        }
        return Task.forResult(file);
    }

    /**
     * The connectivity check runs before the request, so offline calls fail without touching
     * OkHttp.
     */
    private Task<File> downloadProject(final String project, final String version, final boolean cancellable)
    {
        return Task.callAsync(new NetworkCheck<File>()).onSuccessTask(new Continuation<File, Task<File>>() {
            @Override
            public Task<File> then(Task<File> task) throws Exception {
                return new ProjectFetch(project, version).start(cancellable);
            }
        });
    }

    private Task<File> cachedVariantOrDownload(final String project, final String variant, final String version, final boolean cancellable)
    {
        return getCachedVariant(project, variant, version).continueWithTask(new Continuation<File, Task<File>>() {
            @Override
            public Task<File> then(Task<File> task) throws Exception {
                if (task.isFaulted()) {
                    return downloadVariant(project, variant, version, cancellable);
                }
                return task;
            }
        });
    }

    /**
     * Same convention as getCachedProject: a null file means "not cached" and is turned into a
     * fault.
     */
    private Task<File> getCachedVariant(final String project, final String variant, final String version)
    {
        File file = bundleCache.getVariant(project, variant, version);
        if (file == null) {
            return Task.forError(new Exception());
        }
        return Task.forResult(file);
    }

    private Task<File> downloadVariant(final String project, final String variant, final String version, final boolean cancellable)
    {
        return Task.callAsync(new NetworkCheck<File>()).onSuccessTask(new Continuation<File, Task<File>>() {
            @Override
            public Task<File> then(Task<File> task) throws Exception {
                return new VariantFetch(project, variant, version).start(cancellable);
            }
        });
    }

    /**
     * With the current SDK version, this resolves the highest version, gets or downloads the
     * project bundle, reads its variant list and gets or downloads every variant in parallel. All
     * fetches are cancellable, and failures pass through NetworkRetry. A cancelled chain is
     * reported as a KMC_EV_CANCEL_OPERATION_SUCCESS error; otherwise the listener gets null and
     * the error, if any. Nothing runs when the listener is null.
     */
    public void loadAllVariantsForProject(final String project, final ICompletionListener<Void> listener) {
        if (listener != null) {
            final String sdkVersion = sdkVersion();
            // Carries the resolved version to the variant stage, whose task only holds the project
            // File.
            final Holder<String> versionHolder = new Holder<>();
            getHighestVersionAsync(project, sdkVersion, true).onSuccessTask(new Continuation<String, Task<File>>() {
                @Override
                public Task<File> then(Task<String> task) throws Exception {
                    versionHolder.set(task.getResult());
                    return cachedProjectOrDownload(project, task.getResult(), true);
                }
            }).onSuccessTask(new Continuation<File, Task<Void>>() {
                @Override
                public Task<Void> then(Task<File> task) throws Exception {
                    String version = versionHolder.get();
                    // The project File is treated as a folder holding VariantsList.json, a JSON
                    // string array; ["a","b"] starts two variant tasks with the same version.
                    String[] variants = readVariantsList(task.getResult());
                    List<Task<File>> variantTasks = new ArrayList<>();
                    for (String variant : variants) {
                        Task<File> variantTask = cachedVariantOrDownload(project, variant, version, true);
                        variantTasks.add(variantTask);
                    }
                    // Waits for every variant task; the combined outcome then goes through
                    // NetworkRetry to the listener.
                    return Task.whenAll(variantTasks);
                }
            }).continueWithTask(new NetworkRetry<Void>()).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    // Cancellation comes from FetchTask.cancel, which cancelLoadAllVariants calls.
                    if (task.isCancelled()) {
                        listener.onComplete(null, new KmcRuntimeException(ErrorInfo.KMC_EV_CANCEL_OPERATION_SUCCESS));
                    } else {
                        listener.onComplete(null, task.getError());
                    }
                    return null;
                }
            }, Task.EXECUTOR);
        }
    }

    /**
     * Cancels only fetches started with cancellable set that have not finished yet; answers
     * already served from the cache are not affected.
     */
    public void cancelLoadAllVariants(){
        for (FetchTask activeCall: activeCalls) {
            activeCall.cancel();
        }
    }

    private HttpUrl highestVersionUrl(String project, String sdkVersion) {
        return endpointBuilder(highestVersionPath)
                .addQueryParameter(projectParam, project)
                .addQueryParameter(sdkVersionParam, sdkVersion)
                .build();
    }

    private HttpUrl projectUrl(String project, String version) {
        return endpointBuilder(projectPath).addQueryParameter(projectParam, project)
                .addQueryParameter(versionParam, version)
                .build();
    }

    private HttpUrl variantUrl(String project, String variant, String version) {
        return endpointBuilder(variantPath).addQueryParameter(projectParam, project)
                .addQueryParameter(variantParam, variant)
                .addQueryParameter(versionParam, version)
                .build();
    }

    /**
     * The base URL is parsed again for each request; the constructor already proved it parses, so
     * the result is not null here.
     */
    private HttpUrl.Builder endpointBuilder(String endpoint) {
        return HttpUrl.parse(baseUrl)
                .newBuilder()
                .addPathSegment(endpoint);
    }

    /**
     * Asking for identity encoding keeps the body uncompressed, so its byte count matches the
     * length onResponse uses to size its buffer.
     */
    private Request buildRequest(HttpUrl url) {
        return new Request.Builder()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Accept-Encoding", "identity")
                .build();
    }

    public String sdkVersion() {
        return SdkVersion.getSdkVersion();
    }

    /**
     * Reads the whole list file as one string and maps it to a String array; a missing file throws
     * IOException to the caller's task.
     */
    private String[] readVariantsList(File folder) throws IOException {
        File file = new File(folder, variantsListFile);
        FileInputStream inputStream = new FileInputStream(file);
        String json = StreamUtils.readString(inputStream);
        StreamUtils.closeStream(inputStream);
        return (String[]) new JsonMapper().readerFor(String[].class).fromJson(json);
    }

    /**
     * Wraps one HTTP request: start enqueues it, the OkHttp callback completes the
     * TaskCompletionSource, and parseResponse in subclasses turns the body into the result. Being
     * an inner class, it reaches activeCalls, bundleCache and unparsableMessage of the owning
     * provider.
     */
    public abstract class FetchTask<T> implements Callback {
        private final Request request;
        private Call call;
        private final TaskCompletionSource result = Task.create();

        public FetchTask(Request request) {
            this.request = request;
        }

        /**
         * Enqueues asynchronously and registers for cancellation only when asked. The returned
         * task removes this fetch from activeCalls whatever the outcome, then passes through
         * NetworkRetry. The call field is overwritten, so each instance is started once.
         */
        public Task<T> start(boolean cancellable) {
            call = HttpClientHolder.getInstance().client.newCall(request);
            call.enqueue(this);
            if (cancellable) {
                activeCalls.add(FetchTask.this);
            }
            return result.getTask().continueWithTask(new Continuation<T, Task<T>>() {
                @Override
                public Task<T> then(Task<T> task) throws Exception {
                    activeCalls.remove(FetchTask.this);
                    return task;
                }
            }).continueWithTask(new NetworkRetry<T>());
        }

        /**
         * Marks the task cancelled first, so the chain sees cancellation, then aborts the HTTP
         * call.
         */
        public void cancel() {
            result.cancel();
            call.cancel();
        }

        @Override
        public void onFailure(Call call, IOException exception) {
            // Transport failures, including an aborted call, are wrapped as
            // ProjectProviderException.
            fail(new ProjectProviderException(exception));
        }

        private void fail(ProjectProviderException exception) {
            result.setError(exception);
        }

        /**
         * On 200, the body is copied into a shared-memory MemoryFile named by a random UUID and
         * sized from the content length, then parsed from that file's stream. Any other status is
         * read as a JSON Error body. Any exception along the way fails the task. The finally block
         * closes the body, the stream and the memory file after parsing, so parseResponse has to
         * finish with its stream before returning.
         */
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            ResponseBody body = null;
            MemoryFile memoryFile = null;
            OutputStream outStream = null;
            try {
                body = response.body();
                if (response.code() == 200) {
                    String name = UUID.randomUUID().toString();
                    memoryFile = new MemoryFile(name, (int)body.contentLength());
                    outStream = memoryFile.getOutputStream();
                    StreamUtils.copy(body.byteStream(), outStream);
                    T responseResult = parseResponse(memoryFile.getInputStream());
                    result.setResult(responseResult);
                    return;
                } else {
                    // For {"Message":"Not found"} the lowercase field is empty, so "Not found" is
                    // used; a body that is not JSON throws, and the catch wraps the parse error
                    // instead.
                    Error errorResponse = (Error) new JsonMapper().readerFor(Error.class).fromJson(body.string());
                    String errorMessage;
                    if (!StringUtils.isEmpty(errorResponse.message)) {
                        errorMessage = errorResponse.message;
                    } else if (!StringUtils.isEmpty(errorResponse.Message)) {
                        errorMessage = errorResponse.Message;
                    } else {
                        errorMessage = unparsableMessage;
                    }
                    fail(new ProjectProviderException(errorMessage));
                }
            } catch (Exception e) {
                fail(new ProjectProviderException(e));
            } finally {
                StreamUtils.closeQuietly(body);
                StreamUtils.closeOutput(outStream);
                if (memoryFile != null) {
                    memoryFile.close();
                }
            }
        }

        /**
         * Runs on the OkHttp callback thread; the stream is closed as soon as it returns.
         */
        public abstract T parseResponse(InputStream stream) throws Exception;
    }

    /**
     * The server answers with a JSON string, so the quotes are removed: "\"abc\"" becomes abc.
     */
    public class VersionFetch extends FetchTask<String> {

        public VersionFetch(String project, String sdkVersion) {
            super(buildRequest(highestVersionUrl(project, sdkVersion)));
        }

        @Override
        public String parseResponse(InputStream stream) throws Exception {
            return parseVersion(stream);
        }

        public String parseVersion(InputStream stream) throws Exception {
            String version = StreamUtils.readString(stream);
            return version.replace("\"", "");
        }
    }

    /**
     * The 200 body is read as a zip bundle and stored in bundleCache under project and version;
     * the returned File is what loadAllVariantsForProject reads the variant list from.
     */
    public class ProjectFetch extends FetchTask<File> {
        private final String project;
        private final String version;

        public ProjectFetch(String project, String version) {
            super(buildRequest(projectUrl(project, version)));
            this.project = project;
            this.version = version;
        }

        @Override
        public File parseResponse(InputStream stream) throws Exception {
            return storeProject(stream);
        }

        public File storeProject(InputStream stream) throws Exception {
            return bundleCache.cacheProject(project, new ZipInputStreamBundle(stream), version);
        }
    }

    /**
     * Like ProjectFetch, but the bundle is stored under project, variant and version.
     */
    public class VariantFetch extends FetchTask<File> {
        private final String project;
        private final String variant;
        private final String version;

        public VariantFetch(String project, String variant, String version) {
            super(buildRequest(variantUrl(project, variant, version)));
            this.project = project;
            this.variant = variant;
            this.version = version;
        }

        @Override
        public File parseResponse(InputStream stream) throws Exception {
            return storeVariant(stream);
        }

        public File storeVariant(InputStream stream) throws Exception {
            return bundleCache.cacheVariant(project, variant, new ZipInputStreamBundle(stream), version);
        }
    }

    /**
     * Used as a Task step that only fails: it returns null when there is an active network that is
     * connected or connecting, and otherwise throws with noNetworkMessage.
     */
    public class NetworkCheck<T> implements Callable<T> {
        private NetworkCheck() {}

        @Override
        public T call() throws Exception {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if ((info == null) || !info.isConnectedOrConnecting()) {
                throw new ProjectProviderException(noNetworkMessage);
            }
            return null;
        }
    }

    /**
     * Does not resend a failed request. On a fault it checks the network, waits via
     * Task.delay(20), checks again, then re-raises the original failure, so the caller sees the
     * no-network error instead whenever either check fails. For example, a request that fails
     * while offline ends with noNetworkMessage; while online, the original error is returned.
     * Successful and cancelled tasks pass through unchanged.
     */
    public class NetworkRetry<T> implements Continuation<T, Task<T>> {
        private NetworkRetry() {}

        @Override
        public Task<T> then(Task<T> task) throws Exception {
            if (task.isFaulted()) {
                final Exception failure = task.getError();
                return Task.callAsync(new NetworkCheck<T>()).onSuccessTask(new Continuation<T, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<T> task) throws Exception {
                        return Task.delay(20);
                    }
                }).onSuccessTask(new Continuation<Void, Task<Void>>() {
                    @Override
                    public Task<Void> then(Task<Void> task) throws Exception {
                        return Task.callAsync(new NetworkCheck<Void>());
                    }
                }).onSuccessTask(new Continuation<Void, Task<T>>() {
                    @Override
                    public Task<T> then(Task<Void> task) throws Exception {
                        return Task.forError(failure);
                    }
                });
            }
            return task;
        }
    }
}
