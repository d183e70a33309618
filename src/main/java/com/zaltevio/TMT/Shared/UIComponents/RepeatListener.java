/*
 * Turns a press into an immediate click followed by later repeats. On touch down it fires the
 * click listener, colours the view with the down colour and schedules RepeatClickRunnable after
 * initialDelay. Lifting or cancelling removes the pending runnable and restores the up colour.
 * currentView holds the pressed view only while the press lasts.
 */
package com.zaltevio.TMT.Shared.UIComponents;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import unnamed.RepeatClickRunnable;

public class RepeatListener implements View.OnTouchListener {

    /**
     * Bound to the looper of the thread that constructs the listener.
     */
    private Handler handler = new Handler();

    private int initialDelay;
    private int downColor;
    private int upColor;
    private final int repeatInterval;

    private View currentView;
    private final View.OnClickListener clickListener;

    private Runnable repeatRunnable = new RepeatClickRunnable(this);

    public RepeatListener(int downColor, int upColor, int initialDelay, int repeatInterval, View.OnClickListener clickListener) {
        if (clickListener == null)
            throw new IllegalArgumentException("null runnable");
        if (initialDelay < 0 || repeatInterval < 0)
            throw new IllegalArgumentException("negative interval");

        this.downColor = downColor;
        this.upColor = upColor;
        this.initialDelay = initialDelay;
        this.repeatInterval = repeatInterval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing first keeps a second down event from leaving two callbacks queued.
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, initialDelay);
                this.currentView = view;
                view.setBackgroundColor(downColor);
                clickListener.onClick(view);
                return true;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(repeatRunnable);
                this.currentView = null;
                view.setBackgroundColor(upColor);
                return true;
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeatRunnable);
                this.currentView = null;
                view.setBackgroundColor(upColor);
                return true;
        }
        // Move and other actions are not consumed and leave the schedule running.
        return false;
    }

    /**
     * Static entry points for RepeatClickRunnable.
     */
    public static Handler getHandler(RepeatListener listener) { return listener.handler; }
    public static int getRepeatInterval(RepeatListener listener) { return listener.repeatInterval; }
    public static View.OnClickListener getClickListener(RepeatListener listener) { return listener.clickListener; }
    public static View getDownView(RepeatListener listener) { return listener.currentView; }

}
