package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class NoiseSource {
    public static int nextSeed() {
        return 0;
    }
}
