/*
 * Lets code read a bean generically: getFieldNames lists its instance field names, and
 * invokeGetter reads each one through its public getter, so only fields with a matching get method
 * yield values.
 */
package so.contacts.hub.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a bean's fields through its getters.
 */
public class ReflectUtil {

    /**
     * The names of the object's instance fields, its own and its superclasses'.
     */
    public static List<String> getFieldNames(Object target) {
        List<String> names = new ArrayList<String>();
        // Walks from the object's own class up to, but not including, Object, so subclass names
        // come before superclass ones.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Synthetic fields, such as an inner class's link to its outer instance, are
                // skipped.
                if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                    names.add(field.getName());
                }
            }
        }
        return names;
    }

    /**
     * The value of the field's public getter (get + the name with a capital first letter); null
     * when there is no such getter or it fails.
     */
    public static Object invokeGetter(String fieldName, Object target) {
        // price becomes getPrice; fieldName must not be empty, and a boolean with only an isX
        // getter reads as null.
        String getter = "get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
        try {
            Method method = target.getClass().getMethod(getter);
            return method.invoke(target);
        } catch (Exception e) {
            return null;
        }
    }
}
