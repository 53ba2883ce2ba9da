/*
 * Times a sprite animation: start sets the per-frame duration, update reports when that duration
 * has passed, and getFrameStatus walks the frame array; both write the state field that update
 * reads.
 */
package app.actors;

public class FrameAnimation {
    int state, frame;
    float fps = 0;
    int[] frames = null;
    boolean playing = false;
    float frameDuration = 0, elapsed = 0;
    public boolean changed = false;
    int frameIndex = 0;

    public int[] getFrames() {
        return frames;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start(float f, float d) {
        changed = true;
        fps = f;
        // For example, d 1 and f 12 give about 0.083 s per frame.
        frameDuration = d / f;
    }

    public void setPlaying(boolean p) {
        playing = p;
    }

    public void setFrameSequence(int[] a, int first) {
        changed = false;
        frame = first;
        frames = a;//array
    }

    public int getFrameStatus() {
        int i;
        if (!isPlaying()) {
            state = 0;//idle
            return 0;
        }
        for (i = 0; i < getFrames().length; i++) {
            if (getFrames()[i] == frame) {
                // Returns 1 only when frame sits at position frameIndex, then advances it; frames
                // {4, 5, 6} with frame 4 give 1 once, then 2.
                if (frameIndex == i) {
                    frameIndex++;
                    state = 1;//new frame
                    return state;
                }
            }
        }
        if (frameIndex >= getFrames().length) {
            frameIndex = 0;//done
        }
        state = 2;//old frame
        return state;

    }

    public int update(float delta) {
        if (!isPlaying()) {
            state = 0;
            return 0;//do nothing
        }

        // Time is not added right after a state of 1: with duration 0.1 and delta 0.06, the calls
        // return 2, 1, 2, 2, 1.
        if (state != 1) elapsed += delta;
        if (elapsed > frameDuration) {
            elapsed -= frameDuration;
            state = 1;//new frame
            return state;
        } else if (elapsed < 0) {
            elapsed = 0;
        }
        state = 2;//old frame
        return state;
    }
}
