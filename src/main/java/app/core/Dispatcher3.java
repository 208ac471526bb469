/*
 * Static helpers that wrap a topic string in an AlgorithmIdentifier and pass it, with the message,
 * to the shared Transport instance.
 */
package app.core;

public class Dispatcher3 {

    public static void publish(String topic, String message) {
        AlgorithmIdentifier algor = new AlgorithmIdentifier(topic);
        Transport.INSTANCE.publish(algor, message);
    }

    public static void publishWithId(String topic, String message) {
        AlgorithmIdentifier algor = new AlgorithmIdentifier(topic);
        Transport.INSTANCE.publishWithId(algor, message);
    }

}
