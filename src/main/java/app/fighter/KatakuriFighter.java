/*
 * Sets up Katakuri from the "katakuri1" atlas with one looping and one single-play effect, and
 * creates a primary hitbox rather than a secondary one. Compared with the Boros, Byakuya, Sasuke
 * and Shiryu files, the last two actions trade roles. Action 24 spawns the primary hitbox at frame
 * 4 of animation 21, and playSuper draws it. Action 25 runs a held charge on animation 22, gated
 * by state 15 and ultimateFrame. Once released, the charge moves the body during frames 3 to 7,
 * and a special hit from frame 12 on starts a front-layer move.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import app.core.GameContext;

public class KatakuriFighter extends FighterBase {

    public KatakuriFighter(GameContext ctx, Fighter fighter, FightMatch battle) {
        super(ctx, "katakuri1", fighter, battle);

        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        // Only this second effect uses NORMAL play mode and 0.08 s frames; the first loops at 0.04
        // s.
        animations.add(new Animation(0.08f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));

        this.rescaleFrames(this.scale);
        frameLimits = new int[]{ 3, 4, 3, 3, 5, 3, 1 };

        animations.get(0).setFrameDuration(0.1f);

        fighter.crouch = true;
        fighter.createPrimaryHitbox(scale.x * 50, scale.x * 80, scale.y * 90, 23, 0);
        fighter.setBaseSpeed(3.0f);
        // ultimateFrame 3 is both the value passed to updateStateFlags and the frame that action
        // 25 seeks to while state 15 holds.
        ultimateFrame = 3;
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if(fighter.getAction() == 3) {
            restartIfFrame(2, 5, 2, true);
            return;
        }
        if(fighter.getAction() == 9) {
            checkCounter(4, 10, 1);
            return;
        }
        if(fighter.getAction() == 11) {
            checkCounter(11, 12, 2);
            return;
        }
        if(fighter.getAction() == 24) {
            if(getFrameIndexNow(21) == 4) {
                // The hitbox appears at the body's current position and facing on each tick that
                // frame 4 of animation 21 is current.
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
                return;
            }
            if(getFrameIndexNow(21) > 4) {
                restartIfFrame(8, 8, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
            }
        }
        else if(fighter.getAction() == 25) {
            updateStateFlags(22, 3, ultimateFrame, true, 1.0f);
            if(fighter.getState() == 15) {
                // While state 15 holds, an animation still before frame 3 jumps forward; for
                // example frame 1 seeks straight to 3, and frames 3 and later are left alone
                // before the restart check at frame 12.
                if (getFrameIndexNow(22) < ultimateFrame) {
                    seekFrame(22, ultimateFrame);
                }
                held = restartIfFrame(12, 12, 22, true);
            }
            else {
                // Leaving state 15 clears held at once; moveSimpleCheck then gets true only for
                // frames 3 through 7, so a tick on frame 8 passes false.
                held = false;
                moveSimpleCheck(getFrameIndexNow(22) >= 3 && getFrameIndexNow(22) <= 7, 15.0f);
                // The front move on animation 24 needs both hitSpecial and frame 12 or later, and
                // the finish-and-reset check runs on the same tick.
                if(fighter.hitSpecial && getFrameIndexNow(22) >= 12) {
                    startMove(SpriteLayers.LAYER_FRONT, 24, 1.5f, 0);
                    checkFinishedReset(22);
                }
            }
            // This check sits outside the state test, so from frame 13 on contacts stop whichever
            // branch ran.
            if(getFrameIndexNow(22) >= 13)
                fighter.contacts.setPlaying(false);
        }
    }

    @Override
    public void playAttack2() {
        // playAttack2 and playAttack4 handle animations 10 and 12, the targets named by the
        // checkCounter calls for actions 9 and 11.
        checkFrame(10);
        checkFinished(10);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(10).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void playAttack4() {
        checkFrame(12);
        checkFinished(12);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(12).getKeyFrame(fighter.stateTime));
    }

    @Override
    public void playSuper() {
        drawHitbox(fighter.primaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(fighter.stateTime));
    }

}
