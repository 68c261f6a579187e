package com.welbeno.attendance.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbeno.android.smb.kq.R;

/**
 * The app's dialog, for both generations. The Builder is given the layout to show; the layout
 * holds any of these ids, and each part is filled when the layout has it:
 * <ul>
 * <li>{@code title}, {@code message}: TextViews for setTitle / setMessage;</li>
 * <li>{@code positiveButton}, {@code negativeButton}: TextViews (or Buttons); a button is shown
 * only when it was given a text and a listener, and a click calls the listener with the dialog
 * (the dialog stays open unless the listener dismisses it);</li>
 * <li>{@code dialog_content}: a ViewGroup that receives the view passed to setContentView;</li>
 * <li>{@code dialog_close}: a view shown when setCloseListener was called, calling it on click.</li>
 * </ul>
 * The dialog cannot be cancelled with Back or an outside touch unless setCanCancel(true).
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private int layoutId;
        private String title;
        private String message;
        private View contentView;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonListener;
        private DialogInterface.OnClickListener negativeButtonListener;
        private DialogInterface.OnClickListener closeListener;
        private boolean canCancel;

        public Builder(Context context, int layoutId) {
            this.context = context;
            this.layoutId = layoutId;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(text), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(text), listener);
        }

        public Builder setCloseListener(DialogInterface.OnClickListener listener) {
            this.closeListener = listener;
            return this;
        }

        public Builder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        /** Builds the dialog with its layout in place, so findViewById works before show(). */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context, R.style.widget_dialog);
            View layout = LayoutInflater.from(context).inflate(layoutId, null);
            dialog.setContentView(layout);
            dialog.setCancelable(canCancel);
            dialog.setCanceledOnTouchOutside(canCancel);

            TextView titleView = layout.findViewById(R.id.title);
            if (titleView != null && title != null) {
                titleView.setText(title);
            }
            TextView messageView = layout.findViewById(R.id.message);
            if (messageView != null && message != null) {
                messageView.setText(message);
            }
            ViewGroup contentHolder = layout.findViewById(R.id.dialog_content);
            if (contentHolder != null && contentView != null) {
                // A builder kept in a field may build its dialog again with the same view.
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                contentHolder.removeAllViews();
                contentHolder.addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            setUpButton(dialog, layout.findViewById(R.id.positiveButton), positiveButtonText,
                    positiveButtonListener, DialogInterface.BUTTON_POSITIVE);
            setUpButton(dialog, layout.findViewById(R.id.negativeButton), negativeButtonText,
                    negativeButtonListener, DialogInterface.BUTTON_NEGATIVE);
            setUpButton(dialog, layout.findViewById(R.id.dialog_close), "",
                    closeListener, DialogInterface.BUTTON_NEUTRAL);
            return dialog;
        }

        private void setUpButton(final CustomDialog dialog, View button, String text,
                                 final DialogInterface.OnClickListener listener, final int which) {
            if (button == null) {
                return;
            }
            if (text == null || listener == null) {
                button.setVisibility(View.GONE);
                return;
            }
            if (button instanceof TextView && !text.isEmpty()) {
                ((TextView) button).setText(text);
            }
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
