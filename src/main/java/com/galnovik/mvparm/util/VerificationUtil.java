/*
 * Null-tolerant helpers for collections, strings and TextViews, plus builders that restyle parts
 * of a text. Each styling overload picks a pattern, either the keyword quoted literally or a run
 * of digits with an optional decimal part, and hands it to span. span walks every match and
 * attaches a colour span, a pixel-size span, or both.
 */
package com.galnovik.mvparm.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerificationUtil {
    /**
     * Matches an integer or a decimal such as 12 or 3.5; a dot needs digits on both sides, so in
     * "3." only "3" is styled and in ".5" only "5".
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    public static int getSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 不为 null，字符串和集合也不为空
     */
    public static boolean noEmpty(Object object) {
        // CharSequence is checked before Collection, and null falls through to false. So "" and an
        // empty list give false, while any other non-null object gives true.
        if (object instanceof CharSequence) return !TextUtils.isEmpty((CharSequence) object);
        if (object instanceof Collection) return !((Collection<?>) object).isEmpty();
        return object != null;
    }

    public static void setViewValue(TextView textView, String value) {
        textView.setText(value == null ? "" : value);
    }

    /**
     * 关键字改字号（px）
     */
    public static CharSequence matcherSearchText(int textSize, String text, String keyword) {
        // Pattern.quote makes characters such as '.' or '+' in the keyword match literally instead
        // of as regex syntax.
        return span(text, Pattern.compile(Pattern.quote(keyword)), null, textSize);
    }

    /**
     * 关键字改颜色和字号（px）
     */
    public static CharSequence matcherSearchText(int color, int textSize, String text, String keyword) {
        return span(text, Pattern.compile(Pattern.quote(keyword)), color, textSize);
    }

    public static CharSequence matcherSearchTextColor(int color, String text, String keyword) {
        return span(text, Pattern.compile(Pattern.quote(keyword)), color, 0);
    }

    /**
     * 数字改字号（px）
     */
    public static SpannableStringBuilder matcherSearchTextByNumber(String text, int textSize) {
        return span(text, NUMBER, null, textSize);
    }

    /**
     * 数字改颜色和字号（px）
     */
    public static SpannableStringBuilder setNumColor(String text, int color, int textSize) {
        return span(text, NUMBER, color, textSize);
    }

    public static CharSequence setNumColor(String text, int color) {
        return span(text, NUMBER, color, 0);
    }

    private static SpannableStringBuilder span(String text, Pattern pattern, Integer color, int textSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // A null colour or a size of 0 or less skips that span, which is how the single-style
            // overloads above ask for only one kind.
            if (color != null) {
                builder.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (textSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan(textSize), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }
}
