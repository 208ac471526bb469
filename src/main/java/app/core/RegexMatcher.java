/*
 * Text matcher that compiles its pattern once, at construction, and reports a match when the
 * pattern occurs anywhere in the input.
 */
package app.core;

import java.util.regex.Pattern;

public final class RegexMatcher implements TextMatcher {
  public Pattern mRegex;
  public final String mRegexString;

  public RegexMatcher(final String regex) {
    super();
    this.mRegexString = regex;
    // An invalid pattern throws PatternSyntaxException here, when the object is constructed.
    this.mRegex = Pattern.compile(this.mRegexString);
  }

  @Override
  public boolean matches(final CharSequence input) {
    // find() searches for a substring match instead of requiring the whole input to match, so the
    // pattern b matches abc.
    return this.mRegex.matcher(input).find();
  }
}
