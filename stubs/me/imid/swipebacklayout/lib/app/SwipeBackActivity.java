// Stand-in for SwipeBackLayout's SwipeBackActivity: an AppCompatActivity that a swipe from the left edge finishes while enabled.
package me.imid.swipebacklayout.lib.app;

import android.view.MotionEvent;
import androidx.appcompat.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
    private boolean swipeBackEnable = true;
    private float downX = -1;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    // A touch that starts within 20dp of the left edge and is let go a third of the screen further right closes the screen.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = swipeBackEnable && ev.getX() < 20 * getResources().getDisplayMetrics().density ? ev.getX() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0
                && ev.getX() - downX > getWindow().getDecorView().getWidth() / 3f) {
            // This finishes without the library's sliding of the page under the finger.
            finish();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
