/*
 * Builds a PopupWindow through a fluent builder. Each builder setter stores one option and returns
 * the builder, and create hands the stored view, size and flags to a new PopupWindow. The wrapper
 * then shows the window below an anchor, exposes the underlying window and dismisses it.
 */
package com.example.retygu.smartSite.view.projectProgress;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow built in one chain: new PopupWindowBuilder(context).setView(v).size(w, h)
 * .setFocusable(f).setOutsideTouchable(o).create().showAsDropDown(anchor, x, y).
 */
public class CustomPopWindow {

    private PopupWindow mPopupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        // Options never set on the builder stay a null view, zero width and height and false
        // flags, so size has to be called for the popup to take up any space.
        mPopupWindow = new PopupWindow(builder.view, builder.width, builder.height, builder.focusable);
        mPopupWindow.setOutsideTouchable(builder.outsideTouchable);
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        // Returns itself so that showing can end the build chain and the result can still be kept
        // for dismiss.
        return this;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private View view;
        private int width;
        private int height;
        private boolean focusable;
        private boolean outsideTouchable;

        /**
         * The context is accepted but not kept.
         */
        public PopupWindowBuilder(Context context) {
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
