/*
 * Sets up one fighter form with two added effect animations, crouch, a secondary hitbox, a low
 * charge range of 5 and super frame 5, and resets the frame durations of two existing animations.
 * Update drives action 24 by holding frames in state 15 and moving otherwise, and action 25 by
 * running a startup that spawns the secondary hitbox and skips ahead. createPrevState returns a
 * Yuno1Fighter with the same fighter and match.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class YunoFighter  extends FighterBase {

    public YunoFighter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "yuno2", fighter, match);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.06f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        rescaleFrames(scale);
        fighter.crouch = true;
        frameLimits = new int[]{1,1,1,1,1,1,2};

        animations.get(1).setFrameDuration(0.1f);
        fighter.createSecondaryHitbox(1.5f, scale.x*120, scale.y*60, 24, 0);
        fighter.setChargeRangeLow(5);
        superFrame = 5;

        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (fighter.getAction() == 24) {
            updateFlags(21, 3, superFrame, 9, false);

            // In state 15 the frames are held and held records the result; otherwise the body
            // moves during frames 1 to 3.
            if (fighter.getState() == 15) {
                held = restartIfFrame(3,7,  21, true);
            } else moveSimpleCheck(getFrameIndexNow(21) >= 1 && getFrameIndexNow(21) <= 3, 15f);
        } else
        if (fighter.getAction() == 25) {
            if (getFrameIndexNow(22) >= 1 && getFrameIndexNow(22) <= 3) {
                startMove(SpriteLayers.LAYER_FRONT, 23, -0.5f, 1);
                restartIfFrame(1,2, 22, !finished);
                // Once finished, the hitbox spawns 0.2 above the body and seekFrame jumps to frame
                // 4, so the next update takes the branch below.
                if (finished) {
                    fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.2f, fighter.getFacing());
                    seekFrame(22,4);
                }
            } else
            if (getFrameIndexNow(22) >= 4) {
                //hold the last frame until the hitbox is deactivated
                restartIfFrame(6,6,  22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(21);
            }
        }
    }

    @Override
    public void playSuper() {
        checkFinished(21);
        // Unlike the ultimate, the super's frame is drawn on the front layer.
        placeAndDraw(SpriteLayers.LAYER_FRONT, animations.get(21).getKeyFrame(fighter.stateTime));
    }

    @Override
    public FighterBase createPrevState(GameContext gameContext) {
        return new Yuno1Fighter(gameContext, this.fighter, this.match);
    }

}
