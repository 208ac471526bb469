/*
 * Records a property-change event for an AppStats instance, persisting a PropertyChangeEventDao
 * only when the new value differs from the old one. logPropertyChange first stores the property
 * type and new value in fields, then hands processEvent a callback that calls prepareEvent and
 * reaches insertPropertyChange through dispatchPersist. Because the insert reads the shared fields
 * rather than its own arguments, the persisted row uses whatever the latest logPropertyChange call
 * stored.
 */
package com.cyvaren.mobile.sdk.events;

import com.cyvaren.kmc.kut.utilities.appstats.AppStatsClientEventLogger;
import com.cyvaren.kmc.kut.utilities.appstats.dao.AppStatsDao;
import com.cyvaren.kmc.kut.utilities.appstats.dao.PropertyChangeEventDao;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsDsOpType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsEventIDType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsInstanceType;
import com.cyvaren.kmc.kut.utilities.appstats.type.AppStatsPropertyType;

/**
 * Implements an AppStats event logger for logging changes to property values.
 */
public class PropertyChangeEventLogger extends AutoFocusManager
{
	private static final String TAG = PropertyChangeEventLogger.class.getSimpleName();

	/**
	 * Last DAO built by insertPropertyChange; replaced on each insert and null before the first.
	 */
	private PropertyChangeEventDao propertyChangeDao;

	/**
	 * Set by logPropertyChange and read by insertPropertyChange; PROP_TYPE_UNUSED and null until
	 * the first call.
	 */
	private AppStatsPropertyType propertyType;
	private String propertyValue;

	public static void dispatchPersist(PropertyChangeEventLogger pcel)
	{
		pcel.insertPropertyChange();
	}

	/**
	 * Both constructors reset the same fields and differ only in which inherited constructor they
	 * call.
	 */
	public PropertyChangeEventLogger(AppStatsInstanceType instID)
	{
		super(instID);

		propertyChangeDao = null;
		propertyType      = AppStatsPropertyType.PROP_TYPE_UNUSED;
		propertyValue     = null;
	}

	public PropertyChangeEventLogger(
	 String sessionCategory, AppStatsInstanceType instID, boolean spanSession)
	{
		super(sessionCategory, instID, spanSession);

		propertyChangeDao = null;
		propertyType      = AppStatsPropertyType.PROP_TYPE_UNUSED;
		propertyValue     = null;
	}

	public void logPropertyChange(
	 final AppStatsEventIDType eventId, AppStatsPropertyType propType,
	 final String oldValue, final String newValue)
	{
		// Stored before processEvent so that insertPropertyChange, which takes no arguments, can
		// read them when the callback runs.
		propertyType  = propType;
		propertyValue = newValue;

		processEvent (eventId, new AppStatsClientEventLogger()
		{
			@Override
			public void logEvent (AppStatsEventIDType eventID)
			{
				switch (eventID)
				{
				// For example, old "on" and new "on" record nothing, while "on" to "off" persists
				// a row with the value "off".
				case APP_STATS_PROPERTY_CHANGE_EVENT:
					// only record the event when the value actually changed
					if (!oldValue.equals (newValue))
					{
						prepareEvent (eventID);
						dispatchPersist (PropertyChangeEventLogger.this);
					} // if ()

					break;
				default:
					break;
				} // switch()
			} // logEvent()
		}); // AppStatsClientEventLogger()
	} // logPropertyChange()

	private void insertPropertyChange()
	{
		propertyChangeDao = new PropertyChangeEventDao();

		// instanceId is inherited; the session key is read back from the new DAO rather than
		// passed in.
		propertyChangeDao.setInstanceId    (instanceId);
		propertyChangeDao.setEventTime     (asFriend.currentEventTime());
		propertyChangeDao.setPropertyType  (propertyType);
		propertyChangeDao.setPropertyValue (propertyValue);
		propertyChangeDao.setSessionKey    (propertyChangeDao.getAppStatsSessionKey());
		propertyChangeDao.setDsOperation   (AppStatsDsOpType.APP_STATS_DS_INSERT);

		persistDaos (new AppStatsDao[] { propertyChangeDao });
	} // insertPropertyChange()
} // PropertyChangeEventLogger
