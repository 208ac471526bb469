package app.core;

/**
 * 空的占位对象
 */
public class EmptyHolder3 {
}
