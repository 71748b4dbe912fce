/*
 * Builds a grid of radio buttons from (label, value) pairs, with four buttons in each row and each
 * row its own horizontal RadioGroup stacked vertically. The public updateRadioView pads the list
 * to a multiple of four with invisible placeholder entries and stores it. The private overload
 * then rebuilds every row from scratch. Each RadioGroup keeps only one choice within itself, so a
 * shared last-checked button lets a check in one row clear the row that held the previous choice.
 * The callback receives the value half of the pair whose label matches the checked button's text.
 */
package com.calvalio.android.yunpu.myview;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calvalio.android.yunpu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HorizontalRadioGroupView extends LinearLayout {

    /**
     * Holds the padded pair list; the check listener searches it by label when it reports a value.
     */
    private final List<Pair<String, String>> radioContent = new ArrayList<>();
    /**
     * Static, so one marker string is shared by every instance in the process; a pair whose value
     * equals it is a placeholder.
     */
    private final static String uuid = UUID.randomUUID().toString();
    private final Context context;
    /**
     * Needed because the separate RadioGroups do not enforce one choice across rows.
     */
    private RadioButton lastCheckedRadioButton = null;

    public HorizontalRadioGroupView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public HorizontalRadioGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public void updateRadioView(List<Pair<String, String>> content, String code, final CheckDataCallBack callbackHandler) {
        radioContent.clear();
        // Example: seven pairs leave a remainder of 3, so one placeholder is added and the list
        // reaches eight. The placeholders are appended to the caller's own list.
        int overNumber = content.size() % 4;
        if(overNumber != 0){
            // pad the last row with invisible placeholders so every row holds 4 buttons
            for (int i = 0; i < 4 - overNumber; i++) {
                content.add(new Pair<>(uuid, uuid));
            }
        }
        radioContent.addAll(content);
        updateRadioView(code, callbackHandler);
    }

    private void updateRadioView(String code, final CheckDataCallBack callbackHandler) {
        // After padding, the size is a multiple of four, so eight pairs give two rows;
        // removeAllViews then drops the rows from any earlier call.
        int lineNumber = (int) Math.ceil(radioContent.size() / 4F);
        removeAllViews();
        for (int i = 0; i < lineNumber; i++) {
            RadioGroup radioGroup = new RadioGroup(context);
            radioGroup.setOrientation(HORIZONTAL);
            RadioGroup.LayoutParams groupParams = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            int margin = convertDpToPixel(10F);
            groupParams.setMargins(margin, margin, margin, 0);
            radioGroup.setLayoutParams(groupParams);
            List<Pair<String, String>> radioContentPair = radioContent.subList(i * 4, Math.min((i + 1) * 4, radioContent.size()));
            for (int index = 0; index < radioContentPair.size(); index++) {
                // Inflated with no parent, so the layout params in the XML are not applied; they
                // are set explicitly below.
                final RadioButton rootView = (RadioButton) LayoutInflater.from(context).inflate(R.layout.radio_button_custom, null);
                rootView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Clearing the previous button's row re-enters this listener with
                        // isChecked false, which fires no callback. The row forgets it too, so
                        // tapping it again checks it.
                        if (lastCheckedRadioButton != null) {
                            ((RadioGroup) lastCheckedRadioButton.getParent()).clearCheck();
                        }
                        if (isChecked) {
                            lastCheckedRadioButton = rootView;
                            if (callbackHandler != null) {
                                for (Pair<String, String> data : radioContent) {
                                    // Matching is by displayed text, so when labels repeat, the
                                    // first pair's value is reported.
                                    if (TextUtils.equals(data.first, buttonView.getText().toString())) {
                                        callbackHandler.handlerCheckedData(data.second);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });
                // Ids restart at 0 in every row, so they are unique only within one RadioGroup.
                rootView.setId(index);
                Pair<String, String> contentPair = radioContentPair.get(index);
                rootView.setText(contentPair.first);
                // The listener is already attached, so a button that this call turns on fires the
                // callback and becomes the last-checked button while the rows are still being
                // built.
                rootView.setChecked(TextUtils.equals(contentPair.second, code));
                if(TextUtils.equals(contentPair.second, uuid)){
                    // Placeholders stay INVISIBLE rather than GONE, so they still take their
                    // weighted share and keep the columns aligned across rows.
                    rootView.setVisibility(INVISIBLE);
                }
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Equal weight on all four buttons splits the row width evenly.
                layoutParams.weight = 1.f;
                layoutParams.leftMargin = convertDpToPixel(4F);
                layoutParams.rightMargin = convertDpToPixel(4F);
                radioGroup.addView(rootView, layoutParams);
            }
            addView(radioGroup);
        }
    }

    /**
     * Uses the system display density and rounds up, so 10 dp at density 2.75 gives 27.5, which is
     * returned as 28.
     */
    private int convertDpToPixel(float dp) {
        float px = dp * (Resources.getSystem().getDisplayMetrics().density);
        return (int) Math.ceil(px);
    }

    /**
     * Receives the value half of the checked pair, not its label.
     */
    public interface CheckDataCallBack {
        void handlerCheckedData(String value);
    }
}
