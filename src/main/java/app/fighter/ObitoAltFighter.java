/*
 * Sets up the "obito2" fighter with two effect animations, crouch enabled and separate charge
 * ranges. Actions 11 and 12 set walk speeds. The super repeats frame 4 and moves effect 23 until
 * that effect passes frame 8. The ultimate holds frames 2–5 under state 15; once hitSpecial is set
 * it instead repeats those frames while contacts play and moves effect 24 through tryRepeatSeek.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

import static app.actors.SpriteLayers.LAYER_FRONT;

public class ObitoAltFighter extends FighterBase {

    public ObitoAltFighter(GameContext context, Fighter fighter, FightMatch battle) {
        super(context, "obito2", fighter, battle);

        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));

        rescaleFrames(scale);
        frameLimits = new int[]{2, 2, 1, 3, 3, 3, 1};
        superFrame = 4;
        ultimateFrame = 3;

        fighter.crouch = true;
        fighter.setChargeRangeLow(8f);
        fighter.setChargeRangeHigh(4.5f);

        animations.get(0).setFrameDuration(0.1f);
        // NORMAL play mode makes animation 2 stop on its last frame.
        animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        if (fighter.getAction() == 11) {
            fighter.setWalkSpeed(3f);
        } else if (fighter.getAction() == 12) {
            fighter.setWalkSpeed(2.8f);
        } else if (fighter.getAction() == 24) {
            updateStateFlags(21, 2, superFrame, true, 0.5f);

            // Frame 4 repeats while state is 15 or effect 23 has not passed frame 8. Once it
            // passes, contacts stop and update returns.
            restartIfFrame(4, 4, 21, fighter.getState() == 15 || getFrameIndex(23) <= 8);
            held = tryLoopAt(3, 8, 23, fighter.getState() == 15);

            if (getFrameIndexNow(21) >= 4) {
                startMove(LAYER_FRONT, 23, 5.6f, 1.3f);
                if (getFrameIndex(23) > 8) { fighter.contacts.setPlaying(false); return;}
            }
        } else if (fighter.getAction() == 25) {
            updateStateFlags(22, 1, ultimateFrame, true, 1);

            // Under state 15 the ultimate jumps to frame 2 if earlier, repeats frames 2–5, resets
            // motion and returns, so held is cleared only on ticks outside this hold.
            if (fighter.getState() == 15) {
                if (getFrameIndexNow(22) < 2) seekFrame(22, 2);
                held = restartIfFrame(2, 5, 22, true);
                resetMotion();
                return;
            }

            held = false;
            if (getFrameIndexNow(22) >= 2 && fighter.hitSpecial) {
                restartIfFrame(2, 5, 22, fighter.contacts.isPlaying());
                startMoveWithValue(LAYER_FRONT, 24, 2.5f, 0f, 1);
                // A false result from tryRepeatSeek on effect 24 ends contact playback.
                if (!tryRepeatSeek(2, 4, 24)) fighter.contacts.setPlaying(false);
            }
        }
    }
}
