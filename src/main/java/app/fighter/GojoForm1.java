/*
 * Sets up the first Gojo form with one extra effect animation, a secondary hitbox and a super
 * frame of 12. update drives the super by the fighter's state and the ultimate by the frame index
 * of animation 22. playUltimate draws the secondary hitbox in front of the body frame.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class GojoForm1 extends FighterBase {

    public GojoForm1(GameContext gameInstance, Fighter fighter, FightMatch match) {
        super(gameInstance, "gojo1", fighter, match);

        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        this.rescaleFrames(this.scale);

        this.frameLimits = new int[]{2,1,1,6,8,2,2};

        fighter.createSecondaryHitbox(this.scale.x * 50, this.scale.x * 120, this.scale.y * 60, 23, 1);

        fighter.setChargeRangeLow(4.2F);

        // The super and ultimate animations are sped up to 0.03 s per frame, about 33 fps.
        this.animations.get(21).setFrameDuration(0.03F);
        this.animations.get(22).setFrameDuration(0.03F);

        // Animation 2 is switched to NORMAL so it plays once and holds its last frame.
        this.animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);

        fighter.crouch = true;

        this.superFrame = 12;
    }

    @Override
    public void playUltimate() {
        drawHitbox(this.fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        //SUPER ATTACK
        if (this.fighter.getAction() == 24) {
            this.updateFlags(21, 11, this.superFrame, 15, false);
            // held keeps restartIfFrame's result. The loop condition on frame 14 is true only
            // while the fighter's state is 15.
            this.held = this.restartIfFrame(14, 14, 21, this.fighter.getState() == 15);
        }

        //ULTIMATE ATTACK
        else if (this.fighter.getAction() == 25) {
            if(this.getFrameIndexNow(22) == 13) {
                this.fighter.secondaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y + 0.3F, this.fighter.getFacing());
            }
            else if(this.getFrameIndexNow(22) > 3){
                this.restartIfFrame(15, 16, 22, !this.fighter.secondaryHitbox.dead);
                this.checkFinishedReset(22);
            }
        }
    }
}
