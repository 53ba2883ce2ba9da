/*
 * Defines the second form in the Ichigo chain and has the same structure as the first form. The
 * secondary hitbox is wider here. Action 11 uses a counter check, and the two special moves run on
 * separate animations: 21 for the super and 22 for the ultimate. createPrevState returns to
 * Ichigo1State and createNextState advances to Ichigo3State, and both pass on the same fighter and
 * match.
 */
package app.fighter;

import app.core.GameContext;
import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class Ichigo2State extends FighterBase {
    
    public Ichigo2State(GameContext game, Fighter fighter, FightMatch context) {
        super(game, "ichigo2", fighter, context);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.LOOP));
        rescaleFrames(scale);
        frameLimits = new int[]{2,2,2,2,2,1,2};
        fighter.crouch = true;
        fighter.flipped = true;
        // The primary is 60 scaled units wide and the secondary 80, where the first form used 50
        // and 55.
        fighter.createPrimaryHitbox(50*scale.x, 60*scale.x, 90*scale.y, 23, 0);
        fighter.createSecondaryHitbox(50*scale.x, 80*scale.x, 90*scale.y, 24, 0);
        // The speed of animation 22 is set only after rescaleFrames has run. animations.get(22)
        // needs the list to hold at least 23 entries by this point.
        animations.get(22).setFrameDuration(0.04f);
        fighter.setBaseSpeed(2.2f);
    }

    @Override
    public FighterBase createNextState(GameContext game) {
        return new Ichigo3State(game, fighter, match);
    }
    
    @Override
    public void playUltimate() {
        drawHitbox(fighter.secondaryHitbox, SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(fighter.stateTime));
    }
    
    @Override
    public void update(float delta) {
        // check proejctiles
        super.update(delta);
        if (fighter.getAction() == 3) {
            restartIfFrame(4, 5, 2, true);
        } else if (fighter.getAction() == 11) {
            checkCounter(6, 12, 4);
        } else if (fighter.getAction() == 24) {
            // The super spawns its hitbox at frame 3 of animation 21, which is five frames earlier
            // than the first form's frame 8.
            if (getFrameIndexNow(21) == 3) {
                fighter.primaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(21) > 3){
                // Start and end are both 5, so the restart names a single frame, and it applies
                // only while the primary hitbox is alive.
                restartIfFrame(5, 5, 21, !fighter.primaryHitbox.dead);
                checkFinishedReset(21);
            }
        } else if (fighter.getAction() == 25) {
            // The ultimate is timed on animation 22 rather than 21. It spawns at frame 11 and
            // restarts at frame 12, so playUltimate also draws from animation 22.
            if (getFrameIndexNow(22) == 11) {
                fighter.secondaryHitbox.spawn(fighter.body.getPosition().x, fighter.body.getPosition().y, fighter.getFacing());
            } else if (getFrameIndexNow(22) > 11){
                restartIfFrame(12, 12, 22, !fighter.secondaryHitbox.dead);
                checkFinishedReset(22);
            }
        }
    }
    
    /**
     * Attack 4 both checks and draws animation 12. checkFrame and checkFinished run before the
     * draw on every call.
     */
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

    @Override
    public FighterBase createPrevState(GameContext game) {
        return new Ichigo1State(game, fighter, match);
    }
}
