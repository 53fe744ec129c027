/* Stand-in for Cloth Config's AutoConfig me.shedaniel.autoconfig.annotation.Config; a plain working replacement, not AutoConfig's code. */
package me.shedaniel.autoconfig.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a config class; the name names its file (config/&lt;name&gt;.json) and its translation
 * keys (text.autoconfig.&lt;name&gt;...).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Config {
    String name();
}
