/*
 * First Megumi form: three appended effect animations and a primary hitbox for the super. For
 * action 24, update starts a front-layer move on animation 23 at frame 3 of animation 21, spawns
 * the hitbox at frame 6, and then holds frame 7 while the hitbox lives. For action 25 it starts a
 * move on animation 25 and loops frame 7 of animation 22 while in state 15. It then stops contacts
 * at frame 11 and flags recovery once finished past that frame.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Megumi1Fighter extends FighterBase {
    /**
     * Frame indices handed to checkFrameSet for animation 22 during the ultimate.
     */
    int[] frames = new int[]{3, 7};

    public Megumi1Fighter(GameContext context, Fighter fighter, FightMatch match) {
        super(context, "megumi1", fighter, match);

        // Setup animations
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
        rescaleFrames(this.scale);
        frameLimits = new int[]{4, 3, 4, 4, 3, 3, 2};

        // Setup hitboxes
        fighter.createPrimaryHitbox(50*scale.x, 60*scale.x, 60*scale.y, 24, 0);
        fighter.setChargeRangeHigh(3.5f);
        animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);
        fighter.crouch = true;
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        if (fighter.getAction() == 24) {
            if (getFrameIndexNow(21) == 3) {
                startMove(SpriteLayers.LAYER_FRONT, 23, 1.5f, 0.15f);
            } else if (getFrameIndexNow(21) == 6) {
                // Spawned 0.15 above the body, matching the 0.15 passed to startMove at frame 3.
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y + 0.15f, fighter.getFacing());
            } else if (getFrameIndexNow(21) > 6) {
                restartIfFrame(7, 7, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
            }
        } else if (fighter.getAction() == 25) {
            updateFlags(22, 3, ultimateFrame, 23, true);
            checkFrameSet(22, frames);
            // Called on every tick of the ultimate, before the frame checks below, so the hold
            // applies whichever frame is current.
            held = restartIfFrame(7, 7, 22, fighter.getState() == 15);
            if(getFrameIndexNow(22) == 1) {
                startMove(SpriteLayers.LAYER_FRONT, 25, 2f, 0);
            } else if(getFrameIndexNow(22) == 11) {
                fighter.contacts.setPlaying(false);
            } else if(getFrameIndexNow(22) > 11 && finished) {
                fighter.recovering = true;
            }
        }
    }

    @Override
    public void playSuper() {
        drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }
}
