package app.core;

/** Base of the counted resources. */
public class ResourceBase {
}
