/*
 * A RadioButton that draws its own ring, a filled inner circle and an animated tick mark, and
 * keeps its checked state in its own field instead of the superclass. onLayout derives all of the
 * geometry from the view width. setChecked and setCheckedAnimated either start ValueAnimators or
 * jump straight to end values. Either way they write progress, sweepAngle, ringAngle and alpha,
 * and onDraw reads those values through drawRing and drawTick. A single Paint is shared, so each
 * draw step first resets the style, width, color and alpha it depends on.
 */
package com.dramerix.vaccine.patient.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RadioButton;

import com.dramerix.vaccine.patient.R;

public class AnimRadioButton extends RadioButton {
    @SuppressWarnings("unused")
    private final String tag = "AnimCheckBox";

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG); // Paint obj

    /**
     * leftOffset through endX, together with trackLength, are computed in onLayout from the width
     * and the stroke width, and they position the tick.
     */
    private float leftOffset;
    private float padding;
    private float originX; // Tick's origin X
    private float midX;
    private float endX;
    /**
     * Degrees of the ring animated while unchecking. 360 is the resting unchecked value, and 0 is
     * reached when the check-in animation ends.
     */
    private float sweepAngle; // Ring's sweepAngle

    private RectF outerRect = new RectF(); // Region for outer ring
    private RectF innerRect = new RectF(); // Region for inner circle

    private int viewWidth; // View width: may be not equals to height
    private int radius; // Circle ring's radius
    private int ringAngle; // Ring's angle while check in animation
    private float progress; // Tick animation progress
    private float trackLength; // Tick track length
    private Path path = new Path(); // Tick's path

    /**
     * Sines of 27° and 63°, used in onLayout to place the tick's start point on the ring.
     */
    private final double sinSmallAngle = Math.sin(Math.toRadians(27)); // sin27°
    private final double sinLargeAngle = Math.sin(Math.toRadians(63)); // cos27°

    private OnCheckedChangeListener checkedChangeListener; // State listener
    /**
     * Backing state returned by isChecked. The superclass's checked state is not consulted.
     */
    private boolean checked; // RadioButton's state

    /**
     * Alpha of the inner filled circle. It fades from 0 to 255 while checking and back to 0 while
     * unchecking.
     */
    private int alpha = 255; // FILL alpha
    private int strokeWidth = 1; // StrokeWidth init value
    private int strokeColor = 0xFF0000FF; // Stroke color
    private int circleColor = 0xFFFFFFFF; // Circle color

    private final int animDuration = 500; // Animation duration
    private final int defaultSize = 40; // Default radio button size

    /**
     * Listener on checked change
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    public AnimRadioButton(Context context) {
        this(context, null);
    }

    public AnimRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    private void setupRingPaint() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(circleColor);
    }

    /**
     * Draw circle ring
     */
    private void drawRing(Canvas canvas) {
        if (!isChecked()) {
            // Canvas angles run clockwise from the positive x axis, so 202° starts just past the
            // left side. The two arcs share that start, one sweeping sweepAngle and the other
            // sweepAngle − 360, and together they cover the whole circle (for example 100 and
            // −260).
            final float startAngle = 180 + 22;
            prepareRingPaint();
            canvas.drawArc(outerRect, startAngle, sweepAngle, false, paint);
            prepareRingStroke();
            canvas.drawArc(outerRect, startAngle, sweepAngle - 360, false, paint);
        } else {
            setupRingPaint();
            // With ringAngle at 0 the sweep is −360, a full ring. The inner circle is then filled
            // at the current alpha.
            canvas.drawArc(outerRect, 180 + 22, ringAngle - 360, false, paint);
            prepareFillPaint();
            canvas.drawArc(innerRect, 0, 360, false, paint);
        }
    }

    private int dpToPx(int dp) {
        // Density is truncated to an int before multiplying, so at density 1.5 the factor is 1 and
        // 1 dp gives 1 px.
        return dp * (int) getContext().getResources().getDisplayMetrics().density;
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs,
                    R.styleable.AnimRadioButton);
            // A value read from XML is already in px, so only the default goes through dpToPx.
            strokeWidth = (int) a.getDimension(R.styleable.AnimRadioButton_arb_strokeWidth, dpToPx(strokeWidth));
            // These default colors apply when the attribute is absent from the XML.
            strokeColor = a.getColor(R.styleable.AnimRadioButton_arb_strokeColor, Color.parseColor("#ffffff"));
            circleColor = a.getColor(R.styleable.AnimRadioButton_arb_circleColor, Color.parseColor("#3ad8b5"));
            a.recycle();
        } else {
            strokeWidth = dpToPx(strokeWidth);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        // Setting any click listener marks the view clickable, as standard View behaviour. The
        // handler itself does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void setupTickPaint() {
        paint.setAlpha(0xFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
    }

    /**
     * Draw tick, according check in animation progress
     */
    private void drawTick(Canvas canvas) {
        // A progress of 0 draws nothing. The tick is drawn in three phases. First, a 45° stroke
        // grows down-right from (padding, padding + leftOffset). Next, that stroke is complete at
        // the corner (2/3·width − leftOffset, 2/3·width) and a rising stroke grows. Finally,
        // beyond trackLength both ends slide forward by the excess distance.
        if (progress != 0) {
            setupTickPaint();
            path.reset();
            // viewWidth * 2 / 3 uses integer division, so a width of 100 gives 66.
            if (progress <= viewWidth * 2 / 3 - leftOffset - padding) {
                path.moveTo(padding, padding + this.leftOffset);
                path.lineTo(padding + progress, padding + this.leftOffset + progress);
            } else if (progress <= trackLength) {
                path.moveTo(padding, padding + this.leftOffset);
                path.lineTo(viewWidth * 2 / 3 - this.leftOffset, viewWidth * 2 / 3);
                path.lineTo(padding + progress, viewWidth * 2 / 3
                        - (progress - (viewWidth * 2 / 3 - this.leftOffset - padding)));
            } else {
                float distance = progress - trackLength;
                path.moveTo(padding + distance, padding + this.leftOffset + distance);
                path.lineTo(viewWidth * 2 / 3 - this.leftOffset, viewWidth * 2 / 3);
                path.lineTo(padding + trackLength + distance, viewWidth * 2
                        / 3
                        - (distance + (trackLength - (viewWidth * 2 / 3 - this.leftOffset - padding))));
            }
            canvas.drawPath(path, paint);
        }
    }

    private void prepareRingPaint() {
        paint.setAlpha(0xFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(circleColor);
    }

    private void prepareRingStroke() {
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(circleColor);
        paint.setAlpha(0xFF);
    }

    private void prepareFillPaint() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        paint.setAlpha(alpha);
    }

    /**
     * Check In animation: radio button checked IN
     */
    private void animateCheckedIn() {
        // Animation for tick
        ValueAnimator moveAnim = new ValueAnimator();
        // validWidth is the full progress range, the same value setCheckedAnimated uses for a
        // checked view that is not animated. angle makes sweepAngle fall from 360 to 0 by the time
        // the fraction reaches proportionThreshold. For example, trackLength 40, midX 20 and
        // padding 10 give validWidth 50, threshold 0.8 and angle 450, so a fraction of 0.4 gives a
        // sweep of 180.
        final float validWidth = trackLength + midX - padding;
        final float proportionThreshold = trackLength / validWidth;
        final float angle = 360 / proportionThreshold;
        moveAnim.setFloatValues(0.0f, 1.0f);
        moveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progressValue = animation.getAnimatedFraction();
                progress = validWidth * progressValue;
                if (progressValue <= proportionThreshold) {
                    sweepAngle = (int) ((proportionThreshold - progressValue) * angle);
                } else {
                    sweepAngle = 0;
                }
                alpha = (int) (0xFF * progressValue);
                invalidate();
            }
        });
        moveAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        moveAnim.setDuration(animDuration).start();

        // Animation for ring
        ValueAnimator rotateAnim = new ValueAnimator();
        // ringAngle follows the same threshold and angle as sweepAngle, but over 350 ms instead of
        // 500.
        rotateAnim.setFloatValues(0.0f, 1.0f);
        rotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progressValue = animation.getAnimatedFraction();
                if (progressValue <= proportionThreshold) {
                    ringAngle = (int) ((proportionThreshold - progressValue) * angle);
                } else {
                    ringAngle = 0;
                }
                invalidate();
            }
        });
        rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        rotateAnim.setDuration(350).start();
    }

    /**
     * Check Out animation: radio button checked OUT
     */
    private void animateUncheckedOut() {
        ValueAnimator moveAnim = new ValueAnimator();
        final float validWidth = trackLength + midX - padding;
        // Progress runs backward from validWidth to 0. The ring stays empty until the fraction
        // reaches (midX − padding) / validWidth, then grows to 360 at the end. With midX − padding
        // = 10 and validWidth 50, the threshold is 0.2 and the angle is 450, so a fraction of 0.6
        // gives 180.
        final float proportionThreshold = (midX - padding) / validWidth;
        final float angle = 360 / (1 - proportionThreshold);
        moveAnim.setFloatValues(0.0f, 1.0f);
        moveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progressValue = animation.getAnimatedFraction();
                float reversedValue = 1 - progressValue;
                progress = validWidth * reversedValue;
                if (progressValue >= proportionThreshold) {
                    sweepAngle = (int) ((progressValue - proportionThreshold) * angle);
                } else {
                    sweepAngle = 0;
                }
                // Fades the inner fill out as the tick retracts.
                alpha = (int) (reversedValue * 0xFF);
                invalidate();
            }
        });
        moveAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        moveAnim.setDuration(animDuration).start();
    }

    private void startToggleAnimation() {
        clearAnimation();
        if (isChecked()) {
            animateCheckedIn();
        } else {
            animateUncheckedOut();
        }
    }

    public void setCheckedAnimated(boolean checked, boolean shouldAnimate) {
        // Setting the current state again does nothing, so the listener fires only on a real
        // change.
        if (checked != this.checked) {
            this.checked = checked;
            if (shouldAnimate) {
                startToggleAnimation();
            } else {
                // Without animation, the fields jump straight to the values the matching animation
                // ends on.
                if (isChecked()) {
                    alpha = 0xFF;
                    sweepAngle = 0;
                    progress = trackLength + midX - padding;
                } else {
                    alpha = 0;
                    sweepAngle = 360;
                    progress = 0;
                }
                invalidate();
            }
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(isChecked());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is drawn after the button's own content and the tick last, so the tick sits on
        // top.
        super.onDraw(canvas);
        drawRing(canvas);
        drawTick(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // All geometry comes from the width alone, so the rings sit in a width-by-width square.
        // For example, width 100 with strokeWidth 2 gives radius 48 and outerRect (2, 2, 98, 98).
        viewWidth = getWidth();
        radius = (getWidth() - strokeWidth * 2) / 2;
        outerRect.set(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewWidth - strokeWidth);
        innerRect.set(outerRect);
        // strokeWidth / 2 is integer division, so a 1 px stroke gives no inset.
        innerRect.inset(strokeWidth / 2, strokeWidth / 2);
        leftOffset = (float) (viewWidth / 2 - (radius * sinSmallAngle + (radius - radius * sinLargeAngle))) + 1;
        padding = (float) (radius * (1 - sinLargeAngle)) + strokeWidth / 2 + 1;
        originX = 0;
        midX = padding + (viewWidth * 2 / 3 - leftOffset) * 0.33f;
        endX = originX + (viewWidth / 3 + leftOffset) * 0.38f;
        trackLength = viewWidth - (midX + endX);
        // Each layout resets the tick to its resting position for the current state, which ends
        // any partly drawn frame.
        progress = isChecked() ? trackLength + midX - padding : 0;// initial
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void setChecked(boolean checked) {
        // Every setChecked call, including those made by the framework, goes through the animated
        // path.
        setCheckedAnimated(checked, true);
    }

    public void setCircleColor(int color) {
        // The new color is used from the next onDraw.
        circleColor = color;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // This is the custom single-argument listener, called from setCheckedAnimated. It is
        // separate from the superclass's listener.
        this.checkedChangeListener = listener;
    }
}
