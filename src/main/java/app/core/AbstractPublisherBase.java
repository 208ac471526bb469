/*
 * Fixes the item type of PublisherBase to ViewState, leaving subclasses abstract.
 */
package app.core;

public abstract class AbstractPublisherBase
  extends PublisherBase<ViewState> {}
