package app.core;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

/**
 * 创建 WildcardType 的构建器。
 */
public class WildcardTypeBuilder implements TypeBuilder<WildcardType> {

	/**
	 * 通配上限。
	 */
	private Type[] upperBounds;

	/**
	 * 通配下限。
	 */
	private Type[] lowerBounds;

	/**
	 * 使用 #build() 创建 WildcardType 接口的新实例。
	 */
	private WildcardTypeBuilder() {
	}

	public WildcardTypeBuilder(final ConstructorAccess access) {
		this();
	}

	/***
	 * 通配上限
	 * 
	 * @param bounds
	 *            通配上限
	 */
	public WildcardTypeBuilder setUpperBounds(final Type... bounds) {
		this.upperBounds = bounds;
		return this;
	}

	/***
	 * 通配下限
	 * 
	 * @param bounds
	 *            通配下限
	 */
	public WildcardTypeBuilder setLowerBounds(final Type... bounds) {
		this.lowerBounds = bounds;
		return this;
	}

	/***
	 * 构建之前提供的属性的 WildcardType 实例。
	 */
	@Override
	public WildcardType build() {
		return new WildcardTypeImpl(upperBounds, lowerBounds, null);
	}

}
