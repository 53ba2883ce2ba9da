/*
 * Configures the fighter built from the "josuke1" atlas, with two effect strips. The super's hit
 * frames in animation 21 come from superHitFrames, and frames 9 to 14 loop while getState() is 15.
 * The ultimate drives strip 24 through startMove and animation 22 through state flags.
 * playUltimate draws those same two animations. The air attacks and attacks 4 and 5 each draw a
 * body animation with an offset overlay, and all of them sample fighter.stateTime.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class JosukeFighter extends FighterBase {
    int[] superHitFrames;

    public JosukeFighter(GameContext game, Fighter player, FightMatch world) {
        super(game, "josuke1", player, world);
        // These are hit frames of animation 21 for action 24. Frames 9 to 14 are also the range
        // restartIfFrame loops over while getState() is 15.
        this.superHitFrames = new int[] { 5, 9, 10, 11, 12, 13, 14 };

        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        this.rescaleFrames(this.scale);
        this.frameLimits = new int[] { 1, 3, 1, 2, 3, 1, 1 };
        this.superFrame = 5;
        this.ultimateFrame = 2;
        player.crouch = true;
        this.animations.get(0).setFrameDuration(0.1f);
        // NORMAL makes getKeyFrame hold the last frame of animation 2 rather than wrap.
        this.animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        if (this.fighter.getAction() == 11) {
            this.fighter.setWalkSpeed(2);
        } else if (this.fighter.getAction() == 12) {
            this.fighter.setWalkSpeed(3);
        } else if (this.fighter.getAction() == 24) {
            this.updateFlags(21, 3, this.superFrame, 15, true);
            this.checkFrameSet(21, this.superHitFrames);
            // Contacts stop from frame 14, but the hit-frame check above has already run on that
            // tick.
            if (this.getFrameIndexNow(21) >= 14)
                this.fighter.contacts.setPlaying(false);
            this.held = this.restartIfFrame(9, 14, 21, this.fighter.getState() == 15);
        } else if (this.fighter.getAction() == 25) {
            // startMove on strip 24 runs on every tick of action 25, with both numeric arguments
            // zero.
            this.startMove(SpriteLayers.LAYER_FRONT, 24, 0, 0);
            this.updateStateFlags(22, 1, this.ultimateFrame, true, 2.0f);
            // held is reassigned only after ultimateFrame 2. Before that it keeps its previous
            // value.
            if (this.getFrameIndexNow(22) > this.ultimateFrame)
                this.held = this.restartIfFrame(2, 9, 22, this.fighter.getState() == 15);
            if (this.getFrameIndexNow(22) >= 9) {
                this.fighter.contacts.setPlaying(false);
            }
        }
    }
    @Override
    public void playAirAttack1() {
        // The body sprite comes from animation 6 and the overlay from animation 14, shifted by
        // 0.5. Both sample the same stateTime.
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
    public void playAttack4() {
        // Attack 4 uses a hit window, while attack 5 below uses checkFrame. Both overlay animation
        // 1 at an offset of 1.2.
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
    public void playUltimate() {
        // Strip 24 is the same animation startMove drives in update. Animation 22 goes to the
        // front layer, 1.5 ahead.
        this.checkFinished(22);
        this.placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(24).getKeyFrame(this.fighter.stateTime));
        this.drawOffset(SpriteLayers.LAYER_FRONT, this.animations.get(22).getKeyFrame(this.fighter.stateTime), 1.5f, 0f);
    }
}
