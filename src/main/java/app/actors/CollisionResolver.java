/*
 * Resolves contact between two fighters each frame. resolve sends them down a clash path when
 * neither fighter has an active hitbox, and down a push path otherwise, where a fighter pushes
 * against the walker returned by the other's getAnyHitbox. Both paths read bounceImpulse and
 * bounceX, which computeBounce and computeBounceOff set, and both share soundTimer to pace dust.
 * Locks and saved states carry across frames, so one instance must persist between calls. Each
 * contest ends once clashTime passes 3 seconds, and comboCount then picks the winner.
 */
package app.actors;

import com.badlogic.gdx.physics.box2d.World;

import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.physics.box2d.RayCastCallback;

public class CollisionResolver {

    int                           contactCount= 0;
    float                         soundTimer  = 0f, bounceImpulse = 0;
    /**
     * bLocked guards the one-time push-back on a, and aLocked guards the one on b, while both
     * fighters are in state 15.
     */
    boolean                       aLocked     = false, bLocked = false;
    float                         bounceX     = 0;
    /**
     * These are the states held when the clash began; they are restored on the winner, or on both
     * fighters after a draw.
     */
    int                           stateA      = 0, stateB = 0;
    World                         world;
    RayCastCallback               callback;
    public Vector2                contactPoint;

    CollisionResolver(World world, RayCastCallback callback) {
        this.world = world;
        this.callback = callback;
        contactPoint = new Vector2();
    }

    /**
     * Emits at (bounceX + facing, body y) only while contacts is playing. After a change it emits
     * once per update step that returns 1; otherwise it emits once when the frame status is 1.
     */
    private void spawnDust(Fighter who, float delta) {
        if (who.contacts.isPlaying()) {
            if (who.contacts.changed) {
                while (who.contacts.update(delta) == 1)
                    who.emitHitAt(new Vector2(bounceX + who.getFacing(), who.body.getPosition().y));
            } else if (who.contacts.getFrameStatus() == 1)
                who.emitHitAt(new Vector2(bounceX + who.getFacing(), who.body.getPosition().y));
        }
    }

    /**
     * Facing fighters in states 12 or 13 start a clash only if each is counterable or hit-confirmed
     * and not blocked. Their states are saved so the winner can return to its own. The locks and
     * counter reset on every such frame.
     */
    private void resolveBump(Fighter a, Fighter b, float delta) {
        if ((a.getState() == 12 || a.getState() == 13) && (b.getState() == 12 || b.getState() == 13) && a.getFacing() != b.getFacing()) {
            if ((a.counterable || a.hitConfirmed) && !a.blocked && (b.counterable || b.hitConfirmed) && !b.blocked) {
                a.clashing = true;
                b.clashing = true;
                stateA = a.getState();
                stateB = b.getState();
                contactPoint.set(a.body.getPosition().x + a.getAttackRange() * a.getFacing(), a.body.getPosition().y);
                world.rayCast(callback, a.body.getPosition(), contactPoint);
            }
            // Clearing the locks lets the next state-15 frames push each fighter back once more.
            aLocked = false;
            bLocked = false;
            contactCount = 0;
        }
        if (a.getState() == 15 && b.getState() == 15) {
            if (!bLocked) {
                bLocked = true;
                a.body.applyLinearImpulse(bounceImpulse * (a.getFacing() * -1), 0f, a.body.getPosition().x, a.body.getPosition().y, true);
            }
            if (!aLocked) {
                aLocked = true;
                b.body.applyLinearImpulse(bounceImpulse * (b.getFacing() * -1), 0f, b.body.getPosition().x, b.body.getPosition().y, true);
            }
            if ((soundTimer += delta) > 0.05f) {
                soundTimer = 0f;
                spawnDust(a, delta);
                spawnDust(b, delta);
            }
            a.clashTime += delta;
            b.clashTime += delta;
            // Only a's clashTime is tested; b's grew by the same deltas and is zeroed along with
            // it.
            if (a.clashTime > 3) {
                a.clashTime = 0f;
                b.clashTime = 0f;
                a.setState(16);
                b.setState(16);
                a.contacts.setPlaying(false);
                b.contacts.setPlaying(false);
                aLocked = false;
                bLocked = false;
                // The higher comboCount wins. The loser takes attack 7 or 8 when the winner's
                // action is 24 or 25, and nothing for any other action, and is left in 16 apart
                // from whatever receiveAttack sets.
                if (a.comboCount > b.comboCount) { // a wins
                    if (a.getAction() == 24) b.receiveAttack(7, a.isFlipped());
                    else if (a.getAction() == 25) b.receiveAttack(8, a.isFlipped());
                    a.setState(stateA);
                    a.setInputHeld(false);
                } else if (a.comboCount < b.comboCount) { // b wins
                    if (b.getAction() == 24) a.receiveAttack(7, b.isFlipped());
                    else if (b.getAction() == 25) a.receiveAttack(8, b.isFlipped());
                    b.setState(stateB);
                    b.setInputHeld(false);
                } else { // DRAW
                    a.setState(stateA);
                    b.setState(stateB);
                    a.setInputHeld(false);
                    b.setInputHeld(false);
                }
                a.clashing = false;
                b.clashing = false;
            }
        }
    }

