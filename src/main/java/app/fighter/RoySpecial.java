/*
 * A fighter state for the "roy1" set, with three appended effect strips and a primary hitbox.
 * Action 12 starts a move at frame 3 of animation 13. Action 24 spawns the primary hitbox at frame
 * 5 of animation 21 and passes frame 6 to the restart helper while the hitbox lives. Action 25
 * takes held from tryLoopAt, restarts frame 4 of animation 22 until finished, pins that animation
 * to ultimateFrame in state 15 and starts a move check from frame 3.
 */
package app.fighter;

import app.actors.FightMatch;
import app.actors.Fighter;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class RoySpecial extends FighterBase {

    /** Constructs the state, loads custom effects animations,
     * sets frame limits and enables hitbox. */
    public RoySpecial(GameContext context, Fighter fighter, FightMatch match){
        super(context, "roy1", fighter, match);
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation<>(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation<>(0.08f, atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int[]{3, 5, 2, 1, 5, 1, 1};
        ultimateFrame = 4;
        fighter.createPrimaryHitbox(1.5f, 100*scale.x, 60*scale.y, 24, 1);
        fighter.setChargeRangeHigh(5.0f);
        fighter.crouch = true;
        animations.get(0).setFrameDuration(0.1f);
        // With 0.04 s frames, key frame 5 of animation 21, the spawn frame, starts at 0.20 s of
        // stateTime.
        animations.get(21).setFrameDuration(0.04f);
    }

    /** Draws ultimate effects. */
    @Override
    public void playUltimate() { placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime)); }

    /** Runs movement, hitbox and restart logic based on current action and frame. */
    @Override
    public void update(float delta) {
        super.update(delta);

        if (fighter.getAction() == 12) {
            if (getFrameIndexNow(13) == 3) {
                startMove(SpriteLayers.LAYER_FRONT, 23, 2, 0);
                return;
            } else return;
        } else if (fighter.getAction() == 24) {
            if (getFrameIndexNow(21) == 5) {
                // The hitbox spawns 0.2 units below the body, in the fighter's facing.
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y-0.2f, fighter.getFacing());
                return;
            } else if (getFrameIndexNow(21) > 5 && getFrameIndexNow(21) <= 7) {
                restartIfFrame(6, 6, 21, !fighter.primaryHitbox.dead);
                return;
            } else return;
        } else if (fighter.getAction() == 25) {
            // held comes from tryLoopAt alone, and the restart call on the next line has its
            // result dropped.
            held = tryLoopAt(0, 1, 25, (fighter.getState()==15));
            restartIfFrame(4, 4, 22, !finished);
            // ultimateFrame is 4, the same frame the restart helper above gets as both bounds.
            if (fighter.getState() == 15) {
                seekFrame(22, ultimateFrame);
            }
            if (getFrameIndexNow(22) >= 3) {
                startMoveCheck(SpriteLayers.LAYER_FRONT, 3, 0, 0, 25, 0);
            } else return;
        } else return;
    }

    /** Checks for finish of the super animation and draws its hitbox and effects. */
    @Override
   public void playSuper() {
        checkFinished(21);
        drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

}
