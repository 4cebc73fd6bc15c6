package spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.recoverymessage.whatsdeleted.recoveryimage.viewdeletedmessage.saveit.statusdp.statussaver.statusdownloader.R;

/**
 * The loading view: hosts an ArcSpinner, starts it once the view has a size (its animations are
 * sized from it), stops it when detached, starts it again when attached anew, and draws it on every
 * frame.
 */
public class SpinnerView extends View {
    public final ArcSpinner spinner = new ArcSpinner();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean started;

    public SpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner.view = this;
        paint.setColor(context.getResources().getColor(R.color.accent));
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        startOnceSized();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startOnceSized();
    }

    @Override
    public void onDetachedFromWindow() {
        spinner.stop();
        started = false;
        super.onDetachedFromWindow();
    }

    private void startOnceSized() {
        if (!started && getWidth() > 0 && getHeight() > 0) {
            started = true;
            spinner.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        spinner.draw(canvas, paint);
    }
}