    private void resolveHit(Fighter hitting, Fighter over, float delta) {
        // From state 14 the fighter is knocked back against its facing by the impulse
        // computeBounceOff derives from the walker, then enters 15; later frames in 15 run the
        // timed contest below.
        if (hitting.getState() == 14 && over.getAnyHitbox() != null) {
            computeBounceOff(hitting, over.getAnyHitbox());
            hitting.body.applyLinearImpulse(bounceImpulse * (hitting.getFacing() * -1), 0f, hitting.body.getPosition().x, hitting.body.getPosition().y, true);
            hitting.setState(15);
            contactCount = 0;
        } else if (hitting.getState() == 15 && over.getAnyHitbox() != null) {
            if ((soundTimer += delta) > 0.1f) {
                soundTimer = 0f;
                spawnDust(hitting, delta);
            }
            if ((hitting.clashTime += delta) > 3) {
                hitting.clashTime = 0;
                over.clashTime = 0;
                hitting.contacts.setPlaying(false);
                over.contacts.setPlaying(false);
                hitting.setState(16);
                // The walker's waitFrames, raised by countStep, is the opposing score: a higher
                // comboCount turns the walker around, a lower one sets it to 2 and holds input,
                // and a tie sets it to 11.
                if (hitting.comboCount > over.getAnyHitbox().waitFrames) {
                    over.getAnyHitbox().turnAround();
                    hitting.setInputHeld(false);

                } else if (hitting.comboCount < over.getAnyHitbox().waitFrames) {
                    over.getAnyHitbox().setState(2);
                    hitting.setInputHeld(true);
                } else {
                    over.getAnyHitbox().setState(11);
                    hitting.setInputHeld(false);
                }
            }

        }
    }

    /**
     * Ranges 2 and 2 with halfWidths 1 and 1 give diff 3. At distance 1 the term (3 - 1) / 2 is 1,
     * so the impulse equals the multiplier, about 2.55. The abs makes a gap count the same as an
     * equal overlap.
     */
    public void computeBounce(Fighter a, Fighter b) {
        float diff = a.getAttackRange() + b.getAttackRange() - (a.halfWidth + b.halfWidth) / 2f;
        float dist = Math.abs(a.body.getPosition().x - b.body.getPosition().x);
        // Impulse grows sub-linearly with the overlap
        bounceImpulse = (float)(Math.pow(Math.abs((diff - dist) / 2), 0.4856) * 2.55430006980896);

        bounceX = a.body.getPosition().x + dist / 2 * a.getFacing();
    }

    public void computeBounceOff(Fighter a, Walker b) {
        // dist is the x of a's attack tip: x 0, range 2 and facing 1 give 2. A walker at x 3 is
        // then 1 away and gets about 2.55, while one within 0.1 gets no impulse.
        float dist = a.body.getPosition().x + a.getAttackRange() * a.getFacing();
        float distToB = Math.abs(dist - b.body.getPosition().x);
        if (distToB > 0.1f)
            bounceImpulse = (float)(Math.pow(distToB, 0.4856) * 2.55430006980896);
        else
            bounceImpulse = 0f;

        // spawnDust adds the facing back, so dust appears at the attack tip.
        bounceX = dist - a.getFacing();
    }

    public void resolve(Fighter a, Fighter b, float delta) {
        // The push path runs both ways because either fighter may be against the other's walker;
        // it tests getAnyHitbox, so each call acts on whichever side has one.
        if (a.getActiveHitbox() == null && b.getActiveHitbox() == null) {
            resolveBump(a, b, delta);
        } else {
            resolveHit(a, b, delta);
            resolveHit(b, a, delta);
        }
    }
}
