/*
 * An AlertDialog that shows a progress bar and a message from its own generic_progress_dialog
 * layout instead of AlertDialog's built-in content. The message text, progress-bar visibility and
 * indeterminate mode are first kept in fields. onCreate then inflates the layout, looks up both
 * views and applies the stored values. setMessage and setProgressVisiable only store their values,
 * so they take effect only when onCreate runs.
 */
package com.alipay.mobile.commonui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.ui.R;

public class APGenericProgressDialog extends AlertDialog {
    private ProgressBar progressBar;
    private TextView messageView;
    private CharSequence message;
    /**
     * Holds an indeterminate request made before onCreate; onCreate passes it back through
     * setIndeterminate once the bar exists.
     */
    private boolean indeterminate;
    /**
     * Defaults to false, so the bar stays GONE unless setProgressVisiable(true) is called before
     * onCreate.
     */
    private boolean progressVisible;

    public APGenericProgressDialog(Context context) {
        super(context);
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public APGenericProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_progress_dialog);
        progressBar = (ProgressBar)findViewById(android.R.id.progress);
        messageView = (TextView)findViewById(R.id.message);
        updateViews();
        // Runs after the views are found, so setIndeterminate now reaches the bar directly instead
        // of storing the flag again.
        setIndeterminate(indeterminate);
    }

    private void updateViews() {
        messageView.setText(message);
        // A null or empty message hides the text view; a non-empty one leaves the visibility the
        // layout gave it.
        if (message == null || "".equals(message))
            messageView.setVisibility(View.GONE);
        progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * Returns null until onCreate has looked the view up.
     */
    public TextView getMessageView() {
        return messageView;
    }

    public void setProgressVisiable(boolean progressVisiable) {
        this.progressVisible = progressVisiable;
    }

    /**
     * Sets the indeterminate state of the progress bar.
     */
    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null)
            progressBar.setIndeterminate(indeterminate);
        else
            // invoked before onCreate()
            this.indeterminate = indeterminate;
    }
}
