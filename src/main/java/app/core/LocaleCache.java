package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Provides all {@link Locale}s available on this system as an unmodifiable
 * list and an unmodifiable set.
 */
public class LocaleCache
{

  /**
   * Unmodifiable list of all available locales on this system.
   */
  private final static List<Locale>  LOCALES    = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(Locale.getAvailableLocales())));
  /**
   * The same locales as {@link #LOCALES}, as an unmodifiable {@link Set}.
   */
  private final static Set<Locale>   LOCALE_SET = Collections.unmodifiableSet(new HashSet<>(LOCALES));

  /**
   * Returns the unmodifiable list of all available {@link Locale}s.
   *
   * @return the list of all available {@link Locale}s.
   */
  public static List getLocales()
  {
    return LOCALES;
  }

  /**
   * Returns the unmodifiable set of all available {@link Locale}s.
   *
   * @return the set of all available {@link Locale}s.
   */
  public static Set getLocaleSet()
  {
    return LOCALE_SET;
  }
}
