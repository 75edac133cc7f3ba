/*
 * Paints a saturation/value square for the current hue by multiplying a left-to-right white-to-hue
 * gradient with a top-to-bottom white-to-black gradient over the whole measured area. setHue
 * changes only the hue and requests a redraw, and both shaders are rebuilt on every draw so they
 * follow the current size and hue.
 */
package com.privitra.qrforwifi.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ColorPickerView extends View {
    Paint paint;
    Shader saturationShader;
    Shader valueShader;
    /**
     * Only index 0, the hue in degrees, ever changes; saturation and value stay 1, so HSVToColor
     * gives the pure hue.
     */
    float[] hsv = {1.0f, 1.0f, 1.0f};

    public ColorPickerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.paint == null) {
            this.paint = new Paint();
        }
        int hueColor = Color.HSVToColor(this.hsv);
        this.valueShader = new LinearGradient(0.0f, 0.0f, 0.0f, getMeasuredHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        // Horizontal gradient from white (no saturation) on the left to the hue on the right.
        this.saturationShader = new LinearGradient(0.0f, 0.0f, getMeasuredWidth(), 0.0f, Color.WHITE, hueColor, Shader.TileMode.CLAMP);
        // MULTIPLY makes the bottom row black and the top row run from white to the hue; halfway
        // down, every colour is at about half brightness.
        this.paint.setShader(new ComposeShader(this.valueShader, this.saturationShader, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight(), this.paint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, this.paint);
    }

    public void setHue(float hue) {
        this.hsv[0] = hue;
        invalidate();
    }
}
