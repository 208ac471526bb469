package app.core;

import java.lang.annotation.Annotation;

/**
 * A {@link BaseProvider} that returns an {@code Annotation} of type {@code M}.
 * 
 * @see Annotation
 */
public interface AnnotationProvider<M extends Annotation> extends BaseProvider {

	/**
	 * 
	 * @return the provider's annotation
	 */
	public M getAnnotation();

}
