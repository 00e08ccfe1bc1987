package com.talnoria.tjr_driver.staticmethod;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap flips it and tells the
 * listener set with setOnClickListenerNew; setChecked changes the state without telling it.
 */
public class SwitchButton extends View {

    /**
     * Called after a user's tap has flipped the switch, with the new state.
     */
    public interface OnClickListenerNew {
        void onClick(SwitchButton view, boolean isChecked);
    }

    private static final int COLOR_ON = Color.parseColor("#2E7D32");
    private static final int COLOR_OFF = Color.parseColor("#9E9E9E");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private boolean enableEffect = true;
    /**
     * Thumb position, 0 at the off end and 1 at the on end.
     */
    private float thumbPosition;
    private ValueAnimator animator;
    private OnClickListenerNew onClickListenerNew;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /**
     * Moves the switch without calling the listener. The thumb slides when the effect is on and
     * jumps when it is off.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (animator != null) {
            animator.cancel();
        }
        float target = checked ? 1f : 0f;
        if (enableEffect && isAttachedToWindow()) {
            animator = ValueAnimator.ofFloat(thumbPosition, target).setDuration(200);
            animator.addUpdateListener(animation -> {
                thumbPosition = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            thumbPosition = target;
            invalidate();
        }
    }

    /**
     * Turns the sliding effect on or off for the state changes that follow.
     */
    public void setEnableEffect(boolean enableEffect) {
        this.enableEffect = enableEffect;
    }

    public void setOnClickListenerNew(OnClickListenerNew onClickListenerNew) {
        this.onClickListenerNew = onClickListenerNew;
    }

    /**
     * A tap ends here: the switch flips and the listener hears the new state.
     */
    @Override
    public boolean performClick() {
        setChecked(!checked);
        if (onClickListenerNew != null) {
            onClickListenerNew.onClick(this, checked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2f;
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(0, 0, getWidth(), height, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float thumbX = radius + thumbPosition * (getWidth() - height);
        canvas.drawCircle(thumbX, radius, radius - height / 10f, paint);
    }
}
