/*
 * Grows, holds and shrinks a faded copy and a full copy of one sprite around a fighter's body
 * according to fighter.phase, queueing both on the back sprite layer. Each update call re-adds the
 * sprites, so it has to run every frame they should appear; phases other than 3 to 6 add nothing.
 * A charge sound plays once each time the phase 3 grow completes while the fighter has not hit.
 */
package screens;

import app.actors.Fighter;
import app.actors.FightMatch;
import app.actors.SpriteLayers;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class CoinEffect {
    float progress = 0.0F;
    float progressAlt = 0.0F;
    boolean triggered = false;
    Sprite ghostSprite;
    Sprite iconSprite;
    Animation animation;

    public CoinEffect(Sprite sprite, Animation animation) {
        this.ghostSprite = new Sprite(sprite);
        this.ghostSprite.setAlpha(0.4F);
        this.iconSprite = new Sprite(sprite);
        this.animation = animation;
    }

    /**
     * Returns current plus amount held within 0 to 1, so 0.9 plus 0.2 gives 1 and 0.1 minus 0.3
     * gives 0.
     */
    private float addClamped(float amount, float current) {
        float sum = current + amount;
        if (sum > 1.0F) {
            return 1.0F;
        }
        if (sum < 0.0F) {
            return 0.0F;
        }
        return sum;
    }

    public void update(FightMatch match, Fighter fighter, float delta) {
        if (fighter.phase == 3) {
            // At three units per second the sprites reach full size in a third of a second; the
            // bounds keep them centred on the body at 56 by 42 times progress.
            this.progress = addClamped(delta * 3.0F, this.progress);
            // progressAlt tracks progress here so the phase 5 and 6 shrink starts from the size
            // already reached.
            this.progressAlt = this.progress;
            this.ghostSprite.setBounds(fighter.body.getPosition().x - 28.0F * this.progress,
                    fighter.body.getPosition().y - 21.0F * this.progress, 56.0F * this.progress, 42.0F * this.progress);
            this.iconSprite.setBounds(fighter.body.getPosition().x - 28.0F * this.progress,
                    fighter.body.getPosition().y - 21.0F * this.progress, 56.0F * this.progress, 42.0F * this.progress);
            match.spriteLayers.add(SpriteLayers.LAYER_BACK, this.ghostSprite);
            match.spriteLayers.add(SpriteLayers.LAYER_BACK, this.iconSprite);
            // triggered keeps the sound from repeating on later frames; phase 4 clears it for the
            // next grow.
            if ((this.progress >= 1.0F) && (!this.triggered) && (!fighter.hasHit)) {
                this.triggered = true;
                GameRoot.playSound(GameRoot.chargePointSound);
            }
        } else {
            if (fighter.phase == 4) {
                this.progress = addClamped(-delta * 3.0F, this.progress);
                this.ghostSprite.setBounds(fighter.body.getPosition().x - 28.0F * this.progress,
                        fighter.body.getPosition().y - 21.0F * this.progress, 56.0F * this.progress, 42.0F * this.progress);
                match.spriteLayers.add(SpriteLayers.LAYER_BACK, this.ghostSprite);
                // In phase 4 only the faded copy shrinks; the full copy stays at 56 by 42.
                this.iconSprite.setBounds(fighter.body.getPosition().x - 28.0F,
                        fighter.body.getPosition().y - 21.0F, 56.0F, 42.0F);
                match.spriteLayers.add(SpriteLayers.LAYER_BACK, this.iconSprite);
                if (this.triggered) {
                    this.triggered = false;
                }
            } else {
                if ((fighter.phase == 5) || (fighter.phase == 6)) {
                    this.progressAlt = addClamped(-delta * 3.0F, this.progressAlt);
                    this.iconSprite.setBounds(fighter.body.getPosition().x - 28.0F * this.progressAlt,
                            fighter.body.getPosition().y - 21.0F * this.progressAlt, 56.0F * this.progressAlt, 42.0F * this.progressAlt);
                    match.spriteLayers.add(SpriteLayers.LAYER_BACK, this.iconSprite);
                }
            }
        }
    }
}
