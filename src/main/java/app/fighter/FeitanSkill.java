package app.fighter;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;

public class FeitanSkill extends FighterBase {

    
    public FeitanSkill(R.GameContext context, Fighter self, FightMatch match) {
        super(context, "feitan1", self, match);
        animations.add(new Animation(0.04f, atlas.createSprites("effects1"), Animation.PlayMode.LOOP));
        animations.add(new Animation(0.04f, atlas.createSprites("effects2"), Animation.PlayMode.NORMAL));
        rescaleFrames(scale);
        frameLimits = new int [] {1,2,2,3,1,1,1};
        self.crouch = true;
        // Feitan is the only one of these forms that sets fastAttack.
        self.fastAttack = true;
        self.canBounce = false;
        self.createPrimaryHitbox(50 * scale.x, 40 * scale.x, 90*scale.y , 23,0);
        self.createSecondaryHitbox(50 * scale.x, 110 * scale.x, 110*scale.y , 24,0);
        self.setBaseSpeed(2.2f);



        animations.get(0).setFrameDuration(0.10f);


    }

    @Override
    public void playUltimate() {
        // state >= 0 gates the whole projectile draw. The test compares positions projected onto
        // facing. For example, facing -1, body x 10 and hitbox x 5 give -6 < -5, so the hitbox
        // draws itself.
        if (self.secondaryHitbox.state >= 0) {
            // Past 4 units ahead the hitbox draws itself, closer in the last launch frame is shown
            if((self.body.getPosition().x + 4 * self.getFacing()) * self.getFacing() <(self.secondaryHitbox.body.getPosition().x * self.getFacing()) )
            drawHitbox(self.secondaryHitbox, SpriteLayers.LAYER_FRONT);
            else drawOffset(SpriteLayers.LAYER_FRONT,
                    animations.get(24).getKeyFrames()[animations.get(24).getKeyFrames().length-1],1.8f,0);
        }
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(22).getKeyFrame(self.stateTime));
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        // Action 12 calls checkCounter(4, 13, 1).
        if(self.getAction() == 12) checkCounter(4, 13, 1);
        else if(self.getAction() == 24) {
            if (getFrameIndexNow(21) == 4) {
                self.primaryHitbox.spawn(self.body.getPosition().x, self.body.getPosition().y, self.getFacing());
            } else if (getFrameIndexNow(21) > 4) {

                restartIfFrame(6, 7, 21, !self.primaryHitbox.dead);
                checkFinishedReset(21);
            }
        }else if(self.getAction() == 25) {
            // This range matches only frame 4. Frames 0 to 1 repeat until the animation finishes,
            // and only then is the projectile spawned.
            if (getFrameIndexNow(22) >= 4 && getFrameIndexNow(22) < 5) {
                startMove(SpriteLayers.LAYER_FRONT, 24, 1, 0);
                if (!restartIfFrame(0, 1, 22, !finished)) {
                    self.secondaryHitbox.spawn(self.body.getPosition().x + 2, self.body.getPosition().y, self.getFacing());
                    // The hitbox starts four frame durations into animation 24. That lines it up
                    // with frame 4, where the tryLoopEntity range below begins. At 0.04 s per
                    // frame this is 0.16 s.
                    self.secondaryHitbox.stateTime = animations.get(24).getFrameDuration() * 4;
                }
            } else if (getFrameIndexNow(22) >= 5) {
                // The projectile loops frames 4 to 7 while it lives. The fighter's animation 22
                // meanwhile repeats frames 6 to 7.
                tryLoopEntity(4, 7, !self.secondaryHitbox.dead, self.secondaryHitbox);
                restartIfFrame(6, 7, 22, !self.secondaryHitbox.dead);
                checkFinishedReset(22);
            }
        }
    }

    /**
     * Attack 5 draws animation 13 directly.
     */
    @Override
    public void playAttack5() {
        checkFrame(13);
        checkFinished(13);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE,animations.get(13).getKeyFrame(self.stateTime));
    }

    @Override
    public void playSuper() {
        drawHitbox(self.primaryHitbox,SpriteLayers.LAYER_FRONT);
        placeAndDraw(SpriteLayers.LAYER_MIDDLE, animations.get(21).getKeyFrame(self.stateTime));
    }

}
