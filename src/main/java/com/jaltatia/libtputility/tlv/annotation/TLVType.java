package com.jaltatia.libtputility.tlv.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotate a field to specify its TLV type, with optional alternate types.
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TLVType {
	short value();

	/**
	 * Extra type codes also mapped to this field, besides the primary value.
	 */
	short[] alternate() default {};


}
