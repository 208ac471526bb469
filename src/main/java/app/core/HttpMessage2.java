package app.core;

public interface HttpMessage2 {
}
