package com.calvofen.ui.support;

import android.app.Activity;
import android.view.View;

import com.calvofen.framework.android.ui.annotation.ViewId;

import java.lang.reflect.Field;

/**
 * Assigns the fields marked with ViewId or either ViewInject the views of those ids.
 */
public final class ViewInjector {

    private ViewInjector() {
    }

    /**
     * Looks the views up in the activity's content view.
     */
    public static void inject(final Object target, final Activity activity) {
        inject(target, activity.getWindow().getDecorView());
    }

    /**
     * Looks the views up under the given root; an id that is not found leaves the field null.
     */
    public static void inject(final Object target, final View root) {
        for (Class<?> clazz = target.getClass(); null != clazz
                && !clazz.getName().startsWith("android."); clazz = clazz.getSuperclass()) {
            for (final Field field : clazz.getDeclaredFields()) {
                final int id = getViewId(field);
                if (0 == id) {
                    continue;
                }

                try {
                    field.setAccessible(true);
                    field.set(target, root.findViewById(id));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot inject " + field, e);
                }
            }
        }
    }

    private static int getViewId(final Field field) {
        final ViewId viewId = field.getAnnotation(ViewId.class);
        if (null != viewId) {
            return viewId.value();
        }

        final com.calvofen.framework.annotation.ViewInject byId = field
                .getAnnotation(com.calvofen.framework.annotation.ViewInject.class);
        if (null != byId) {
            return byId.id();
        }

        final com.calvofen.inject.annotation.ViewInject byValue = field
                .getAnnotation(com.calvofen.inject.annotation.ViewInject.class);
        return null == byValue ? 0 : byValue.value();
    }
}
