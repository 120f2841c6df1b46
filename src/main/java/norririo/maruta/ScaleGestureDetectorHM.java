/*
 * Wraps Android's ScaleGestureDetector so that pinch callbacks reach a listener typed to this
 * wrapper. Touch events come in through onTouchEvent and go to the platform detector, which calls
 * its own anonymous listener; each of those callbacks then forwards to the given listener with
 * this wrapper as the argument. The handler reads span and focus through the getters here, which
 * read the same platform detector.
 */
package norririo.maruta;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch detector for the photo view: hands the events to Android's ScaleGestureDetector and
 * reports to a listener that receives this detector.
 */
public class ScaleGestureDetectorHM {
    public interface SimpleOnScaleGestureListenerHM {
        boolean onScale(ScaleGestureDetectorHM detector);
        boolean onScaleBegin(ScaleGestureDetectorHM detector);
        void onScaleEnd(ScaleGestureDetectorHM detector);
    }

    private final ScaleGestureDetector m_detector;

    public ScaleGestureDetectorHM(Context context, final SimpleOnScaleGestureListenerHM listener) {
        // The platform detector d is not passed on; the listener gets this wrapper instead, and
        // its getters return the values of the gesture in progress.
        m_detector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) { return listener.onScale(ScaleGestureDetectorHM.this); }
            @Override
            public boolean onScaleBegin(ScaleGestureDetector d) { return listener.onScaleBegin(ScaleGestureDetectorHM.this); }
            @Override
            public void onScaleEnd(ScaleGestureDetector d) { listener.onScaleEnd(ScaleGestureDetectorHM.this); }
        });
    }

    public boolean onTouchEvent(MotionEvent event) { return m_detector.onTouchEvent(event); }
    public float getCurrentSpan() { return m_detector.getCurrentSpan(); }
    public float getFocusX() { return m_detector.getFocusX(); }
    public float getFocusY() { return m_detector.getFocusY(); }
}
