/*
 * Sets up the second Boros form, following the same action scheme as BorosFormOne but with its own
 * frame numbers. The constructor loads "boros2", appends three looping effects and creates a
 * slightly wider secondary hitbox. Action 24 works on animation 21. Action 25 spawns the hitbox at
 * frame 7 of animation 22 and keeps it going while it lives. Actions 11 and 12 both call
 * moveAndCheckRange, whereas the first form sends action 11 through checkCounter.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

/**
 * Second Boros form. createPrevState returns BorosFormOne on the same fighter and match.
 */
public class BorosFormTwo extends FighterBase {

    public BorosFormTwo(GameContext ctx, Fighter fighter, FightMatch battle) {
        super(ctx, "boros2", fighter, battle);

        // These effects use LOOP, so getKeyFrame wraps to the first frame after the last, unlike
        // the first form's NORMAL effects, which hold their final frame.
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects3"), Animation.PlayMode.LOOP));

        this.rescaleFrames(this.scale);
        // Only the first value differs from BorosFormOne's array (1 instead of 2), and superFrame
        // is 1 here where the first form uses 6.
        frameLimits = new int[]{ 1, 2, 1, 2, 3, 1, 2 };
        superFrame = 1;

        fighter.crouch = true;
        fighter.createSecondaryHitbox(scale.x * 50, scale.x * 70, scale.y * 40, 25, 0);

        // At 0.05 s per frame, animation 0 runs twice as fast as the first form's 0.1 s.
        animations.get(0).setFrameDuration(0.05f);
        animations.get(21).setFrameDuration(0.04f);
        animations.get(22).setFrameDuration(0.04f);
    }

    @Override
    public void playUltimate() {
        // The third argument is 2.0f here against 1.5f in BorosFormOne; the layer and the
        // remaining arguments are the same.
        drawHitEffects(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT, 2.0f, 1.0f, 24, 23);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if(fighter.getAction() == 10) {
            checkCounter(5, 11, 2);
            return;
        }
        if(fighter.getAction() == 11) {
            moveAndCheckRange(0, 2, 10.0f, 12);
            return;
        }
        if(fighter.getAction() == 12) {
            moveAndCheckRange(0, 2, 10.0f, 13);
            return;
        }
        if(fighter.getAction() == 24) {
            // The second argument is 0 here rather than 5, the restart range is frames 5 to 11 of
            // animation 21, and contacts stop at frame 13.
            updateStateFlags(21, 0, superFrame, true, 1.0f);
            held = restartIfFrame(5, 11, 21, fighter.getState() == 15);
            if(getFrameIndexNow(21) == 13) {
                fighter.contacts.setPlaying(false);
                return;
            }
        }
        else if(fighter.getAction() == 25) {
            if(getFrameIndexNow(22) == 7) {
                // The spawn point sits 0.1 above the body's y, whereas the first form spawns at
                // the body position itself.
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.1f, fighter.getFacing());
                return;
            }
            if(getFrameIndexNow(22) > 7) {
                // Both frame arguments are 10, so the restart range is the single frame 10 while
                // the hitbox is not dead.
                restartIfFrame(10, 10, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            }
        }
    }

    @Override
    public void playAttack3() {
        checkFrame(11);
        checkFinished(11);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(11).getKeyFrame(fighter.stateTime));
    }

    @Override
    public FighterBase createPrevState(GameContext ctx) {
        return new BorosFormOne(ctx, this.fighter, match);
    }
}
