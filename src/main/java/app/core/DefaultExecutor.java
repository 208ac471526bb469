package app.core;

public class DefaultExecutor extends BaseWriter {

    public DefaultExecutor() {
        super(new WriterConfig(new Buffer2(),
                new WriterStrategy()));
    }

}
