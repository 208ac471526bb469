/*
 * Forwards positive page detections from the bus to a PageDetectionListener.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import com.cyvaren.kmc.kui.uicontrols.PageDetectionEvent;
import com.cyvaren.kmc.kui.uicontrols.PageDetectionListener;
import com.squareup.otto.Subscribe;

public final class PageDetectionSubscriber extends ListenerSubscriber<PageDetectionListener>
{

  public PageDetectionSubscriber(final PageDetectionListener eventHandler)
  {
    super(eventHandler, PageDetectionListener.class);
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onPageDetection(final PageDetectionBusEvent e)
  {
    try {
      // Events with detected false, including the no-argument PageDetectionBusEvent, are dropped
      // with no callback; listener exceptions go to handleException.
      if (e.detected) {
        listener.pageDetected(new PageDetectionEvent(PageDetectionSubscriber.this, e.bitmap, e.tetragon));
      }
    } catch (Exception exception) {
      handleException(exception);
    }
  }

}
