/*
 * Maps response XML onto plain beans by reflection in one pull pass. Two parallel stacks, targets
 * and elementClasses, hold the object each open element is read into and, for a list, the class of
 * its elements. A start tag either adds a new element bean to a list, opens a list or bean field,
 * or writes a text field and skips past that element's end tag; every other end tag pops both
 * stacks. Any failure ends the parse with an exception, and the root bean is returned.
 */
package so.contacts.hub.thirdparty.tongcheng.xml;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a response XML into a bean of the given class. An element names a field of the bean being
 * read (ignoring case, in its class or a super class): a text or number field takes the element's
 * text, a bean field a new bean read from the element, and a list field one new element bean per
 * child element. Elements naming no field (response, header, body) are read into the same bean.
 */
public class BeanParser implements ResponseParser
{
    /**
     * Must have a constructor with no arguments, or the parse fails at once with
     * IllegalStateException.
     */
    private final Class<?> beanClass;

    public BeanParser(Class<?> beanClass)
    {
        this.beanClass = beanClass;
    }

    @Override
    public Object parse(InputStream inputStream) throws IOException, XmlPullParserException
    {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        Object root = newInstance(beanClass);
        // The object each open element is read into, and for a list the class of its elements.
        List<Object> targets = new ArrayList<Object>();
        List<Class<?>> elementClasses = new ArrayList<Class<?>>();
        targets.add(root);
        // null marks an entry that is a bean, not a list; a list entry keeps its element class
        // here.
        elementClasses.add(null);
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT)
        {
            if (eventType == XmlPullParser.START_TAG)
            {
                // The top of both stacks is the innermost open element.
                int top = targets.size() - 1;
                Object target = targets.get(top);
                // An element that names no field keeps the same target, yet an entry is still
                // pushed so that its end tag pops the right one.
                Object opened = target;
                Class<?> openedElementClass = null;
                if (elementClasses.get(top) != null)
                {
                    // Every child of a list becomes a new element bean, whatever its name: in
                    // <Rooms><Room/><Room/></Rooms> each Room adds one bean, whose own children
                    // then fill that bean's fields.
                    opened = newInstance(elementClasses.get(top));
                    ((List<Object>) target).add(opened);
                }
                else
                {
                    Field field = findField(target.getClass(), parser.getName());
                    if (field != null && List.class.isAssignableFrom(field.getType()))
                    {
                        opened = new ArrayList<Object>();
                        // The field must be declared with a class as its type argument, as in
                        // List<RoomBean>; a raw List or a wildcard argument fails this cast.
                        openedElementClass = (Class<?>) ((ParameterizedType) field.getGenericType())
                                .getActualTypeArguments()[0];
                        set(field, target, opened);
                    }
                    else if (field != null && !isText(field.getType()))
                    {
                        // Any field type that is neither String nor primitive is read as a bean
                        // and needs a constructor with no arguments.
                        opened = newInstance(field.getType());
                        set(field, target, opened);
                    }
                    else if (field != null)
                    {
                        // nextText ends on this element's end tag, so nothing is opened.
                        setText(field, target, parser.nextText());
                        // Reads past the end tag that nextText stopped on, so no pop happens for
                        // an element that was never pushed.
                        eventType = parser.next();
                        continue;
                    }
                }
                targets.add(opened);
                elementClasses.add(openedElementClass);
            }
            else if (eventType == XmlPullParser.END_TAG)
            {
                // Pops the entry that this element's start tag pushed, so the stacks stay
                // balanced.
                targets.remove(targets.size() - 1);
                elementClasses.remove(elementClasses.size() - 1);
            }
            eventType = parser.next();
        }
        return root;
    }

    private static Field findField(Class<?> type, String name)
    {
        // Fields of the class itself are searched first, then its super classes up to Object; the
        // first name match wins, and case is ignored, so "HotelId" matches hotelId.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
        {
            for (Field field : c.getDeclaredFields())
            {
                if (!Modifier.isStatic(field.getModifiers()) && field.getName().equalsIgnoreCase(name))
                {
                    // Needed so set can write private fields.
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static boolean isText(Class<?> type)
    {
        // Every primitive counts as text, but setText writes only int, long, float and double, so
        // boolean and char fields stay unset.
        return type == String.class || type.isPrimitive();
    }

    /**
     * Empty text leaves a number field unset; text that is no number throws
     * NumberFormatException and ends the parse.
     */
    private static void setText(Field field, Object target, String text)
    {
        Class<?> type = field.getType();
        if (type == String.class)
        {
            set(field, target, text);
        }
        else if (!TextUtils.isEmpty(text))
        {
            // Only number text is trimmed; a String field keeps the element's text as it stands.
            text = text.trim();
            if (type == int.class)
            {
                set(field, target, Integer.valueOf(text));
            }
            else if (type == long.class)
            {
                set(field, target, Long.valueOf(text));
            }
            else if (type == float.class)
            {
                set(field, target, Float.valueOf(text));
            }
            else if (type == double.class)
            {
                set(field, target, Double.valueOf(text));
            }
        }
    }

    private static void set(Field field, Object target, Object value)
    {
        try
        {
            field.set(target, value);
        }
        catch (IllegalAccessException e)
        {
            // An access failure is rethrown unchecked so parse need not declare it.
            throw new IllegalStateException(e);
        }
    }

    private static Object newInstance(Class<?> type)
    {
        try
        {
            return type.newInstance();
        }
        catch (Exception e)
        {
            // Any construction failure, such as a missing constructor with no arguments, is
            // rethrown naming the class.
            throw new IllegalStateException("cannot make a " + type.getName(), e);
        }
    }
}
