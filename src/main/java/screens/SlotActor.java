/*
 * Wraps one slot as a touchable control that shows a looping idle animation centered on a point.
 * The constructor reads a slot state from the name: a name containing Missing gives 2 and a
 * question-mark animation, a Hidden- prefix gives 1, and any other form gives 0. The remaining
 * part of the name selects the fighter for FrameInfo. reveal and darken change the state later.
 */
package screens;

import app.timer.Control;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;

public class SlotActor extends Control {

	Animation<Sprite> idleAnimation;
	ArrayList<Animation<Sprite>> idleAnimations;
	// 0 visible, 1 hidden, 2 missing
	int slotState;
	FrameInfo frameInfo;
	boolean startsEmpty;

	float centerX, centerY;
	String slotName;
	private Rectangle hitBounds;
	private final float slotWidth = 80, slotHeight = 72;

	SlotActor(TextureAtlas atlas, String name, String frames, float cx, float cy)
	{
		slotName = name;

		// Here the fighter name is the part before the first dash; in the else branch it is the
		// part after it, and an unrecognised prefix leaves slotState at 0.
		if (name.contains("Missing"))
		{
			slotState = 2;
			frameInfo = new FrameInfo(name.split("-")[0], frames);
		}
		else
		{
			String[] parts = name.split("-");
			if (parts.length > 1)
			{
				frameInfo = new FrameInfo(parts[1], frames);
				if (parts[0].equals("Hidden"))
					slotState = 1;
				else if (parts[0].equals("Missing"))
					slotState = 2;
			}
			else
			{
				frameInfo = new FrameInfo(name, frames);
				slotState = 0;
			}
		}

		startsEmpty = frameInfo.firstFrameEmpty;

		centerX = cx;
		centerY = cy;

		hitBounds = new Rectangle(cx - slotWidth / 2, cy - slotHeight / 2, slotWidth, slotHeight);

		if (slotState == 2)
			idleAnimation = new Animation(0.1f, atlas.createSprites("question_mark"), Animation.PlayMode.LOOP);
		else
		{
			idleAnimation = new Animation(0.1f, atlas.createSprites("idle_" + frameInfo.animationName + "1"), Animation.PlayMode.LOOP);

			idleAnimations = new ArrayList<>();

			// Builds one animation per entry in the frame spec, read from regions idle_<name>1 up
			// to idle_<name>N; missing slots leave idleAnimations null.
			for (int i = 1; i <= frameInfo.frameCount; i++) {
				idleAnimations.add(new Animation(0.1f, atlas.createSprites("idle_" + frameInfo.animationName + i), Animation.PlayMode.LOOP));
			}
		}
	}

	@Override
	public boolean hitTest(Vector3 event) {
		return hitBounds.contains(event.x, event.y);
	}

	public void draw(SpriteBatch batch, float runTime, float flipX) {
		// Centers the current key frame on the slot; a flipX of -1 mirrors it horizontally.
		idleAnimation.getKeyFrame(runTime).setPosition(centerX - idleAnimation.getKeyFrame(runTime).getWidth() / 2, centerY - idleAnimation.getKeyFrame(runTime).getHeight() / 2);
		idleAnimation.getKeyFrame(runTime).setScale(flipX, 1);

		idleAnimation.getKeyFrame(runTime).draw(batch);
	}

	public boolean isEmptyFrame(int i) {
		return frameInfo.isFrameEmpty(i);
	}

	public void reveal() {
		slotState = 0;
	}

	public void darken() {
		slotState = 1;
		// Tints only the idleAnimation frames black; reveal resets slotState alone.
		for (int i = 0; i < idleAnimation.getKeyFrames().length; i++)
			idleAnimation.getKeyFrames()[i].setColor(Color.BLACK);
	}

	public void setCenterY(float centerY)
	{
		this.centerY = centerY;
		// Keeps the hit rectangle on the drawn center.
		hitBounds.setPosition(centerX - slotWidth / 2, centerY - slotHeight / 2);
	}
}
