/*
 * Records AppStats events for errors, environment snapshots and the begin, middle and end of
 * sessions by building one DAO per event and handing it to the inherited persistDaos with an
 * insert operation. Each public log method wraps its work in an anonymous
 * AppStatsClientEventLogger passed to the inherited processEvent. That callback acts only for its
 * one matching event id: it calls prepareEvent, then goes through a static dispatch method to a
 * private insert method. The insert methods share the DAO fields and lastSessionEventID, which are
 * overwritten on every insert of their kind.
 */
package com.cyvaren.mobile.sdk.events;

import com.cyvaren.kmc.kut.utilities.appstats.AppStatsClientEventLogger;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsEnvSettings;
import com.cyvaren.kmc.kut.utilities.appstats.AppStatsSessionEvent;
import com.cyvaren.kmc.kut.utilities.appstats.dao.AppStatsDao;
import com.cyvaren.kmc.kut.utilities.appstats.dao.EnvironmentEventDao;
import com.cyvaren.kmc.kut.utilities.appstats.dao.ErrorLogEventDao;
import com.cyvaren.kmc.kut.utilities.appstats.dao.SessEventDao;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsDsOpType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;

/**
 * Implements an AppStats event logger.
 */
public class AppStatsEventLogger extends AutoFocusManager
{
	private static final String TAG = AppStatsEventLogger.class.getSimpleName();

	/**
	 * Holds the shared instance returned by getInstance; the JVM creates it when this holder class
	 * is first initialised, not when AppStatsEventLogger itself loads.
	 */
	public static class SingletonHolder
	{
		public static final AppStatsEventLogger instance = new AppStatsEventLogger();

		private SingletonHolder() {}
	} // SingletonHolder

	/**
	 * These static dispatch methods only forward to the matching private insert method on the
	 * given logger; the log callbacks below call them with AppStatsEventLogger.this.
	 */
	public static void dispatchEnvironment (
	 AppStatsEventLogger eventLogger, AppStatsEnvSettings envSettings)
	{
		eventLogger.insertEnvironment (envSettings);
	} // dispatchEnvironment()

	public static void dispatchSessionEvent (
	 AppStatsEventLogger eventLogger, AppStatsSessionEvent sessionEvent)
	{
		eventLogger.insertSessionEvent (sessionEvent);
	} // dispatchSessionEvent()

	public static void dispatchErrorLog(AppStatsEventLogger eventLogger, ErrorInfo errorInfo)
	{
		eventLogger.insertErrorLog(errorInfo);
	}

	public static void dispatchBeginSession (
	 AppStatsEventLogger eventLogger, String sessionKey, String sessionCategory)
	{
		eventLogger.insertBeginSession (sessionKey, sessionCategory);
	} // dispatchBeginSession()

	public static void dispatchEndSession (
	 AppStatsEventLogger eventLogger, boolean successful, String sessionResponse)
	{
		eventLogger.insertEndSession (successful, sessionResponse);
	} // dispatchEndSession()

	/**
	 * Session type strings written to the SessEventDao: begin always uses beginSessionType, and
	 * insertEndSession picks between the two completion types from its successful flag.
	 */
	private final String beginSessionType          = "BeginSession";

	private final String sessionCompleteSuccessType = "SessionCompleteSuccess";
	private final String sessionCompleteFailedType = "SessionCompleteFailed";

	/**
	 * Each DAO field is replaced by a new DAO on every matching insert and keeps the last one
	 * built; they stay null until the first insert of their kind.
	 */
	private ErrorLogEventDao errorLogDao;
	private EnvironmentEventDao environmentDao;
	private SessEventDao sessionDao;

	/**
	 * Id of the SessEventDao built by the latest begin, session or end insert; empty string until
	 * the first of those runs.
	 */
	private String lastSessionEventID;

	public static AppStatsEventLogger getInstance()
	{
		return SingletonHolder.instance;
	} // getInstance()

	public AppStatsEventLogger()
	{
		super();

		errorLogDao      = null;
		environmentDao   = null;
		sessionDao       = null;
		lastSessionEventID = "";
	} // AppStatsEventLogger()

