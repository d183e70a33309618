package com.zaltevio.TMT.Shared.UIComponents;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

// Class implementing an animation to resize the height of a view.
public class LayoutResizeAnimation extends Animation
{
    private View view;
    /**
     * Heights are in dp and are converted to pixels on every frame using the given metrics.
     */
    private int startHeight;
    private int heightDelta;
    private DisplayMetrics metrics;
    
    // Constructor
    public LayoutResizeAnimation(View view, DisplayMetrics metrics)
    {
        this.view = view;
        this.metrics = metrics;
    }
    
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        // Calculate the new height depending on the interpolation time.
        float calculatedHeight = startHeight + (heightDelta * interpolatedTime);
        
        // The height for this device. 
        int newHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, calculatedHeight, metrics);
        
        // Get the layout parameters of the view.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        
        // Set the new height of the layout parameters.
        layoutParams.height = newHeight;
        
        // Request a layout.
        view.requestLayout();
    }

    // Set the start height and final height of the view.
    public void setParams(int startHeight, int endHeight)
    {
        // Must be called before the animation runs. Otherwise both values are zero and the view is
        // resized to height 0.
        this.startHeight = startHeight;
        this.heightDelta = endHeight - this.startHeight;
    }

    @Override
    public void setDuration(long durationMillis)
    {
        super.setDuration(durationMillis);
    }

    @Override
    public boolean willChangeBounds()
    {
        // Returns true because the view's size changes while the animation runs.
        return true;
    }
}
