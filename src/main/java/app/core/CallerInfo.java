package app.core;

/** The class (short name) and line of a log call, as DebugLog prints them. */
class CallerInfo {
    final String className;
    final int lineNumber;

    CallerInfo(StackTraceElement caller) {
        this.className = DebugLog.shortName(caller.getClassName());
        this.lineNumber = caller.getLineNumber();
    }
}
