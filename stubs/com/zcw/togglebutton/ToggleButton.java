/*
 * Stand-in for the ToggleButton switch view of com.zcw.togglebutton (not served): a tap flips it
 * and tells the listener; the state is the View's selected state, drawn green when on and grey
 * when off.
 */
package com.zcw.togglebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private OnToggleChanged listener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setToggleOff();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(!isSelected());
            }
        });
    }

    private void toggle(boolean on) {
        if (on) setToggleOn();
        else setToggleOff();
        if (listener != null) listener.onToggle(on);
    }

    public void toggleOn() {
        toggle(true);
    }

    public void setToggleOn() {
        setSelected(true);
        setBackgroundColor(0xFF1AAD19);
    }

    public void setToggleOff() {
        setSelected(false);
        setBackgroundColor(0xFFBDBDBD);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }
}
