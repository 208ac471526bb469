/*
 * Decides whether a failed call is retried. A result whose factory code is 503 qualifies, and so
 * does a SocketTimeoutException or ConnectException; anything else is not retried.
 */
package app.core;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 接口调用失败自动重试策略
 *
 */
public class DefaultRetryPolicy implements ErrorFilter {

    @Override
    public boolean acceptsResult(Params params) {
        if (params.getFactory().getCode() == 503) {
            return true;
        }
        return false;
    }

    @Override
    public boolean acceptsError(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
            //超时或连接失败时重试
            return true;
        }
        return false;
    }

}
