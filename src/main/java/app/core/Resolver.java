package app.core;

/**
 * Typed key-value store.
 */
@Deprecated
public interface Resolver {
	
	/**
	 * @param key target key
	 * @return true if key can be resolved to some object
	 */
	public boolean containsKey(String key);
	
	/**
	 * 
	 * @param key target key
	 * @param defaultValue  value to return if no such key
	 * @return the integer value of the named property
	 */
	public int getInt(String key, int defaultValue);

	/**
	 * 
	 * @param key target key
	 * @param defaultValue  value to return if no such key
	 * @return the long value of the named property
	 */
	public long getLong(String key, long defaultValue);
	
	/**
	 * 
	 * @param key target key
	 * @param defaultValue  value to return if no such key
	 * @return the double value of the named property
	 */
	public double getDouble(String key, double defaultValue);
	
	/**
	 * 
	 * @param key target key
	 * @param defaultValue  value to return if no such key
	 * @return the boolean value of the named property
	 */
	public boolean getBoolean(String key, boolean defaultValue);

	public boolean hasKey(String key);
	
	public Object getObject(String key);
	
	public Resolver putObject(String key, Object value);
	
	public Resolver putInt(String key, int value);
	
	public Resolver putLong(String key, long value);

	public Resolver putDouble(String key, double value);	
	
	public Resolver putBoolean(String key, boolean value);

	public boolean removeKey(String key);

	public Resolver clear();
}
