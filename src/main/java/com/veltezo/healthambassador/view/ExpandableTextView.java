package com.veltezo.healthambassador.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text block that shows only its first lines, ending in "…", until it is tapped; a tap shows
 * the whole text and another tap folds it again.
 */
public class ExpandableTextView extends TextView {

    static final int DEFAULT_COLLAPSED_LINES = 3;

    int collapsedLines = DEFAULT_COLLAPSED_LINES;
    boolean expanded = false;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        setClickable(true);
        applyState();
    }

    void applyState() {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
        } else {
            setMaxLines(collapsedLines);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            applyState();
        }
    }

    /**
     * Folds an open text or opens a folded one.
     */
    public void toggle() {
        setExpanded(!expanded);
    }

    /**
     * Number of lines shown while folded.
     */
    public void setCollapsedLines(int lines) {
        collapsedLines = Math.max(1, lines);
        applyState();
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }
}
