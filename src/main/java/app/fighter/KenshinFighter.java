/*
 * Sets up Kenshin from the "kenshin1" atlas with one single-play effect and no extra hitbox, then
 * adjusts actions 3, 11, 24 and 25 after the base update. Action 25 carries a held phase on
 * animation 22 and moves the body over frames 3 to 5. From frame 5 it starts a front-layer move on
 * animation 23 and marks the fighter as recovering once finished is set. playUltimate draws
 * animation 22 alone, and playAttack4 uses a hit-window check on animation 12.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class KenshinFighter extends FighterBase {

    public KenshinFighter(GameContext ctx, Fighter fighter, FightMatch battle) {
        super(ctx, "kenshin1", fighter, battle);

        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));

        this.rescaleFrames(this.scale);
        frameLimits = new int[]{ 3, 2, 1, 5, 3, 2, 3 };

        fighter.flipped = true;
        superFrame = 3;
        ultimateFrame = 3;
        fighter.crouch = true;
        fighter.setChargeRangeLow(3);
        fighter.setChargeRangeHigh(2);

        animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void playUltimate() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if(fighter.getAction() == 3) {
            restartIfFrame(3, 4, 2, true);
            return;
        }
        if(fighter.getAction() == 11) {
            // Action 11 reads animation 12's frame, the same animation playAttack4 draws, and
            // moveSimpleCheck gets true only for frames 1 to 3.
            moveSimpleCheck(getFrameIndexNow(12) >= 1 && getFrameIndexNow(12) <= 3, 10.0f);
            return;
        }
        if(fighter.getAction() == 24) {
            updateFlags(21, 2, superFrame, 5, false);
            // With both frame arguments 3, held tracks state 15 against the single frame 3 of
            // animation 21.
            held = restartIfFrame(3, 3, 21, fighter.getState() == 15);
            return;
        }
        if(fighter.getAction() == 25) {
            updateFlags(22, 2, ultimateFrame, 7, false);
            held = restartIfFrame(3, 5, 22, fighter.getState() == 15);
            moveSimpleCheck(getFrameIndexNow(22) >= 3 && getFrameIndexNow(22) <= 5, 15.0f);
            // Frame 5 falls in both the movement range and this block, so on that frame
            // moveSimpleCheck gets true and the front move starts in the same tick.
            if(getFrameIndexNow(22) >= 5) {
                startMove(SpriteLayers.LAYER_FRONT, 23, 2.5f, 0);
                // recovering is set to true only here, and only after startMove has run on the
                // same tick.
                if(finished)
                    fighter.recovering = true;
            }
        }
    }

    @Override
    public void playAttack4() {
        checkHitWindow(12);
        checkFinished(12);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(12).getKeyFrame(fighter.stateTime));
    }

}
