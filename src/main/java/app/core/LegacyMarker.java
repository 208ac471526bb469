package app.core;

/**
 * 已弃用的接口，不要使用
 */
@Deprecated
public interface LegacyMarker extends RangeListener {
}
