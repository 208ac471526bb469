/*
 * Builder that starts from the MessageDefaults default instance; the public constructor ignores
 * its marker.
 */
package app.core;

public final class MessageBuilder2 extends MessageBuilder<MessageDefaults, MessageBuilder2> 
	implements MessageOrBuilder 
{
  private MessageBuilder2() {
    super(MessageDefaults.getDefaultInstance());
  }

  public MessageBuilder2(BuilderMarker marker) {
    this();
  }
};
