/*
 * Configures the fighter built from the "jotaro1" atlas, with three effect strips. update sets
 * walk speed for actions 10 to 12 and a counter check for action 12. The super (action 24) uses
 * state flags on animation 21 and a hold over frames 0 to 2. The ultimate (action 25) uses
 * animation 22, and past ultimateFrame it moves with strip 25 and loops frames 1 to 10 while
 * getState() is 15. Frame 11 of strip 25 ends the ultimate: contacts stop and the fighter is set
 * to recovering. The draw methods pair a body animation with an offset overlay, and strip 23 is
 * drawn by both playSuper and playUltimate.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class JotaroFighter extends FighterBase {

    public JotaroFighter(GameContext game, Fighter player, FightMatch world) {
        super(game, "jotaro1", player, world);
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
        this.rescaleFrames(scale);
        // The sixth of the seven limits is 3, and the others are 2.
        this.frameLimits = new int[] { 2, 2, 2, 2, 2, 3, 2 };
        this.superFrame = 4;
        this.ultimateFrame = 2;
        player.crouch = true;
        this.animations.get(0).setFrameDuration(0.1f);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // Without braces, only the walk-speed line belongs to actions 10 and 11.
        if (this.fighter.getAction() == 10 || this.fighter.getAction() == 11)
            this.fighter.setWalkSpeed(3);
        else if (this.fighter.getAction() == 12) {
            this.fighter.setWalkSpeed(3);
            this.checkCounter(7, 13, 2);
        } else if (this.fighter.getAction() == 24) {
            // The super passes false and 1 to updateStateFlags, where the ultimate below passes
            // true and 2.
            this.updateStateFlags(21, 2, this.superFrame, false, 1f);
            // The restart over frames 0 to 2 is tried only after frame 4. Until then, held keeps
            // its previous value.
            if (this.getFrameIndexNow(21) > this.superFrame) {
                this.held = this.restartIfFrame(0, 2, 21, this.fighter.getState() == 15);
            }
        } else if (this.fighter.getAction() == 25) {
            this.updateStateFlags(22, 1, this.ultimateFrame, true, 2.0f);
            if (this.getFrameIndexNow(22) > this.ultimateFrame) {
                this.startMove(SpriteLayers.LAYER_FRONT, 25, 1.5f, 0.0f);
                // tryLoopAt covers frames 1 to 10 of strip 25 while getState() is 15.
                this.held = this.tryLoopAt(1, 10, 25, this.fighter.getState() == 15);
                // This reads getFrameIndex rather than getFrameIndexNow. Frame 11 is the first
                // index past the loop range above.
                if (this.getFrameIndex(25) == 11) {
                    this.fighter.contacts.setPlaying(false);
                    this.fighter.recovering = true;
                }
            }
        }
    }

    @Override
    public void playAirAttack1() {
        // The body comes from animation 6 and the overlay from animation 14, shifted 0.5, both
        // sampled at the same stateTime.
        this.checkHitWindow(14);
        this.checkFinished(14);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(6).getKeyFrame(this.fighter.stateTime));
        this.drawOffset(SpriteLayers.LAYER_MIDDLE, this.animations.get(14).getKeyFrame(this.fighter.stateTime), 0.5f, 0f);
    }
    @Override
    public void playAirAttack2() {
        this.checkHitWindow(15);
        this.checkFinished(15);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(6).getKeyFrame(this.fighter.stateTime));
        this.drawOffset(SpriteLayers.LAYER_MIDDLE, this.animations.get(15).getKeyFrame(this.fighter.stateTime), 0.5f, 0f);
    }
    @Override
    public void playAttack3() {
        // Attacks 3 and 4 use a hit window, attack 5 uses checkFrame, and all three overlay
        // animation 1 at 1.2.
        this.checkHitWindow(11);
        this.checkFinished(11);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(1).getKeyFrame(this.fighter.stateTime));
        this.drawOffset(SpriteLayers.LAYER_MIDDLE, this.animations.get(11).getKeyFrame(this.fighter.stateTime), 1.2f, 0f);
    }
    @Override
    public void playAttack4() {
        this.checkHitWindow(12);
        this.checkFinished(12);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(1).getKeyFrame(this.fighter.stateTime));
        this.drawOffset(SpriteLayers.LAYER_MIDDLE, this.animations.get(12).getKeyFrame(this.fighter.stateTime), 1.2f, 0f);
    }
    @Override
    public void playAttack5() {
        this.checkFrame(13);
        this.checkFinished(13);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(1).getKeyFrame(this.fighter.stateTime));
        this.drawOffset(SpriteLayers.LAYER_MIDDLE, this.animations.get(13).getKeyFrame(this.fighter.stateTime), 1.2f, 0f);
    }
    @Override
    public void playSuper() {
        // The finish check runs on the overlay strip 24, which is drawn before body strip 23 on
        // the same layer.
        this.checkFinished(24);
        this.drawOffset(SpriteLayers.LAYER_MIDDLE, this.animations.get(24).getKeyFrame(this.fighter.stateTime), 1.5f, 0f);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(23).getKeyFrame(this.fighter.stateTime));
    }
    @Override
    public void playUltimate() {
        // The ultimate draws only strip 23, the same body strip playSuper uses.
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(23).getKeyFrame(this.fighter.stateTime));
    }
}
