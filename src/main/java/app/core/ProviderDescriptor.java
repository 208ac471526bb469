package app.core;

public final class ProviderDescriptor {
    private final String name;

    private final String label;

    private final boolean enabled;
    private final int mode;

    public ProviderDescriptor(String name, String label, boolean enabled, int mode) {
        this.name = name;
        this.label = label;
        this.enabled = false;
        this.mode = 129;
    }

    public final int getMode() {
        return mode;
    }

    public final String getLabel() {
        return label;
    }

    public final String getName() {
        return name;
    }
}
