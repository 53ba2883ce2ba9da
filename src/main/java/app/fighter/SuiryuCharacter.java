/*
 * Configures a crouching fighter with one extra attack override, a super that can be held and an
 * ultimate that either holds or moves. The constructor scales frames by an extra 1.6, sets frame
 * limits and charge ranges, and speeds up animations 21 and 22. update branches on the action code
 * after the base update, storing in held whether a loop is being kept.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;

public class SuiryuCharacter extends FighterBase {


    public SuiryuCharacter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "suiryu1", fighter, match);

        // Uses rescaleFramesBy with 1.6, where the other fighters call rescaleFrames with the
        // scale alone.
        rescaleFramesBy(this.scale, 1.6f);
        this.frameLimits = new int[] {1, 1, 2, 2, 1, 3, 1};
        this.superFrame = 2;
        this.ultimateFrame = 2;
        fighter.crouch = true;

        fighter.setChargeRangeLow(2.0f);
        fighter.setChargeRangeHigh(2.0f);

        this.animations.get(0).setFrameDuration(0.1f);
        this.animations.get(21).setFrameDuration(0.04f);
        this.animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void playAttack5() {
        this.checkFrame(13);
        this.checkFinished(13);

        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(13).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if (this.fighter.getAction() == 12) {

            this.checkCounter(4, 13, 1);
        } else if (this.fighter.getAction() == 24) {

            this.updateStateFlags(21, 1, this.superFrame, true, 1.0f);

            // Frames 2 to 9 of the super repeat while state is 15, and frame 10 turns the
            // fighter's contacts off.
            this.held = this.restartIfFrame(2, 9, 21, (this.fighter.getState() == 15));

            if (this.getFrameIndexNow(21) == 10) {
                this.fighter.contacts.setPlaying(false);
            }

        } else if (this.fighter.getAction() == 25) {

            this.updateStateFlags(22, 1, this.ultimateFrame, true, 0.5f);


            // In state 15, a frame below ultimateFrame (2) jumps forward to it, so frames 0 and 1
            // are skipped and the loop over frames 2 to 9 begins at once.
            if (this.fighter.getState() == 15) {

                if (this.getFrameIndexNow(22) < this.ultimateFrame) {
                    this.seekFrame(22, this.ultimateFrame);
                }

                this.held = this.restartIfFrame(2, 9, 22, true);
            } else {
                // Outside state 15, held is cleared and moveSimpleCheck gets true only for frames
                // 2 to 9. At 0.04 s per frame, that window runs from 0.08 s to 0.40 s of
                // stateTime.
                this.held = false;

                if (this.getFrameIndexNow(22) == 10) {
                    this.fighter.contacts.setPlaying(false);
                }

                this.moveSimpleCheck(this.getFrameIndexNow(22) >= 2 && this.getFrameIndexNow(22) <= 9, 10.0f);
            }
        }
    }
}
