/*
 * A fighter state for the "renji1" set, paired with RenjiSpecialTwo. createNextState builds that
 * state, and its createPrevState builds this one back, each with the same fighter and match.
 * Action 24 spawns the primary hitbox at frame 2 of animation 21 and gates restarts on it staying
 * alive. Action 25 updates flags, checks hitFrames, turns contacts off at frame 8 and takes held
 * from the restart helper.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class RenjiSpecialOne extends FighterBase {
    /**
     * Frames 3 and 7 of animation 22, passed to checkFrameSet during action 25.
     */
    int hitFrames[] = new int[]{3, 7};

    /** Constructs the state, loads custom effects animations,
     * sets frame limits and enables hitbox. */
    public RenjiSpecialOne(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "renji1", fighter, match);
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int[]{2, 2, 2, 2, 4, 2, 1};
        ultimateFrame = 2;
        fighter.setChargeRangeHigh(5.4f);
        fighter.crouch = true;
        fighter.flipped = true;
        fighter.createPrimaryHitbox(50*scale.x, 50*scale.x, 60*scale.y, 24, 2);
        animations.get(22).setFrameDuration(0.04f);
        animations.get(0).setFrameDuration(0.1f);
        fighter.setBaseSpeed(1.8f);
    }

    /** Creates the Renji special 2 state. */
    @Override
    public FighterBase createNextState(GameContext context) { return new RenjiSpecialTwo(context, fighter, this.match); }

    /** Runs restart logic, checks for finish and disables contacts based on current frame. */
    @Override
    public void update(float delta) {
        super.update(delta);

        if (fighter.getAction() == 3) {
            restartIfFrame(1, 3, 2, true);
            return;
        } else if (fighter.getAction() == 24) {
            if (getFrameIndexNow(21) == 2) {
                // The spawn point sits 0.13 units below the body, in the fighter's facing.
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y-0.13f, fighter.getFacing());
                return;
            } else if (getFrameIndexNow(21) > 2) {
                restartIfFrame(3, 3, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
                return;
            } else return;
        } else if (fighter.getAction() == 25) {
            updateFlags(22, 1, ultimateFrame, 8, true);
            checkFrameSet(22, hitFrames);
            if (getFrameIndexNow(22) == 8) {
                fighter.contacts.setPlaying(false);
            }
            // held takes the restart result over frames 2 to 8 of animation 22 in state 15.
            // ultimateFrame is also 2, the start of that range.
            held = (restartIfFrame(2, 8, 22, fighter.getState() == 15));
        }

    }

    /** Draws super hitbox and effects. */
    @Override
    public void playSuper() {
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
        drawAttackEffects(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT, 2.22f, 23, 0.7f);
    }

}
