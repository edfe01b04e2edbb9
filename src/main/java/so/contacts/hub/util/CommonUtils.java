/*
 * Static UI helpers shared across the app. They cover dip-to-pixel conversion, grouping phone
 * numbers as 3-4-4 digits, masking part of a string, toasts, a null-safe list emptiness test, and
 * a Handler bound to the main looper.
 */
package so.contacts.hub.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

public class CommonUtils {

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dip at density 1.5
     * gives 4.5 + 0.5 = 5.0, which becomes 5.
     */
    public static int dipToPx(Context ctx, float dip) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
    
    /**
     * Strips every space and then regroups the digits as 3, 4 and the rest. For example, "138 1234
     * 5678" and "13812345678" both give "138 1234 5678". At length 3 or 7 a trailing space is
     * added so the next digit starts a new group: "1381234" gives "138 1234 ".
     */
    public static String formatPhoneNumber(String phoneNumber) {
        String newPhoneNumber = "";
        if (TextUtils.isEmpty(phoneNumber)) {
            return newPhoneNumber;
        }
        newPhoneNumber = phoneNumber.replace(" ", "");
        int len = newPhoneNumber.length();
        if (len < 3) {
            return newPhoneNumber;
        } else if (len == 3) {
            newPhoneNumber += " ";
        } else if (len < 7) {
            String tempStart = newPhoneNumber.substring(0, 3);
            String tempEnd = newPhoneNumber.substring(3);
            newPhoneNumber = tempStart + " " + tempEnd;
        } else if (len == 7) {
            String tempStart = newPhoneNumber.substring(0, 3);
            String tempMid = newPhoneNumber.substring(3);
            newPhoneNumber = tempStart + " " + tempMid + " ";
        } else {
            String tempStart = newPhoneNumber.substring(0, 3);
            String tempMid = newPhoneNumber.substring(3, 7);
            String tempEnd = newPhoneNumber.substring(7);
            newPhoneNumber = tempStart + " " + tempMid + " " + tempEnd;
        }
        return newPhoneNumber;
    }
    
    /**
     * @description: 格式化输入的符合“XXX XXXX XXXX”手机号格式
     */
    public static void formatPhoneInput(String phoneNumber, EditText editText) {
        // Meant to run on the field's text after each single-character edit. Only lengths 4 and 9
        // are touched, where a space is inserted before the last character unless it already is
        // one. For example, "1381" becomes "138 1", and the caret moves to the end.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        String newPhoneNumber = phoneNumber;
        int len = phoneNumber.length();
        if (len == 4) {
            if (!newPhoneNumber.substring(3).equals(" ")) {
                newPhoneNumber = phoneNumber.substring(0, 3) + " " + phoneNumber.substring(3);
                editText.setText(newPhoneNumber);
                editText.setSelection(newPhoneNumber.length());
            }
        } else if (len == 9) {
            if (!newPhoneNumber.substring(8).equals(" ")) {
                newPhoneNumber = phoneNumber.substring(0, 8) + " " + phoneNumber.substring(8);
                editText.setText(newPhoneNumber);
                editText.setSelection(newPhoneNumber.length());
            }
            
        }
    }
    
    /**
     * Replaces the characters from start through end, both inclusive, with '*' and stops early at
     * the string's end. For example, ("13812345678", 3, 6) gives "138****5678". Null, empty, or a
     * start at or past the length returns source unchanged.
     */
    public static String maskText(String source, int start, int end) {
        if (TextUtils.isEmpty(source) || source.length() <= start) {
            return source;
        }
        char[] array = source.toCharArray();
        for (int i = start; i <= end; i ++) {
            if (i == array.length) {
                break;
            }
            array[i] = '*';
        }
        return new String(array);
    }
    
    public static void showToast(Context context, int resId, boolean isLong) {
        Toast.makeText(context, context.getResources().getString(resId), isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
    
    public static void showToast(Context context, String msg, boolean isLong) {
        Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
    
    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() < 1;
    }
    
    /**
     * Created when the class loads. Work posted to it runs on the main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
}
