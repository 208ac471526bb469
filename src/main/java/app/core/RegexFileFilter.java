/*
 * File filter that accepts a file when its name fully matches either of two patterns.
 */
package app.core;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public final class RegexFileFilter implements FileFilter {
  public final Pattern namePattern;
  public final Pattern altNamePattern;
  public RegexFileFilter(Pattern namePattern, Pattern altNamePattern) {
    this.namePattern = namePattern;
    this.altNamePattern = altNamePattern;
  }
  
  @Override
  public boolean accept(File pathname) {
    // Only the last path segment is tested, and matches() requires the whole name to match.
    return namePattern.matcher(pathname.getName()).matches() || altNamePattern.matcher(pathname.getName()).matches();
  }
}
