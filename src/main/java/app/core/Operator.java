package app.core;

/**
 * 操作符接口：将下游观察者包装为订阅上游的观察者。
 *
 * @param <Downstream> 下游类型
 * @param <Upstream>   上游类型
 */
public interface Operator<Downstream, Upstream> {

    /**
     * 将下游观察者包装为可以订阅上游的观察者。
     *
     * @param downstream 下游观察者
     * @return 当前活动订阅者，它将连接到上游源
     * @throws Exception 在出现任何问题时
     */
    Emitter3<? super Upstream> apply(Emitter3<? super Downstream> downstream) throws Exception;
}
