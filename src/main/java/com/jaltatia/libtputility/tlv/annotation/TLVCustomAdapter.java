package com.jaltatia.libtputility.tlv.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotate a field or class to specify a custom type adapter that will be used to convert its
 * value(s).
 *
 * The annotation value indicates the custom adapter class;
 * nullSafe mark whether the adapter can process null value. default is true.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface TLVCustomAdapter {
	// Adapter class applied to the annotated field's value, or to every value of the annotated
	// class's type.
	Class<?> value();
	/// whether adapter can handle null value, default is true
	boolean nullSafe() default true;
}
