package app.core;

public final class OptionsBuilder
    extends MessageBuilder<OptionsDefaults, OptionsBuilder>
    implements OptionsOrBuilder {
    private OptionsBuilder() {
        super(OptionsDefaults.defaultInstance());
    }

    // 带访问标记的构造函数，委托给私有构造函数
    public OptionsBuilder(OptionsAccessToken token) {
        this();
    }

}
