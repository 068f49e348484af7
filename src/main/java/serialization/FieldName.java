/*
 * Runtime-retained annotation for fields and methods carrying a primary name string and optional
 * alternate names, none by default.
 */
package serialization;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FieldName {

    String value();

    String[] alternate() default {};

}
