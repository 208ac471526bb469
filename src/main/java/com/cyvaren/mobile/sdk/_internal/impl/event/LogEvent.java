/*
 * Bus event describing one log entry by tag, level and message; the three-argument constructor
 * leaves the throwable null. The only levels are DEBUG, ERROR and VERBOSE.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public final class LogEvent
{

  public enum LogLevel
  {
    DEBUG, ERROR, VERBOSE,
  }

  public final String tag;
  public final LogLevel level;
  public final String message;
  public final Throwable throwable;


  public LogEvent(String tag, LogLevel level, String message)
  {
    this(tag, level, message, null);
  }


  public LogEvent(String tag, LogLevel level, String message, Throwable throwable)
  {
    this.tag = tag;
    this.level = level;
    this.message = message;
    this.throwable = throwable;
  }
}
