/*
 * Sets up the "sasuke5" form with two single-play effects, frames rescaled by an extra factor of
 * 1.45, a negative sprite gap and a secondary hitbox. After the base update, action 12 runs a
 * contact sequence on animation 13 followed by a front move on animation 23. Action 24 holds at
 * superFrame while state 15 lasts and moves the body otherwise. Action 25 spawns the secondary
 * hitbox at frame 2 of animation 22. playUltimate draws that hitbox and clamps its idle frames
 * using animation 24's frame duration.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

/**
 * Form using the "sasuke5" atlas. Actions 9, 10, 12, 24 and 25 set fighter.reversed.
 */
public class SasukeFormFive extends FighterBase {

    float effectTime = 0;

    public SasukeFormFive(GameContext ctx, Fighter fighter, FightMatch battle) {
        super(ctx, "sasuke5", fighter, battle);

        animations.add(new Animation(0.06f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.08f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));

        // The extra 1.45 factor is the same one SasukeFormFour passes.
        this.rescaleFramesBy(this.scale, 1.45f);

        spriteGap = -15;
        frameLimits = new int[]{ 2, 1, 2, 1, 2, 3, 1 };
        // superFrame 11 is both the frame action 24 seeks to and the start of its restart range,
        // 11 to 14.
        superFrame = 11;

        fighter.setChargeRangeLow(2);
        fighter.createSecondaryHitbox(scale.x * 50, scale.x * 80, scale.y * 40, 24, 1);
        fighter.crouch = true;
        fighter.flipped = true;

    }

    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        // clampIdle receives 3, 5 and animation 24's per-frame duration, so it uses that
        // animation's current timing.
        fighter.secondaryHitbox.clampIdle(3, 5, animations.get(24).getFrameDuration());
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if(fighter.getAction() == 3) {
            restartIfFrame(2, 6, 2, true);
            return;
        }
        if(fighter.getAction() == 9 || fighter.getAction() == 10) {
            fighter.reversed = true;
            return;
        }
        if(fighter.getAction() == 12) {
            fighter.reversed = true;
            // checkHoldCount runs on every action-12 tick before the frame tests; on frame 0,
            // contacts are started with 0.5 and animation 13's frame duration on each tick that
            // frame stays current.
            checkHoldCount(13, 3, false);
            if(getFrameIndexNow(13) == 0) {
                fighter.contacts.setPlaying(true);
                fighter.contacts.start(0.5f, animations.get(13).getFrameDuration());
                return;
            }
            if(getFrameIndexNow(13) > 3) {
                // Past frame 3 the front move starts; while finished is false, animation 13 is
                // sent back to frame 4 on each tick, and contacts stop only once the move has
                // finished.
                startMove(SpriteLayers.LAYER_FRONT, 23, -1.5f, 0.7f);
                if(!finished) {
                    seekFrame(13, 4);
                    return;
                }
                fighter.contacts.setPlaying(false);
                return;
            }
        }
        if(fighter.getAction() == 24) {
            fighter.reversed = true;
            updateStateFlags(21, 5, superFrame, true, 1.0f);
            if(fighter.getState() == 15) {
                if (getFrameIndexNow(21) < superFrame) {
                    // A charge that enters state 15 before frame 11 jumps there; for example frame
                    // 6 seeks straight to 11, while frames 11 and later are left as they are.
                    seekFrame(21, superFrame);
                }
                held = restartIfFrame(11, 14, 21, true);
            } else {
                held = false;
                // Outside state 15, held is cleared and the body moves over frames 5 to 9; from
                // frame 14 on, contacts stop.
                moveAndCheckRange(5, 9, 10.0f, 21);
                if(getFrameIndexNow(21) >= 14) {
                    fighter.contacts.setPlaying(false);
                    return;
                }
            }
        }
        else if(fighter.getAction() == 25) {
            fighter.reversed = true;
            // Frame 2 resets effectTime and places the hitbox. Frames above 2 handle restart and reset.
            if(getFrameIndexNow(22) == 2) {
                effectTime = 0;
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
                return;
            }
            if(getFrameIndexNow(22) > 2) {
                // While the hitbox is not dead, restartIfFrame works on frames 3 to 4 of animation
                // 22, and the finish-and-reset check follows.
                restartIfFrame(3, 4, 22, !fighter.secondaryHitbox.dead);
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
