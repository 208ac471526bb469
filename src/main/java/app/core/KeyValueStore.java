/*
 * String-keyed map that finds entries through a normalized form of the key while storing the
 * caller's own spelling. normalizedKeys maps each normalized key to the spelling last stored, and
 * entries maps that spelling to its value. Both tables must change together.
 */
package app.core;

import java.util.Enumeration;
import java.util.Hashtable;

public class KeyValueStore{
  private Hashtable entries = new Hashtable();
  private Hashtable normalizedKeys = new Hashtable();

  private KeyValueStore(){
  }

  public KeyValueStore(KeyValueStore other){
    this();
  }
  
  public Enumeration keys(){
    return entries.keys();
  }
  
  public Object remove(String key){
    // Removes the normalized mapping first, then the value stored under that spelling; returns
    // null when the key was never stored.
    String actualKey = (String)normalizedKeys.remove(KeyNormalizer.normalize(key));
    if (actualKey == null){
      return null;
    }
    return entries.remove(actualKey);
  }
  
  public Object get(String key){
    String actualKey = (String)normalizedKeys.get(KeyNormalizer.normalize(key));
    if (actualKey == null){
      return null;
    }
    return entries.get(actualKey);
  }

  /**
   * If an earlier key has the same normalized form, its entry is dropped, so keys() then lists
   * only the newest spelling.
   */
  public void put(String key, Object value){
    String realKey = KeyNormalizer.normalize(key);
    String existing = (String) normalizedKeys.get(realKey);
    if (existing != null){
      entries.remove(existing);
    }

    normalizedKeys.put(realKey, key);
    entries.put(key, value);
  }
  
  public Enumeration values(){
    return entries.elements();
  }
}
