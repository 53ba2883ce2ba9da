/*
 * The second of the paired Renji states, built from the "renji2" set with a looping second effect
 * strip and a secondary hitbox. createPrevState returns a new RenjiSpecialOne. Action 11 runs a
 * counter check. Action 24 updates state flags over animation 21, takes held from the restart
 * helper and turns contacts off at frame 13. Action 25 spawns the secondary hitbox at frame 12 of
 * animation 22 and then gates restarts on that hitbox staying alive.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class RenjiSpecialTwo extends FighterBase {
    /** Constructs the state, loads custom effects animations,
     * sets frame limits and enables secondary hitbox. */
    public RenjiSpecialTwo(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "renji2", fighter, match);
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation<>(0.06f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        rescaleFrames(scale);
        frameLimits = new int[]{2, 2, 3, 4, 3, 2, 1};
        superFrame = 4;
        fighter.crouch = true;
        fighter.flipped = true;
        fighter.setChargeRangeLow(3.3f);
        // With 0.04 s frames, key frame 13 of animation 21, where contacts go off, starts at 0.52
        // s of stateTime.
        animations.get(21).setFrameDuration(0.04f);
        animations.get(0).setFrameDuration(0.1f);
        fighter.createSecondaryHitbox(50*scale.x, 60*scale.x, 60*scale.y, 24, 1);
        fighter.setBaseSpeed(1.8f);
    }

    /** Creates the Renji special 1 state. */
    @Override
    public FighterBase createPrevState(GameContext context) { return new RenjiSpecialOne(context, fighter, this.match); }

    /** Runs restart logic, checks for finish and disables contacts. */
    @Override
    public void update(float delta) {
        super.update(delta);

        if (fighter.getAction() == 3) {
            restartIfFrame(1, 3, 2, true);
            return;
        } else if (fighter.getAction() == 11) {
            checkCounter(7, 12, 4);
            return;
        } else if (fighter.getAction() == 24) {
            updateStateFlags(21, 2, superFrame, true, 1.0f);
            // held is refreshed on every update of action 24. Frames 4 to 11 are the restart
            // range, and superFrame is 4, the start of that range.
            held = restartIfFrame(4, 11, 21, fighter.getState() == 15);
            if (getFrameIndexNow(21) == 13) {
                fighter.contacts.setPlaying(false);
            }
        } else if (fighter.getAction() == 25) {
            if (getFrameIndexNow(22) == 12) {
                // The hitbox appears 0.3 units below the body, lower than the 0.13 offset
                // RenjiSpecialOne uses.
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y-0.3f, fighter.getFacing());
            } else if (getFrameIndexNow(22) > 12) {
                restartIfFrame(13, 15, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            } else return;
        } else return;
    }

    /** Checks frame and finish of animation 12 and draws it. */
    @Override
    public void playAttack4() {
        checkFrame(12);
        checkFinished(12);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(12).getKeyFrame(fighter.stateTime));
    }

    /** Draws ultimate and hitbox effects. */
    @Override
    public void playUltimate() {
        // The hit frame goes on LAYER_BACK before the ultimate strip is placed on the middle
        // layer, so the strip draws over it.
        drawHitFrame(fighter.secondaryHitbox, SpriteLayers.LAYER_BACK, 1.8f, 23);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }

}
