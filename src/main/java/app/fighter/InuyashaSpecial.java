/*
 * A fighter state for the "inuyasha1" set, with two appended effect strips (the second looping)
 * and a secondary hitbox. During action 24 it takes held from tryLoopAt while the state is 15 and
 * pins animation 21 to superFrame in that state. From frame 3 onward it starts a movement check.
 * Action 25 spawns the secondary hitbox at frame 2 of animation 22 and then calls the restart
 * helper while that hitbox lives.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class InuyashaSpecial extends FighterBase {

    /** Constructs the state, loads custom effects animations,
     * sets frame limits and enables secondary hitbox. */
    public InuyashaSpecial(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "inuyasha1", fighter, match);
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        rescaleFrames(scale);
        frameLimits = new int[]{2, 1, 1, 1, 1, 1, 1};
        superFrame = 4;
        fighter.createSecondaryHitbox(1.5f, 60*scale.x, 60*scale.y, 24, 0);
        fighter.setChargeRangeLow(7.0f);
        fighter.crouch = true;
        fighter.flipped = true;
        fighter.canBounce = false;
        // Animation 0 slows to 0.4 s per frame, so under libGDX's index rule its key frame 2
        // starts at 0.8 s of stateTime.
        animations.get(0).setFrameDuration(0.4f);
        animations.get(21).setFrameDuration(0.08f);
        fighter.setBaseSpeed(1.8f);
    }

    /** Draws ultimate hitbox and effects. */
    @Override
    public void playUltimate() {
        checkFinished(22);
        drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    /** Runs super, ultimate, and restart logic based on current frame. */
    @Override
    public void update(float delta) {
        super.update(delta);
        if (fighter.getAction() == 24) {
            // held is overwritten on every update of action 24, with state 15 as the loop
            // condition. seekFrame then runs for the same state, and superFrame is 4 here.
            held = tryLoopAt(0, 3, 23, fighter.getState() == 15);
            if (fighter.getState() == 15) {
                seekFrame(21, superFrame);
            }
            if (getFrameIndexNow(21) >= 3) {
                startMoveCheck(SpriteLayers.LAYER_FRONT, 2.0f, 0, 0, 23, 0);
            } else return;
        } else if (fighter.getAction() == 25) {
            if (getFrameIndexNow(22) == 2) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y+0.18f, fighter.getFacing());
            } else if (getFrameIndexNow(22) > 2 && getFrameIndexNow(22) <= 5) {
                restartIfFrame(4, 4, 22, !fighter.secondaryHitbox.dead);
            } else return;
        } else return;
    }

    /** Draws super effects. */
    @Override
    public void playSuper() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

}
