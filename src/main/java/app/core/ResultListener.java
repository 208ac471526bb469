package app.core;

import java.util.List;

public interface ResultListener {
    void onSuccess(String action, List<?> data);
    void onError(String message);
}
