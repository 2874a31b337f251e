// Stand-in for pavlospt's CircleView (not served here): shows its title as plain text.
package com.github.pavlospt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircleView extends TextView {

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleText(String title) {
        setText(title);
    }
}
