/*
 * Sets up Shiryu from the "shiryu1" atlas with one looping effect and a wide secondary hitbox,
 * then adjusts actions 11, 3, 24 and 25 after the base update. Action 24 updates flags on
 * animation 21 and, once past superFrame, tracks state 15 within a restart range. Action 25 spawns
 * the hitbox at frame 17 of animation 22 and keeps restarting at frame 19 while it lives.
 * playSuper only checks for the finish and draws animation 21, and playAttack4 uses a hit-window
 * check on animation 12.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class ShiryuFighter extends FighterBase {

    public ShiryuFighter(GameContext ctx, Fighter fighter, FightMatch battle) {
        super(ctx, "shiryu1", fighter, battle);

        animations.add(new Animation(0.1f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));

        this.rescaleFrames(this.scale);
        frameLimits = new int[]{ 2, 2, 4, 4, 4, 1, 3 };

        // The second size argument is scale.x * 270, far wider than the 40 to 80 used by the
        // Boros, Byakuya and Sasuke secondary hitboxes.
        fighter.createSecondaryHitbox(scale.x * 50, scale.x * 270, scale.y * 40, 23, 0);
        fighter.canBounce = false;
        superFrame = 10;

        animations.get(0).setFrameDuration(0.1f);
        // At 0.03 s per frame, frame 17 of animation 22, where action 25 spawns the hitbox, covers
        // stateTime from 0.51 s up to 0.54 s in getKeyFrame's timing.
        animations.get(22).setFrameDuration(0.03f);

        fighter.crouch = true;
    }

    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if(fighter.getAction() == 11) {
            // Movement in action 11 is allowed only while animation 12, which playAttack4 checks
            // and draws, is on frames 3 to 5.
            moveSimpleCheck(getFrameIndexNow(12) >= 3 && getFrameIndexNow(12) <= 5, 10.0f);
            return;
        }
        if(fighter.getAction() == 3) {
            restartIfFrame(2, 4, 2, true);
            return;
        }
        if(fighter.getAction() == 24) {
            updateStateFlags(21, 9, superFrame, true, 1.0f);
            // held is recomputed only after frame 10; on earlier frames it keeps the value it last
            // had.
            if(getFrameIndexNow(21) > superFrame) {
                held = restartIfFrame(10, 14, 21, fighter.getState() == 15);
            }
            // Contacts stop only after frame 14, the last frame of the restart range.
            if(getFrameIndexNow(21) > 14) {
                fighter.contacts.setPlaying(false);
                return;
            }
        }
        else if(fighter.getAction() == 25) {
            if (getFrameIndexNow(22) == 17) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
                return;
            }

            if(getFrameIndexNow(22) > 17) {
                restartIfFrame(19, 19, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            }
        }
    }


    @Override
    public void playAttack4() {
        checkHitWindow(12);
        checkFinished(12);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(12).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void playSuper() {
        // playSuper makes no frame or hit-window call, only the finish check on animation 21.
        checkFinished(21);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

}
