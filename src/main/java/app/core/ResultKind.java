package app.core;

/** The kinds of result a switch tells apart. */
public enum ResultKind {
    ALFA, BRAVO, CHARLIE, DELTA, ECHO, FOXTROT, GOLF, HOTEL, INDIA
}
