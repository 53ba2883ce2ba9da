/*
 * Sets up the "obito1" fighter with five effect animations, a secondary hitbox and a slower frame
 * duration for animations 9–15. Action 10 moves effect 24 after its windup, and action 12 slows
 * walking. The super repeats frames while effect 23 is early or state is 15. The ultimate plays
 * effect 25 on the back layer before spawning the secondary hitbox, then waits for that hitbox to
 * die. playUltimate also keeps a fixed frame of effect 25 drawn behind the fighter once that
 * effect has played.
 */
package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.core.GameContext;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

import static app.actors.SpriteLayers.LAYER_BACK;
import static app.actors.SpriteLayers.LAYER_FRONT;
import static app.actors.SpriteLayers.LAYER_MIDDLE;

public class ObitoFighter extends FighterBase {

    public ObitoFighter(GameContext context, Fighter fighter, FightMatch battle) {
        super(context, "obito1", fighter, battle);

        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects3"), Animation.PlayMode.NORMAL));
        // Unlike the other effects, this fourth strip uses a 0.06 frame duration.
        animations.add(new Animation(0.06f, atlas.createSprites("effects4"), Animation.PlayMode.NORMAL));
        animations.add(new Animation(0.04f, atlas.createSprites("effects5"), Animation.PlayMode.NORMAL));

        rescaleFrames(scale);
        frameLimits = new int[]{1, 1, 2, 2, 2, 2, 1};
        fighter.createSecondaryHitbox(100*scale.x, 110*scale.x, 60*scale.y, 27, 1);

        superFrame = 3;
        fighter.crouch = true;
        fighter.setChargeRangeLow(8f);

        animations.get(0).setFrameDuration(0.1f);
        animations.get(2).setPlayMode(Animation.PlayMode.NORMAL);

        // The loop bound is exclusive, so animations 9 through 15 get 0.06 seconds per frame.
        for (int i = 9; i < 16; i++) {
            animations.get(i).setFrameDuration(0.06f);
        }
    }

    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox, LAYER_FRONT);
        placeAndDraw(LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
        // After frame 8 of the ultimate, or once finished is set, frame index 7 of animation 25 is
        // drawn on the back layer.
        if (getFrameIndexNow(22) > 8 || finished)
           placeAndDraw(LAYER_BACK, animations.get(25).getKeyFrames()[7]);
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);

        if (fighter.getAction() == 10) {
            fighter.setWalkSpeed(3f);

            // Past frame 2 of animation 11, effect 24 moves with values 3.8 and 0.1, and the tick
            // ends early.
            if (getFrameIndexNow(11) > 2) {
                startMove(LAYER_FRONT, 24, 3.8f, 0.1f);
                return;
            }
        } else if (fighter.getAction() == 12) {
            fighter.setWalkSpeed(2.8f);
        } else if (fighter.getAction() == 24) {
            updateStateFlags(21, 1, superFrame, true, 0.5f);

            // Frames 3–4 repeat while state is 15 or effect 23 has not passed frame 8. Once that
            // effect passes frame 8, contacts stop and update returns.
            restartIfFrame(3, 4, 21, fighter.getState() == 15 || getFrameIndex(23) <= 8);
            held = tryLoopAt(3, 8, 23, fighter.getState() == 15);

            if (getFrameIndexNow(21) >= 2) {
                startMove(LAYER_FRONT, 23, 5.2f, 1.5f);
                if (getFrameIndex(23) > 8) { fighter.contacts.setPlaying(false); return;}
            }
        } else if (fighter.getAction() == 25) {

            // Frames 7–9 run effect 25 on the back layer with zero values. If the frame-8 restart
            // (requested while that effect is unfinished) reports true, the method returns before
            // the secondary hitbox is spawned.
            if (getFrameIndexNow(22) >= 7 && getFrameIndexNow(22) <= 9) {
                startMove(LAYER_BACK, 25, 0, 0);
                if (restartIfFrame(8, 8, 22, !finished)) return;
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(22) > 9) {
                // Frame 10 repeats while the secondary hitbox is alive.
                restartIfFrame(10, 10, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            }
        }
    }
}
