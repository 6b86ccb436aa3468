/*
 * Lays out its children as a RelativeLayout but keeps itself square by passing the width spec as
 * the height spec too. The four constructors only forward to the matching RelativeLayout
 * constructors, so the view can be built in code or inflated from XML.
 */
package com.veldatix.android.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CameraPickerSquareCameraView extends RelativeLayout {
    public CameraPickerSquareCameraView(Context context) {
        super(context);
    }

    public CameraPickerSquareCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraPickerSquareCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument superclass constructor exists only from API 21, which the TargetApi mark
     * records.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CameraPickerSquareCameraView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Uses the width for both dimensions to keep the view square.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, an EXACTLY 400 px width spec yields a 400 px height, whatever height the
        // parent offered.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
