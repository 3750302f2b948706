/*
 * Stand-in for the maker's common library (not available): names the JSON file, without its
 * extension, that fills a settings class.
 */
package eu.dgstudio.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConfigFile {
    String value();
}
