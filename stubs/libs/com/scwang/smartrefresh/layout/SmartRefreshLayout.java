// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh 1.0.x): a FrameLayout
// around one content view (a ListView, RecyclerView...) with pull-down refresh and pull-up
// load-more. No header or footer art: the content is simply moved by the pull.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A vertical drag that starts while the content is scrolled to its top (pulling down) or to its
 * end (pulling up) is taken from the content and moves it by half the finger's travel. Let go
 * past the threshold (60dp of movement), it calls onRefresh or onLoadmore and the content stays
 * shifted by the threshold until finishRefresh or finishLoadmore; let go short of it, the content
 * goes back. A direction works only once its listener is set, and only one of the two runs at a
 * time. The content is the first child.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final int touchSlop;
    private final int threshold;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private int pull = NONE;
    private float downY;
    private float pullStartY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            setOffset(0);
        }
    }

    @Override
    public void finishLoadmore() {
        if (loading) {
            loading = false;
            setOffset(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = NONE;
                super.dispatchTouchEvent(ev);
                // Keep receiving the gesture even when the content does not take it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pull == NONE) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && canPullDown()) {
                        startPull(PULL_DOWN, ev, downY + touchSlop);
                    } else if (dy < -touchSlop && canPullUp()) {
                        startPull(PULL_UP, ev, downY - touchSlop);
                    }
                }
                if (pull != NONE) {
                    float travel = (ev.getY() - pullStartY) / 2;
                    if (pull == PULL_DOWN) {
                        setOffset(Math.max(0, Math.min(travel, 3 * threshold)));
                    } else {
                        setOffset(Math.min(0, Math.max(travel, -3 * threshold)));
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pull != NONE) {
                    int released = pull;
                    pull = NONE;
                    release(released, ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canPullDown() {
        View content = getContent();
        return refreshListener != null && !refreshing && !loading
                && content != null && !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getContent();
        return loadmoreListener != null && !refreshing && !loading
                && content != null && !content.canScrollVertically(1);
    }

    /** Takes the gesture over: the content gets a cancel and sees no more of it. */
    private void startPull(int direction, MotionEvent ev, float startY) {
        pull = direction;
        pullStartY = startY;
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void release(int direction, boolean letGo) {
        boolean farEnough = letGo && Math.abs(getOffset()) >= threshold;
        if (!farEnough) {
            setOffset(0);
        } else if (direction == PULL_DOWN) {
            refreshing = true;
            setOffset(threshold);
            refreshListener.onRefresh(this);
        } else {
            loading = true;
            setOffset(-threshold);
            loadmoreListener.onLoadmore(this);
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private float getOffset() {
        View content = getContent();
        return content != null ? content.getTranslationY() : 0;
    }

    private void setOffset(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}
