/*
 * The Builder only stores its values until create, which applies them to a new dialog each time it
 * is called.
 */
package cn.calderio.sbkcj.ui.face;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * Message dialog with a title, a message and one (negative) button, built through its Builder.
 */
public class DefaultDialog extends AlertDialog {

    /**
     * Protected, so code outside the package and subclasses gets dialogs only through the Builder.
     */
    protected DefaultDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;

        /**
         * The context is kept until create builds the dialog with it.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The button calls the listener with (dialog, DialogInterface.BUTTON_NEGATIVE), then closes the dialog.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public DefaultDialog create() {
            // create does not show the dialog; the caller must call show.
            DefaultDialog dialog = new DefaultDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
            return dialog;
        }
    }
}
