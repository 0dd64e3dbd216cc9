/*
 * A progress dialog that inflates a generic layout holding a message and a progress bar. The
 * message and the progress bar's visibility are stored by setters before the dialog is created,
 * then copied onto the views once in onCreate.
 */
package com.alipay.mobile.core.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alipay.mobile.framework.R;

public final class LoadingDialog extends AlertDialog {

    final MicroApplicationContextImpl microAppContext;

    private ProgressBar progressBar;
    private TextView messageView;

    /**
     * Pending state, kept until the views exist. refreshContent and applyIndeterminate copy it
     * onto the views during onCreate.
     */
    private CharSequence message;
    private boolean progressVisible;
    private boolean indeterminate;

    public LoadingDialog(MicroApplicationContextImpl out, Context context) {
        super(context);
        this.microAppContext = out;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_progress_dialog);
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        messageView = (TextView) findViewById(R.id.message);
        // Both calls read progressBar and messageView, so they must follow the findViewById
        // lookups, or refreshContent would dereference null views.
        refreshContent();
        applyIndeterminate(indeterminate);
    }

    private void refreshContent() {
        messageView.setText(message);
        // A null or empty message hides the text view, so only the progress bar takes space. A
        // non-empty message leaves the layout's own visibility unchanged.
        if (null == message || "".equals(message)) {
            messageView.setVisibility(View.GONE);
        }
        progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void setMessage(CharSequence message) {
        // Only stored here; refreshContent puts it on the text view when onCreate runs.
        this.message = message;
    }

    public final void showProgress() {
        this.progressVisible = true;
    }

    private void applyIndeterminate(final boolean indeterminate) {
        // Once the bar exists, the mode goes straight to it. Before that, the value is kept in the
        // field, which onCreate passes back in.
        if (this.progressBar != null) {
            this.progressBar.setIndeterminate(indeterminate);
        } else {
            this.indeterminate = indeterminate;
        }
    }

}
