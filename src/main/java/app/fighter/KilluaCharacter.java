/*
 * Configures a fighter whose super and ultimate can both be held, and which can hand off to a
 * second form. The constructor sets frame limits, timings and charge ranges. update branches on
 * the action code: it changes walk speed for action 11 and stores in held whether the super or
 * ultimate loop is being kept. createNextState builds the follow-up form around the same fighter
 * and match, and playUltimate raises the ultimate sprite by frame.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;

public class KilluaCharacter extends FighterBase {


    public KilluaCharacter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "killua1", fighter, match);

        rescaleFrames(this.scale);
        this.frameLimits = new int[] {1, 2, 4, 4, 4, 1, 1};
        fighter.canBounce = false;
        this.superFrame = 5;
        this.ultimateFrame = 7;

        this.animations.get(1).setFrameDuration(0.1f);
        this.animations.get(22).setFrameDuration(0.04f);

        fighter.setChargeRangeLow(2.2f);
        fighter.setChargeRangeHigh(2.0f);
    }

    @Override
    public FighterBase createNextState(GameContext context) {
        // The new state wraps this same fighter and match, so the handoff keeps the body, hitboxes
        // and match state.
        return new KilluaFighter2(context, this.fighter, this.match);
    }

    @Override
    public void playUltimate() {
        this.checkFinished(22);


        // Frames 3 to 14 are drawn 1.0 higher and frames 1 and 15 are drawn 0.5 higher. Frames 0
        // and 16 onward use the plain placement, so frame 1 eases up from 0, frame 15 eases back
        // down, and frame 16 lands.
        if (this.getFrameIndexNow(22) > 2 && this.getFrameIndexNow(22) < 15) {

            this.drawOffset(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime), 0.0f, 1.0f);
        } else if (this.getFrameIndexNow(22) == 1 || this.getFrameIndexNow(22) == 15) {

            this.drawOffset(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime), 0.0f, 0.5f);
        } else {
            this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime));
        }
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if (this.fighter.getAction() == 11) {
            this.fighter.setWalkSpeed(3.0f);
        } else if (this.fighter.getAction() == 3) {

            this.restartIfFrame(2, 7, 2, true);
        } else if (this.fighter.getAction() == 24) {
            this.updateFlags(21, 3, this.superFrame, 9, false);
            // The super keeps frames 4 to 5 repeating while state is 15, and the ultimate below
            // does the same for frames 7 to 11. held takes each result.
            this.held = this.restartIfFrame(4, 5, 21, (this.fighter.getState() == 15));
        } else if (this.fighter.getAction() == 25) {
            this.updateFlags(22, 5, this.ultimateFrame, 11, false);
            this.held = this.restartIfFrame(7, 11, 22, (this.fighter.getState() == 15));
        }
    }
}
