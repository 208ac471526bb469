package app.core;

/**
 * The null checks under the name some operators use (see {@link ObjectHelper}).
 */
public final class Reflect extends ObjectHelper {

    private Reflect() {
    }
}
