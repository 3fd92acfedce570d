// Stand-in for com.donkingliang.labels.LabelsView, which no registry here serves: a horizontal
// LinearLayout that shows one TextView per label.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * This stub keeps all labels on one unwrapped row; the library's LabelsView wraps them onto new
 * lines.
 */
public class LabelsView extends LinearLayout {
  public LabelsView(Context context) {
    this(context, null);
  }

  public LabelsView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
  }

  public void setLabels(List<String> labels) {
    removeAllViews();
    if (labels == null) {
      return;
    }
    int padding = (int) (4 * getResources().getDisplayMetrics().density);
    for (String label : labels) {
      TextView textView = new TextView(getContext());
      textView.setText(label);
      textView.setPadding(padding, 0, padding, 0);
      addView(textView);
    }
  }
}
