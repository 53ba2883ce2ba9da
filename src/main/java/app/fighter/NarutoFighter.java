/*
 * Sets up the "naruto5" fighter: three effect animations, a secondary hitbox, a crouch flag and a
 * low charge range. Update tunes walk speed for actions 11 and 12 and repeats frames for action 3.
 * The super holds under state 15, then runs a follow-up through effect 25 when hitSpecial is set.
 * The ultimate moves effect 23 before spawning the secondary hitbox and waits for that hitbox to
 * die. playAttack5 and playSuper draw animations 13 and 21 on the middle layer.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

import static app.actors.SpriteLayers.LAYER_FRONT;
import static app.actors.SpriteLayers.LAYER_MIDDLE;

public class NarutoFighter extends FighterBase {

    public NarutoFighter(GameContext context, Fighter fighter, FightMatch battle) {
        super(context, "naruto5", fighter, battle);

        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));

        rescaleFrames(scale);
        frameLimits = new int[]{1, 2, 3, 2, 1, 1, 2};
        fighter.createSecondaryHitbox(100*scale.x, 110*scale.x, 60*scale.y, 24, 1);
        superFrame = 5;
        fighter.crouch = true;
        fighter.setChargeRangeLow(3.3f);
    }

    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox, LAYER_FRONT);
        placeAndDraw(LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        if (fighter.getAction() == 11) {
            fighter.setWalkSpeed(2.8f);
        } else if (fighter.getAction() == 12) {
            fighter.setWalkSpeed(2.2f);
            // Action 12 also runs checkCounter(4, 13, 1) on every tick.
            checkCounter(4, 13, 1);
        } else if (fighter.getAction() == 3) {
            // Frames 2–3 of animation 2 repeat unconditionally while action 3 is active.
            restartIfFrame(2, 3, 2, true);
        } else if (fighter.getAction() == 24) {
            updateStateFlags(21, 3, superFrame, true, 1);
            // Motion is reset on every tick spent in state 15, before the frame-5 hold is
            // evaluated.
            if (fighter.getState() == 15) resetMotion();
            held = restartIfFrame(5, 5, 21, fighter.getState() == 15);

            // Frames 6–7 form the follow-up. Without hitSpecial the fighter is marked recovering
            // and the tick ends. With it, frame 6 repeats while contacts play, effect 25 moves,
            // and a false result from tryRepeatSeek stops contacts. Reaching frame 8 also sets
            // recovering.
            if (getFrameIndexNow(21) >= 6 && getFrameIndexNow(21) <= 7) {
                if (!fighter.hitSpecial) { fighter.recovering = true; return; }
                restartIfFrame(6, 6, 21, fighter.contacts.isPlaying());
                startMoveWithValue(LAYER_FRONT, 25, 3.5f, 0.25f, 2);
                if (!tryRepeatSeek(1, 4, 25)) fighter.contacts.setPlaying(false);
            } else if (getFrameIndexNow(21) == 8) { fighter.recovering = true; return; }
        } else if (fighter.getAction() == 25) {

            if (getFrameIndexNow(22) >= 2 && getFrameIndexNow(22) <= 3) {
                // Effect 23 moves with values -0.33 and 1.1 on the front layer. If the frame-2
                // restart (requested while the move is not finished) reports true, the method
                // returns before the secondary hitbox is spawned.
                startMove(LAYER_FRONT, 23, -0.33f, 1.1f);
                if (restartIfFrame(2, 2, 22, !finished)) return;

                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(22) > 3) {
               // Frame 6 repeats while the secondary hitbox is alive.
               restartIfFrame(6, 6, 22, !fighter.secondaryHitbox.dead);
               checkFinishedReset(22);
            }
        }
    }

    @Override
    public void playAttack5() {
        checkFrame(13);
        checkFinished(13);
        placeAndDraw(LAYER_MIDDLE, animations.get(13).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void playSuper() {
        placeAndDraw(LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }
}
