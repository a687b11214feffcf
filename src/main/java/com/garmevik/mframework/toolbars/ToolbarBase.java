package com.garmevik.mframework.toolbars;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garmevik.mframework.R;

public class ToolbarBase {
    private Toolbar mToolbar;
    private TextView toolbarTitle;

    public ToolbarBase(Toolbar toolbar) {
        this.setToolbar(toolbar);
        this.toolbarTitle = (TextView) this.mToolbar.findViewById(R.id.toolbarTitle);
    }

    public String getTitle() {
        return toolbarTitle.getText().toString();
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public void setTitle(int resid) {
        this.toolbarTitle.setText(resid);
    }

    public void setTitle(String str) {
        this.toolbarTitle.setText(str);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setToolbar(Toolbar toolbar) {
        this.mToolbar = toolbar;
    }

    /**
     * A null listener leaves any existing click listener on the toolbar in place.
     */
    public void setDoubleClickListener(final OnDoubleClickListener listener) {
        if (listener != null) {
            this.mToolbar.setOnClickListener(new View.OnClickListener() {
                private final static int DOUBLE_CLICK_TIME = 350;
                // The flag is written from both the UI thread and the timer thread; each click
                // window has its own number, so only the newest window's timer resets the flag.
                private volatile boolean waitDouble = true;
                private volatile int window = 0;

                @Override
                public void onClick(View v) {
                    // The first click opens a 350 ms window on a background thread. A second click
                    // inside that window fires onDoubleClick, and a single click does nothing
                    // else.
                    if (waitDouble) {
                        waitDouble = false;
                        final int opened = ++window;
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(DOUBLE_CLICK_TIME);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }

                                // If a second click has already re-armed the flag, or a newer window
                                // is open, this leaves it. Without the reset, every later click
                                // would count as a double click.
                                if (!waitDouble && opened == window) {
                                    waitDouble = true;
                                }
                            }
                        }.start();
                    } else {
                        waitDouble = true;
                        listener.onDoubleClick(v);
                    }
                }
            });
        }
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(View v);
    }

}
