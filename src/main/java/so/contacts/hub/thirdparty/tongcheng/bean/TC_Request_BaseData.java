package so.contacts.hub.thirdparty.tongcheng.bean;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Base of the request beans: the body holds one element per field of the bean, named as the
 * field, in the order reflection lists the fields, which need not be the declared order; unset
 * (null) fields are left out.
 */
public class TC_Request_BaseData
{
	public String getBody()
	{
		StringBuilder body = new StringBuilder();
		for (Field field : getClass().getDeclaredFields())
		{
			if (Modifier.isStatic(field.getModifiers()))
			{
				continue;
			}
			field.setAccessible(true);
			Object value;
			try
			{
				value = field.get(this);
			}
			catch (IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
			if (value != null)
			{
				body.append('<').append(field.getName()).append('>')
						.append(TextUtils.htmlEncode(String.valueOf(value)))
						.append("</").append(field.getName()).append('>');
			}
		}
		return body.toString();
	}
}
