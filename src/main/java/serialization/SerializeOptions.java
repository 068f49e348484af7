/*
 * Runtime-retained field annotation holding two flags, serialize and deserialize, each true unless
 * set to false.
 */
package serialization;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface SerializeOptions {

    boolean serialize() default true;

    boolean deserialize() default true;

}
