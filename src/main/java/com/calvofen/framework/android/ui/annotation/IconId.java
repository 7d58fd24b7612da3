/*
 * Kept at runtime so code can read it from a class by reflection; allowed on types only and not
 * inherited.
 */
package com.calvofen.framework.android.ui.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Drawable resource of a page's tab icon.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IconId {
    int value();
}
