/*
 * Sets up the fourth Gohan form. The constructor appends seven effect animations, rescales them,
 * sets frame limits and creates both hitboxes. update then steers moves by the fighter's action
 * code and by frame indices of animation 21 (super) and 22 (ultimate). At set frames it spawns
 * hitboxes, and loops are gated on whether those hitboxes are still alive. playSuper and
 * playUltimate draw the hitbox effects before the body frame.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class GohanForm4 extends FighterBase {

    public GohanForm4(GameContext gameInstance, Fighter fighter, FightMatch match) {
        super(gameInstance, "gohan4", fighter, match);

        // Effects 1-6 run at 0.04 s per frame (25 fps). Only effects4 uses NORMAL, so it plays
        // once and stays on its last frame instead of looping.
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects3"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects4"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects5"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects6"), Animation.PlayMode.LOOP));
        // effects7 runs faster, at 0.03 s per frame (about 33 fps).
        this.animations.add(new Animation(0.03f, this.atlas.createSprites("effects7"), Animation.PlayMode.LOOP));
        // Rescaling comes after all seven adds so the appended effects share the form's scale.
        this.rescaleFrames(this.scale);

        this.frameLimits = new int[]{3,2,2,1,3,2,2};

        // Both hitbox sizes follow the scale vector, so a larger form gets a proportionally larger
        // hit area.
        fighter.createPrimaryHitbox(this.scale.x * 50, this.scale.x * 80, this.scale.y * 40, 25, 0);
        fighter.createSecondaryHitbox(this.scale.x * 50, this.scale.x * 120, this.scale.y * 40, 29, 0);
        fighter.canBounce = false;
    }

    @Override
    public void playUltimate() {
        drawEffects(this.fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 3.8f, 28, 27);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        //BASIC ATTACK
        if(this.fighter.getAction() == 3) {
            this.restartIfFrame(1, 4, 2, true);
        }

        //BASIC COUNTER
        if(this.fighter.getAction() == 12) {
            this.checkCounter(7, 13, 2);
            return;
        }

        //SUPER ATTACK
        if(this.fighter.getAction() == 24) {
            if(this.getFrameIndexNow(21) == 3) {
                this.fighter.primaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y + 0.1F, this.fighter.getFacing());
            }
            else if(this.getFrameIndexNow(21) >= 3) {
                this.restartIfFrame(5, 5, 21, !this.fighter.primaryHitbox.dead);
                this.checkFinishedReset(21);
            }
        }

        //ULTIMATE ATTACK
        else if(this.fighter.getAction() == 25) {
            if(this.getFrameIndexNow(22) >= 3 && this.getFrameIndexNow(22) < 6) {
                this.startMove(SpriteLayers.LAYER_FRONT, 26, 0, 0);

                // The hitbox spawn and charge event happen only on updates where restartIfFrame
                // returns false, i.e. once the charge loop is no longer restarted.
                if(!this.restartIfFrame(3, 4, 22, !this.finished)) {

                    this.fighter.secondaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y, this.fighter.getFacing());
                    this.fighter.emitChargeEvent();
                }
            }
            else if(this.getFrameIndexNow(22) >= 6) {
                this.restartIfFrame(7, 8, 22, !this.fighter.secondaryHitbox.dead);
                this.checkFinishedReset(22);
            }
        }
    }

    @Override
    public void playAttack5() {
        checkFrame(13);
        checkFinished(13);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(13).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void playSuper() {
        drawEffects(this.fighter.primaryHitbox, SpriteLayers.LAYER_FRONT, 1.6f, 24, 23);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime));
    }
}
