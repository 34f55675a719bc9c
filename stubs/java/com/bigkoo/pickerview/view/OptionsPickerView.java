// Stand-in for Android-PickerView (not served): up to three NumberPickers whose lower levels follow the upper choice; 确定 hands the indices to the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int submitColor, int cancelColor) {
        super(context, submitColor, cancelColor);
        this.listener = listener;
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            // Each level here is a platform NumberPicker; Android-PickerView draws its own
            // WheelView wheels instead.
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> {
            fill(1, 0);
            fill(2, 0);
        });
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> fill(2, 0));
        setContent(row);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
    }

    public void setSelectOptions(int option1) {
        selected[0] = option1;
        selected[1] = 0;
        selected[2] = 0;
    }

    @Override
    public void show() {
        for (int level = 0; level < wheels.length; level++) fill(level, selected[level]);
        super.show();
    }

    @Override
    void onSubmit(View v) {
        for (int level = 0; level < wheels.length; level++) selected[level] = wheels[level].getValue();
        listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
    }

    private List<?> items(int level) {
        int o1 = wheels[0].getValue();
        int o2 = wheels[1].getValue();
        if (level == 0) return options1Items;
        if (level == 1) return options2Items == null || o1 >= options2Items.size() ? null : options2Items.get(o1);
        if (options3Items == null || o1 >= options3Items.size() || o2 >= options3Items.get(o1).size()) return null;
        return options3Items.get(o1).get(o2);
    }

    private void fill(int level, int selection) {
        List<?> items = items(level);
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) texts[i] = text(items.get(i));
        NumberPicker wheel = wheels[level];
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(selection, texts.length - 1));
        wheel.setWrapSelectorWheel(false);
        wheel.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    // An item shows its getPickerViewText() if it has one, else its toString().
    private static String text(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }
}
