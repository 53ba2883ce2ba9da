/*
 * Sets up the "sasuke4" form with two single-play effects, frames rescaled by an extra 1.45, a
 * negative sprite gap and a secondary hitbox. After the base update, update adjusts actions 3, 12,
 * 24 and 25. Action 25 spawns the hitbox at frame 4 of animation 22, and from then on effectTime
 * grows by delta on each tick the hitbox is in state 3. playUltimate reads that same clock to draw
 * animation 24 in front while state 3 holds. update alone writes effectTime, and each spawn
 * restarts it at zero.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

/**
 * Form using the "sasuke4" atlas. Actions 12, 24 and 25 set fighter.reversed on every update.
 */
public class SasukeFormFour extends FighterBase {

    /**
     * Seconds the hitbox has spent in state 3 since the latest spawn; starts at 0.
     */
    float effectTime = 0;

    public SasukeFormFour(GameContext ctx, Fighter fighter, FightMatch battle) {
        super(ctx, "sasuke4", fighter, battle);

        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.08f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));

        this.rescaleFramesBy(this.scale, 1.45f);

        spriteGap = -15;
        frameLimits = new int[]{ 0, 4, 3, 3, 3, 1, 1 };
        // superFrame 10 is both the seek target in action 24 and the start of its restart range,
        // 10 to 13.
        superFrame = 10;

        fighter.setChargeRangeLow(2);
        fighter.createSecondaryHitbox(scale.x * 50, scale.x * 40, scale.y * 40, 23, 1);

        animations.get(0).setFrameDuration(0.1f);

        fighter.crouch = true;
        fighter.flipped = true;
    }

    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_MIDDLE);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
        // The 1.1 offset is multiplied by getFacing(), so its sign decides which side of the
        // hitbox body the effect appears on.
        if(fighter.secondaryHitbox.state == 3)
            drawAtPoint(SpriteLayers.LAYER_FRONT, animations.get(24).getKeyFrame(effectTime), fighter.secondaryHitbox.body.getPosition().x + 1.1f * fighter.getFacing(), fighter.secondaryHitbox.body.getPosition().y);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if(fighter.getAction() == 3) {
            restartIfFrame(2, 6, 2, true);
            return;
        }
        // Action 12 only sets reversed here, without the contact sequence SasukeFormFive runs for
        // the same action.
        if(fighter.getAction() == 12) {
            fighter.reversed = true;
            return;
        }
        if(fighter.getAction() == 24) {
            fighter.reversed = true;
            updateStateFlags(21, 3, superFrame, true, 1.0f);
            if(fighter.getState() == 15) {
                if (getFrameIndexNow(21) < superFrame) {
                    seekFrame(21, superFrame);
                }
                held = restartIfFrame(10, 13, 21, true);
            } else {
                held = false;
                // Once state 15 ends, held is cleared and the body moves over frames 5 to 9; from
                // frame 13 on, contacts stop.
                moveAndCheckRange(5, 9, 10.0f, 21);
                if(getFrameIndexNow(21) >= 13) {
                    fighter.contacts.setPlaying(false);
                    return;
                }
            }
        }
        else if(fighter.getAction() == 25) {
            fighter.reversed = true;
            if(getFrameIndexNow(22) == 4) {
                effectTime = 0;
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
                return;
            }
            if(getFrameIndexNow(22) > 4) {
                restartIfFrame(5, 6, 22, !fighter.secondaryHitbox.dead);
                // Two ticks of 0.016 s in state 3 bring effectTime to 0.032 s, the time
                // playUltimate then passes to getKeyFrame.
                if(fighter.secondaryHitbox.state == 3)
                    effectTime += delta;
                checkFinishedReset(22);
            }
        }
    }
}
