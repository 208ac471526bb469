package app.core;

public final class StaticHelpers {
    private StaticHelpers() {
        // Suppress default object instantiation paradigm
    }
}
