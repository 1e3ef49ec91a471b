package com.wellenia.lykj.tsfplatform.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ScrollView;

import com.jallevo.lscframe.tools.AppInfo;
import com.wellenia.lykj.tsfplatform.MyApplication;
import com.wellenia.lykj.tsfplatform.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.regex.Pattern;

/**
 * Small static helpers shared by the screens: JSON checks, rich text, input checks and filters,
 * gender names and icons, the app version and a scroll view snapshot.
 */
public final class CommonUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");
    /** Characters an input with the special character filter refuses. */
    private static final Pattern SPECIAL_CHARS = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"\\s]");

    /**
     * True when the text is a JSON object or array, so it can go to Gson.
     */
    public static boolean isValidJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            Object value = new JSONTokener(json).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean isValidResponse(String json) {
        return isValidJson(json);
    }

    public static boolean isValid(String json) {
        return isValidJson(json);
    }

    public static boolean isNotEmpty(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * Wraps an HTML fragment in a page that fits the screen width (images scale down).
     */
    public static String formatRichText(String html) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100% !important;height:auto !important;}"
                + "body{word-wrap:break-word;margin:8px;}</style>"
                + "</head><body>" + nonNullString(html) + "</body></html>";
    }

    public static String formatText(String text) {
        return nonNullString(text);
    }

    public static String nonNullString(String text) {
        return text == null ? "" : text;
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isValidIdCard(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard.trim()).matches();
    }

    /**
     * Adds a filter that drops punctuation, spaces and emoji as they are typed.
     */
    public static void applySpecialCharFilter(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (SPECIAL_CHARS.matcher(String.valueOf(c)).matches()
                            || Character.isSurrogate(c)
                            || Character.getType(c) == Character.OTHER_SYMBOL) {
                        changed = true;
                    } else {
                        kept.append(c);
                    }
                }
                return changed ? kept.toString() : null;
            }
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }

    /**
     * Prepares a text input: the special character filter and a single line.
     */
    public static void initEditText(EditText editText) {
        editText.setSingleLine(true);
        applySpecialCharFilter(editText);
    }

    /**
     * 1 = 男, 2 = 女 (the server's sex codes); anything else is unknown and gives "".
     */
    public static String getGenderName(int sex) {
        if (sex == 1) {
            return "男";
        } else if (sex == 2) {
            return "女";
        }
        return "";
    }

    /**
     * Default avatar for a sex code; 0 (not yet known) gives the neutral one.
     */
    public static int getGenderIconRes(int sex) {
        if (sex == 1) {
            return R.drawable.ic_gender_male;
        } else if (sex == 2) {
            return R.drawable.ic_gender_female;
        }
        return R.drawable.ic_gender_unknown;
    }

    /**
     * versionName of the installed app, "" when it cannot be read.
     */
    public static String getAppVersionName() {
        return AppInfo.getAppVersionName(MyApplication.getContext());
    }

    /**
     * Draws the whole content of the scroll view, not only its visible part, into a bitmap.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(scrollView.getWidth(), 1), Math.max(height, 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    private CommonUtils() {
    }
}
