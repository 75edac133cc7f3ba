/*
 * Runtime-visible annotation for types and type uses that names a SchemaType class through with,
 * defaulting to SchemaType itself.
 */
package app.schema;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.TYPE_USE})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Schema {
    Class<? extends SchemaType> with() default SchemaType.class;
}
