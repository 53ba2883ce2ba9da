/*
 * Sets up the first Goku form and its hand-off to GokuForm2. update advances the counter, basic,
 * super and ultimate moves by action code and frame index. The super spawns the primary hitbox at
 * frame 10 and loops while it lives. The ultimate runs a charge phase that spawns the secondary
 * hitbox, then a travel phase started after resetPhase, then recovery. createNextState builds the
 * next form with its clock already advanced.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;

public class GokuForm1 extends FighterBase {

    public GokuForm1(GameContext gameInstance, Fighter fighter, FightMatch match) {
        super(gameInstance, "goku1", fighter, match);

        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects4"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects5"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.04f, this.atlas.createSprites("effects6"), Animation.PlayMode.LOOP));
        this.animations.add(new Animation(0.03f, this.atlas.createSprites("effects7"), Animation.PlayMode.NORMAL));
        this.rescaleFrames(this.scale);

        this.frameLimits = new int[]{3,3,2,3,3,2,3};

        fighter.createPrimaryHitbox(this.scale.x * 50, this.scale.x * 100, this.scale.y * 40, 23, 1);
        fighter.createSecondaryHitbox(this.scale.x * 50, this.scale.x * 30, this.scale.y * 40, 28, 0);
        fighter.canBounce = false;
        fighter.spawnOffset = -0.05F;

        fighter.grounded = false;
    }

    @Override
    public FighterBase createNextState(GameContext main) {
        GokuForm2 form2 = new GokuForm2(main, this.fighter, this.match);
        // Starts the new form five frame durations into its animation 0. At 0.04 s per frame that
        // would be 0.2 s, skipping the opening frames.
        this.fighter.stateTime = form2.animations.get(0).getFrameDuration() * 5;
        return form2;
    }

    @Override
    public void playUltimate() {
        drawEffects(this.fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 1.8f, 27, 26);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(22).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        //BASIC COUNTER
        if (this.fighter.getAction() == 9) {
            this.checkCounter(7, 10, 2);
            return;
        }

        //BASIC ATTACK
        else if(this.fighter.getAction() == 3) {
            this.restartIfFrame(2, 5, 2, true);
        }

        //SUPER ATTACK
        if (this.fighter.getAction() == 24) {
            if(this.getFrameIndexNow(21) == 10) {
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.15f, this.fighter.getFacing());
            }
            else if(this.getFrameIndexNow(21) >= 11) {
                // Recovery starts only when the 11-12 loop is no longer restarted and the
                // animation has finished.
                this.tryLoopEntity(2, 4, true, this.fighter.primaryHitbox);
                if(!this.restartIfFrame(11, 12, 21, !fighter.primaryHitbox.dead) && this.finished) {
                    this.fighter.recovering = true;
                }
            }
        }

        //ULTIMATE ATTACK
        else if (this.fighter.getAction() == 25) {
            // Frames 3-4 are the charge phase. The front effect plays at offset (-0.3, -0.05), and
            // the hitbox spawns with a charge event once restartIfFrame returns false.
            if(this.getFrameIndexNow(22) >= 3 && this.getFrameIndexNow(22) < 5) {
                this.startMove(SpriteLayers.LAYER_FRONT, 25, -0.3F, -0.05F);
                if(!this.restartIfFrame(3, 3, 22, !this.finished)) {
                    this.fighter.secondaryHitbox.spawn(this.fighter.body.getPosition().x, this.fighter.body.getPosition().y, this.fighter.getFacing());
                    this.fighter.emitChargeEvent();
                }
            }
            else if(this.getFrameIndexNow(22) >= 5 && this.getFrameIndexNow(22) <= 7) {
                // When the 5-6 loop ends, resetPhase runs before the middle-layer effect 29 starts
                // at offset 1.8.
                if(!this.restartIfFrame(5, 6, 22, !this.fighter.secondaryHitbox.dead)) {
                    this.resetPhase();
                    this.startMove(SpriteLayers.LAYER_MIDDLE, 29, 1.8F, 0);
                }
            }
            else if(this.getFrameIndexNow(22) > 7 && this.finished) {
                this.fighter.recovering = true;
            }
        }
    }

    @Override
    public void playAttack2() {
        checkFrame(10);
        checkFinished(10);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(10).getKeyFrame(this.fighter.stateTime));
    }

    @Override
    public void playSuper() {
        drawHitbox(this.fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, this.animations.get(21).getKeyFrame(this.fighter.stateTime));
    }
}
