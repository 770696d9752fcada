/*
 * Touch listener that compares the highest Y reached by any pointer in the historical samples with
 * the highest current Y to decide whether the gesture moves up or down. It then releases the
 * parent's intercept at a scroll edge or on ACTION_UP, and claims it otherwise.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps the parent from intercepting touches while the view can still scroll
 * in the direction of the gesture, and hands them back once it can't.
 */
public final class ParentScrollTouchListener implements View.OnTouchListener {
   public boolean onTouch(@Nullable View v, @Nullable MotionEvent event) {
      if (v == null) {
         return false;
      } else if (event == null) {
         return false;
      } else {
         // 1: pointer moved up, 2: pointer moved down, 3: no vertical movement
         int direction = 3;
         // Zero doubles as "no sample seen", which the direction check below depends on.
         float maxHistoricalY = 0.0F;
         float maxCurrentY = 0.0F;
         int historySize = event.getHistorySize();
         int pointerCount = event.getPointerCount();

         // Scans every pointer in every historical sample and keeps the largest Y.
         for(int h = 0; h < historySize; ++h) {
            for(int p = 0; p < pointerCount; ++p) {
               float historicalY;
               if (maxHistoricalY < (historicalY = event.getHistoricalY(p, h))) {
                  maxHistoricalY = historicalY;
               }
            }
         }

         for(int p = 0; p < pointerCount; ++p) {
            float currentY;
            if (maxCurrentY < (currentY = event.getY(p))) {
               maxCurrentY = currentY;
            }
         }

         // If there is no history, or either maximum is still zero, the direction stays 3. For
         // example, a historical max of 400 and a current max of 380 give direction 1.
         if (maxHistoricalY != 0.0F && maxCurrentY != 0.0F) {
            if (maxCurrentY < maxHistoricalY) {
               direction = 1;
            } else if (maxCurrentY > maxHistoricalY) {
               direction = 2;
            }
         }

         // Android Y grows downward, so an upward finger scrolls the content down; when
         // canScrollVertically(1) is false the view is at its bottom and the parent may take over.
         if (direction == 1 && !v.canScrollVertically(1)) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
         }

         // A downward finger at the top edge, where canScrollVertically(-1) is false, also hands
         // the gesture back to the parent.
         if (direction == 2 && !v.canScrollVertically(-1)) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
         }

         // Lifting the finger releases the parent's intercept so later gestures start unblocked;
         // every other mid-scroll event keeps it disallowed.
         if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getParent().requestDisallowInterceptTouchEvent(false);
         } else {
            v.getParent().requestDisallowInterceptTouchEvent(true);
         }

         // Every path returns false, so the view still receives and handles the event itself.
         return false;
      }
   }
}