	public void logErrorLog(final AppStatsEventIDType eventId, final ErrorInfo errorInfo)
	{
		// The callback does work only when the id it receives is APP_STATS_ERROR_LOG_EVENT; any
		// other id falls to default and records nothing. When it matches, prepareEvent is called
		// before the DAO is built and persisted.
		processEvent (eventId, new AppStatsClientEventLogger()
		{
			@Override
			public void logEvent (AppStatsEventIDType eventID)
			{
				switch (eventID)
				{
				case APP_STATS_ERROR_LOG_EVENT:
					prepareEvent (eventID);
					dispatchErrorLog (AppStatsEventLogger.this, errorInfo);
					break;
				default:
					break;
				} // switch()
			} // logEvent()
		}); // AppStatsClientEventLogger();
	} // logErrorLog()

	public void logEnvironment (
	 final AppStatsEventIDType eventId, final AppStatsEnvSettings envSettings)
	{
		// Same pattern as logErrorLog, keyed on APP_STATS_ENVIRONMENT_CHANGED_EVENT; envSettings
		// is captured by the callback and read only when the callback runs.
		processEvent (eventId, new AppStatsClientEventLogger()
		{
			@Override
			public void logEvent (AppStatsEventIDType eventID)
			{
				switch (eventID)
				{
				case APP_STATS_ENVIRONMENT_CHANGED_EVENT:
					prepareEvent (eventID);
					dispatchEnvironment (AppStatsEventLogger.this, envSettings);
					break;
				default:
					break;
				} // switch()
			} // logEvent()
		}); // AppStatsClientEventLogger();
	} // logEnvironment()

	public void logBeginSession (
	 final AppStatsEventIDType eventId, final String sessionKey, final String sessionCategory)
	{
		// Keyed on APP_STATS_BEGIN_SESSION_EVENT; this is the one session path where key and
		// category come from the caller rather than from the DAO's getAppStatsSessionKey and
		// getAppStatsCategory.
		processEvent (eventId, new AppStatsClientEventLogger()
		{
			@Override
			public void logEvent (AppStatsEventIDType eventID)
			{
				switch (eventID)
				{
				case APP_STATS_BEGIN_SESSION_EVENT:
					prepareEvent (eventID);
					dispatchBeginSession (AppStatsEventLogger.this, sessionKey, sessionCategory);
					break;
				default:
					break;
				} // switch()
			} // logEvent()
		}); // AppStatsClientEventLogger();
	} // logBeginSession()

	public void logSessionEvent (
	 final AppStatsEventIDType eventId, final AppStatsSessionEvent sessionEvent)
	{
		// Keyed on APP_STATS_LOG_SESSION_EVENT; the event supplies only the type and response, and
		// insertSessionEvent fills in the rest.
		processEvent (eventId, new AppStatsClientEventLogger()
		{
			@Override
			public void logEvent (AppStatsEventIDType eventID)
			{
				switch (eventID)
				{
				case APP_STATS_LOG_SESSION_EVENT:
					prepareEvent (eventID);
					dispatchSessionEvent (AppStatsEventLogger.this, sessionEvent);
					break;
				default:
					break;
				} // switch()
			} // logEvent()
		}); // AppStatsClientEventLogger();
	} // logSessionEvent()

	public void logEndSession (
	 final AppStatsEventIDType eventId, final boolean successful, final String sessionResponse)
	{
		// Keyed on APP_STATS_END_SESSION_EVENT; the captured successful flag selects the
		// completion type string.
		processEvent (eventId, new AppStatsClientEventLogger()
		{
			@Override
			public void logEvent (AppStatsEventIDType eventID)
			{
				switch (eventID)
				{
				case APP_STATS_END_SESSION_EVENT:
					prepareEvent (eventID);
					dispatchEndSession (AppStatsEventLogger.this, successful, sessionResponse);
					break;
				default:
					break;
				} // switch()
			} // logEvent()
		}); // AppStatsClientEventLogger();
	} // logEndSession()

	/**
	 * Returns the id captured in the most recent session insert, or an empty string if none has
	 * run yet.
	 */
	public String getLastSessionEventID()
	{
		return lastSessionEventID;
	} // getLastSessionEventID()

