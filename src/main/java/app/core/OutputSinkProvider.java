package app.core;

public interface OutputSinkProvider {
    OutputSink getOutput();
}
