package app.core;

/** A bound service that lifecycle listeners are told about. */
public interface ServiceHandle {
}