    private void insertErrorLog(ErrorInfo errorInfo)
	{
		String descCause;
		String errCause = errorInfo.getErrCause();

		// The cause is appended only when present: errMsg "Timeout" with errCause "DNS lookup"
		// gives "Timeout (Cause: DNS lookup)", while an empty cause leaves just "Timeout".
		descCause = errCause.isEmpty() ? errorInfo.getErrMsg() :
		 errorInfo.getErrMsg() + " (Cause: " + errCause + ")";

		errorLogDao = new ErrorLogEventDao();

		// The time comes from asFriend.currentEventTime(), not from ErrorInfo; the composed
		// message goes to the description and getErrDesc to the recommendation.
		errorLogDao.setErrorTime(asFriend.currentEventTime());
		errorLogDao.setErrorCode(errorInfo.getErr());
		errorLogDao.setErrorDescription(descCause);
		errorLogDao.setErrorRecommendation(errorInfo.getErrDesc());
		// The session key is read back from the new DAO itself rather than passed in, so the error
		// row carries whatever key that DAO reports.
		errorLogDao.setSessionKey(errorLogDao.getAppStatsSessionKey());
		errorLogDao.setDsOperation(AppStatsDsOpType.APP_STATS_DS_INSERT);

		// Persisted as a one-element array, after the insert operation has been set above.
		persistDaos(new AppStatsDao[] { errorLogDao });
	}

	private void insertEnvironment(AppStatsEnvSettings envSettings)
	{
		environmentDao = new EnvironmentEventDao();

		environmentDao.setEnvTime (asFriend.currentEventTime());
		// Every environment getter here is called with the same false argument.
		environmentDao.setDeviceID (envSettings.getEnvDeviceID(false));
		environmentDao.setManufacturer (envSettings.getEnvManufacturer (false));
		environmentDao.setModel (envSettings.getEnvModel (false));
		environmentDao.setMemory (envSettings.getEnvMemorySize (false));
		environmentDao.setOsVersion (envSettings.getEnvOsVersion (false));
		environmentDao.setLanguage (envSettings.getEnvLanguage(false));
		environmentDao.setSdkVersion (envSettings.getEnvSdkVersion(false));
		environmentDao.setTimeZone (envSettings.getEnvTimeZone(false));
		environmentDao.setCarrier (envSettings.getEnvCarrier(false));
		environmentDao.setOsName (envSettings.getEnvOsName(false));

		persistDaos (new AppStatsDao[] { environmentDao });
	} // insertEnvironment()

	private void insertBeginSession (String sessionKey, String sessionCategory)
	{
		sessionDao = new SessEventDao();
		// The id is taken from the fresh DAO before any field is set and before persisting, so
		// lastSessionEventID changes even if the persist step later throws.
		lastSessionEventID = sessionDao.getId();

		sessionDao.setSessionKey    (sessionKey);
		sessionDao.setCategory      (sessionCategory);
		sessionDao.setType          (beginSessionType);
		sessionDao.setEventTime     (asFriend.currentEventTime());
		// A begin event always carries an empty response.
		sessionDao.setResponse      ("");
		sessionDao.setDsOperation   (AppStatsDsOpType.APP_STATS_DS_INSERT);

		persistDaos (new AppStatsDao[] { sessionDao });
	} // insertBeginSession()

	private void insertSessionEvent (AppStatsSessionEvent sessionEvent)
	{
		sessionDao = new SessEventDao();
		lastSessionEventID = sessionDao.getId();

		// Key and category are read back from the new DAO, unlike insertBeginSession, which takes
		// them from its caller.
		sessionDao.setSessionKey(sessionDao.getAppStatsSessionKey());
		sessionDao.setCategory(sessionDao.getAppStatsCategory());
		sessionDao.setType(sessionEvent.getType());
		sessionDao.setEventTime(asFriend.currentEventTime());
		sessionDao.setResponse(sessionEvent.getResponse());
		sessionDao.setDsOperation(AppStatsDsOpType.APP_STATS_DS_INSERT);

		persistDaos (new AppStatsDao[] { sessionDao });
	} // insertSessionEvent()

	private void insertEndSession (boolean successful, String sessionResponse)
	{
		sessionDao = new SessEventDao();
		lastSessionEventID = sessionDao.getId();

		sessionDao.setSessionKey    (sessionDao.getAppStatsSessionKey());
		sessionDao.setCategory      (sessionDao.getAppStatsCategory());
		// true records "SessionCompleteSuccess", false records "SessionCompleteFailed".
		sessionDao.setType          ((successful)?
		 sessionCompleteSuccessType : sessionCompleteFailedType);
		sessionDao.setEventTime     (asFriend.currentEventTime());
		sessionDao.setResponse      (sessionResponse);
		sessionDao.setDsOperation   (AppStatsDsOpType.APP_STATS_DS_INSERT);

		persistDaos (new AppStatsDao[] { sessionDao });
	} // insertEndSession()
} // AppStatsEventLogger
