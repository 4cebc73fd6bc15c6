package spinner;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A spinner drawn on its host view: start() sets its animations going, stop() cancels them,
 * draw() paints one frame.
 */
public abstract class SpinnerBase {
    public View view;

    public int getWidth() {
        return view.getWidth();
    }

    public int getHeight() {
        return view.getHeight();
    }

    public abstract void start();

    public abstract void stop();

    public abstract void draw(Canvas canvas, Paint paint);
}
