/*
 * Sets up Byakuya from the "byakuya1" atlas with one looping effect, a secondary hitbox and tuned
 * movement settings. After the base update runs, update adjusts actions 3, 12, 24 and 25. Action
 * 25 spawns the secondary hitbox at frame 8 of animation 22. It then keeps restarting while the
 * hitbox lives and passes the hitbox to tryLoopEntity. playUltimate draws that hitbox in front and
 * animation 22 on the middle layer, while playAttack5 handles animation 13, the index named in
 * action 12's checkCounter call.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class ByakuyaFighter extends FighterBase {

    public ByakuyaFighter(GameContext ctx, Fighter fighter, FightMatch battle) {
        super(ctx, "byakuya1", fighter, battle);

        animations.add(new Animation(0.06f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));

        this.rescaleFrames(this.scale);
        frameLimits = new int[]{ 2, 2, 2, 1, 2, 2, 1 };
        superFrame = 4;

        fighter.crouch = true;
        // flipped is set true and canBounce false, settings the Boros forms do not touch.
        fighter.flipped = true;
        fighter.canBounce = false;
        fighter.setChargeRangeLow(4);

        animations.get(21).setFrameDuration(0.04f);
        animations.get(0).setFrameDuration(0.08f);

        // The constructor is the only place the secondary hitbox is created, and both playUltimate
        // and the action-25 branch read it.
        fighter.createSecondaryHitbox(scale.x * 50, scale.x * 60, scale.y * 60, 23, 1);

        fighter.setBaseSpeed(2.0f);
    }

    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if(fighter.getAction() == 3) {
            // The condition is a constant true, so this restart check on animation 2 over frames 2
            // to 5 does not depend on fighter state.
            restartIfFrame(2, 5, 2, true);
            return;
        }
        if(fighter.getAction() == 12) {
            checkCounter(7, 13, 3);
            return;
        }
        if(fighter.getAction() == 24) {
            // held follows state 15 on each action-24 tick, and reaching frame 6 of animation 21
            // turns contact playback off.
            held = restartIfFrame(2, 5, 21, fighter.getState() == 15);
            if(getFrameIndexNow(21) == 6) {
                fighter.contacts.setPlaying(false);
                return;
            }
        }
        else if(fighter.getAction() == 25) {
            if(getFrameIndexNow(22) == 8) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
                return;
            }
            if(getFrameIndexNow(22) > 8) {
                restartIfFrame(11, 13, 22, !fighter.secondaryHitbox.dead);
                // tryLoopEntity gets the hitbox on every tick after frame 8, placed between the
                // restart check and the finish-and-reset check.
                tryLoopEntity(2, 5.0f, true, fighter.secondaryHitbox);
                checkFinishedReset(22);
            }
        }
    }

    @Override
    public void playAttack5() {
        checkFrame(13);
        checkFinished(13);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
    }

}
