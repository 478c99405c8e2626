/*
 * Text footer that shows the list's paging state: blank when Idle, a loading line when Loading,
 * and an end-of-list line when EMPTY.
 */
package com.valsafen.weixindaily.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 列表底部的加载状态
 */
public class ListLoadingFooterView extends TextView {

    public enum State {
        Idle, Loading, EMPTY
    }

    /**
     * Starts Idle, with no text until setState is first called, which lets RefreshListView start
     * the first load.
     */
    private State state = State.Idle;

    public ListLoadingFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        if (state == State.Loading) setText("正在加载…");
        else if (state == State.EMPTY) setText("没有更多了");
        else setText("");
    }
}
