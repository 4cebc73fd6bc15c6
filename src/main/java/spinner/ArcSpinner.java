/*
 * Supplies a looping loading animation on top of SpinnerBase, using its getWidth, getHeight and
 * view. Sizes are read when start runs, so the dot's path is fixed at that moment, while draw
 * reads the current size on every frame.
 */
package spinner;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws two 270° wedges, each rotated by its own animated angle, and a dot whose x position and
 * alpha are animated. The four public fields are written by animation callbacks and read in
 * draw(). The running animators are kept so that stop() can cancel them.
 */
public class ArcSpinner extends SpinnerBase {

    /**
     * Horizontal center of the dot, moving from one dot radius inside the right edge to the
     * middle.
     */
    public float dotX;
    /**
     * Dot alpha, animated between 255 and 122.
     */
    public int alpha;
    public float firstArcAngle;
    public float secondArcAngle;
    public final List<ValueAnimator> animators = new ArrayList<>();

    @Override
    public void start() {
        // A second start replaces the running animators instead of adding four more.
        stop();
        // Example: width 110 gives radius 10, so the dot runs from x 100 to 55 in each cycle and,
        // on repeat, jumps back to 100.
        float radius = getWidth() / 11;
        //circle animation
        ValueAnimator dotAnim = ValueAnimator.ofFloat(getWidth() - radius, getWidth() / 2);
        dotAnim.setDuration(650);
        dotAnim.setInterpolator(new LinearInterpolator());
        // repeat forever
        dotAnim.setRepeatCount(-1);
        dotAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dotX = (float) animation.getAnimatedValue();
                // postInvalidate can be called from any thread and asks the view to redraw with
                // the new value.
                view.postInvalidate();
            }
        });
        dotAnim.start();
        animators.add(dotAnim);

        //alpha animation
        ValueAnimator alphaAnim = ValueAnimator.ofInt(255, 122);
        alphaAnim.setDuration(650);
        alphaAnim.setRepeatCount(-1);
        alphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alpha = (int) animation.getAnimatedValue();
                view.postInvalidate();
            }
        });
        alphaAnim.start();
        animators.add(alphaAnim);

        //first arc animation
        ValueAnimator firstArcAnim = ValueAnimator.ofFloat(0f, 45f, 0);
        firstArcAnim.setDuration(650);
        firstArcAnim.setRepeatCount(-1);
        firstArcAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                firstArcAngle = (float) animation.getAnimatedValue();
                view.postInvalidate();
            }
        });
        firstArcAnim.start();
        animators.add(firstArcAnim);

        //second arc animation
        ValueAnimator secondArcAnim = ValueAnimator.ofFloat(0f, -45f, 0);
        secondArcAnim.setDuration(650);
        secondArcAnim.setRepeatCount(-1);
        secondArcAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                secondArcAngle = (float) animation.getAnimatedValue();
                view.postInvalidate();
            }
        });
        secondArcAnim.start();
        animators.add(secondArcAnim);
    }

    @Override
    public void stop() {
        for (ValueAnimator animator : animators) {
            // Cancelling stops further updates, and clearing lets the next start begin with an
            // empty list.
            animator.cancel();
        }
        animators.clear();
    }

    @Override
    public void draw(Canvas canvas, Paint mPaint) {
        final float cx = getWidth() / 2;
        final float cy = getHeight() / 2;

        canvas.save();
        canvas.translate(cx, cy);
        // Each wedge is drawn after translating to the center and rotating by its own angle,
        // inside save and restore, so the two rotations do not add up.
        canvas.rotate(firstArcAngle);
        // Alpha is reset to full for each wedge because the dot, drawn last, leaves the shared
        // Paint at its animated alpha.
        mPaint.setAlpha(255);
        // Example: a 170 by 170 view gives cx 85 and radii 50, so each wedge is a 100-wide pie
        // slice centered on the view.
        float radiusX = cx / 1.7f;
        float radiusY = cy / 1.7f;
        canvas.drawArc(new RectF(-radiusX, -radiusY, radiusX, radiusY), 0, 270, true, mPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(cx, cy);
        canvas.rotate(secondArcAngle);
        mPaint.setAlpha(255);
        // Starts at 90 degrees, so with both angles at 0 the two 270 degree wedges together cover
        // the whole circle.
        canvas.drawArc(new RectF(-radiusX, -radiusY, radiusX, radiusY), 90, 270, true, mPaint);
        canvas.restore();

        float mDotRadius = getWidth() / 11;
        mPaint.setAlpha(alpha);
        // The dot's size is recomputed from the current width, but its x range was fixed in start.
        canvas.drawCircle(dotX, getHeight() / 2, mDotRadius, mPaint);
    }
}
