/*
 * Tracks one touch drag and flags a swipe when the movement in a single event, or the distance
 * from an anchor point, crosses a threshold. begin sets the anchor at the touch point and records
 * the starting scroll position. update takes each new point, moves the anchor when the drag
 * reverses, and moves it again whenever a swipe registers, so every swipe is measured afresh.
 * Vertical swipes set direction to +1 or -1, and anchor-distance vertical swipes also set scale to
 * 0. sample only records a position and clears needsSample.
 */
package screens;

import com.badlogic.gdx.math.Vector3;

public class SwipeTracker {

    private float currentX, currentY;
    private float anchorX;
    private float lastX, lastY;

    public float anchorY;
    float startScroll, dragOffset;
    public final int stepCount = 5;
    private final int idleState = 0;
    private final int minSwipe = 10;
    private final int maxSwipe = 30;
    private final int dragThreshold = 7;
    public boolean swiped = false;
    public boolean needsSample = false;
    public float scale = 1.0f;
    public int direction = 1;
    public float reach;
    public final float minScroll;
    public float maxScroll;
    private float deltaX;
    private float deltaY;

    public SwipeTracker(float minScroll, float maxScroll) {
        this.reach = minScroll;
        this.minScroll = minScroll;
        this.maxScroll = maxScroll;
    }

    private float distanceSquared() {
        return (currentX - anchorX) * (currentX - anchorX) + (currentY - anchorY) * (currentY - anchorY);
    }

    private void setDirection(int dir) {
        if (direction != dir) {
            direction = dir;
        }
    }

    public void begin(Vector3 touch, float scrollPosition) {
        currentX = touch.x;
        currentY = touch.y;
        anchorX = currentX;
        anchorY = currentY;
        lastX = anchorX;
        lastY = anchorY;
        deltaX = 0;
        deltaY = 0;
        swiped = false;
        needsSample = true;
        startScroll = scrollPosition;
        // The offset makes currentY + dragOffset equal to the starting scroll position: a scroll
        // of 200 with touch y 50 gives 150.
        dragOffset = scrollPosition - currentY;
    }

    public void update(Vector3 touch) {
        currentX = touch.x;
        currentY = touch.y;

        float dx = currentX - lastX;
        // |deltaX + dx| < |deltaX| + |dx| holds only when the two have opposite signs, so a
        // reversal of more than 7 px re-anchors here: deltaX 12 and dx -9 give 3 < 21.
        if (Math.abs(deltaX + dx) < Math.abs(deltaX) + Math.abs(dx) && Math.abs(dx) > dragThreshold && Math.abs(currentX - anchorX) > 0.0f) {
            anchorX = currentX;
            anchorY = currentY;
            deltaX = dx;
        }
        // deltaX starts at 0 after begin, so the first move fixes the initial horizontal
        // direction.
        if (deltaX == 0.0f) {
            deltaX = dx;
        }

        float dy = currentY - lastY;
        if (Math.abs(deltaY + dy) < Math.abs(deltaY) + Math.abs(dy) && Math.abs(dy) > dragThreshold && Math.abs(currentY - anchorY) > 0.0f) {
            anchorX = currentX;
            anchorY = currentY;
            deltaY = dy;
        }
        if (deltaY == 0.0f) {
            deltaY = dy;
        }
        // Branches are checked in order and the first match wins, so vertical movement takes
        // priority over horizontal; the limits are 10 px per event or 30 px from the anchor.
        if (distanceSquared() > 0.0f) {
            if (dy >= minSwipe) {
                setDirection(1);
                swiped = true;
                anchorX = currentX;
                anchorY = currentY;
            } else if (currentY - anchorY >= maxSwipe) {
                setDirection(1);
                scale = 0.0f;
                swiped = true;
                anchorX = currentX;
                anchorY = currentY;
            } else if (dy <= -minSwipe) {
                setDirection(-1);
                swiped = true;
                anchorX = currentX;
                anchorY = currentY;
            } else if (currentY - anchorY <= -maxSwipe) {
                setDirection(-1);
                scale = 0.0f;
                swiped = true;
                anchorX = currentX;
                anchorY = currentY;
            } else if (dx >= minSwipe) {
                swiped = true;
                anchorX = currentX;
                anchorY = currentY;
            } else if (currentX - anchorX >= maxSwipe || dx <= -minSwipe) {
                swiped = true;
                anchorX = currentX;
                anchorY = currentY;
            } else if (currentX - anchorX <= -maxSwipe) {
                swiped = true;
                anchorX = currentX;
                anchorY = currentY;
            }
        }
        // last is updated only at the end, so dx and dy on the next call measure the movement of a
        // single event.
        lastX = currentX;
        lastY = currentY;
    }

    /**
     * Overwrites the current position without touching last or the anchor, and clears the
     * needsSample flag that begin set.
     */
    public void sample(Vector3 event) {
        currentX = event.x;
        currentY = event.y;
        needsSample = false;
    }
}
