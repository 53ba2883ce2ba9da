/*
 * Runs one Box2D-driven fighter whose behaviour is held in integer state, action and subState
 * codes. Input commands go through tryCommand into start methods, and update(delta) then drives
 * each frame in a fixed order: airborne checks, combo windows and ray casts, state timeouts,
 * hitbox updates, continuous actions, periodic Ticker callbacks and finally the phase sequence.
 * Hits land when this fighter's ray cast reports the other fighter's fixture in reportRayFixture
 * and calls that fighter's handleHit, with the attacker's subState as the strength. Visual events
 * are queued as Particle objects on game.pendingEvents, and their ids are kept in pendingEventA to
 * D so cancelPendingEvents can remove them later. Health, energy, rage and shield are capped
 * counters, changed by hits and by the Ticker callbacks.
 */
package app.actors;

import app.effect.Particle;
import app.fighter.FighterBase;
import app.timer.Ticker;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

import screens.CoinEffect;
import screens.GameRoot;

import java.util.ArrayList;

/**
 * Implements RayCastCallback so that world.rayCast(this, ...) reports back to reportRayFixture.
 * Box2D reports fixtures along the ray in no set order, so the callback cannot assume the first
 * report is the nearest.
 */
public class Fighter implements RayCastCallback
{

    /**
     * Built by createBody in the constructor. Its fixture's user data is this object, which is how
     * reportRayFixture recognises a Fighter.
     */
    public Body body;
    /**
     * Stays null until createPrimaryHitbox runs. A Walker whose state is -1 is treated as inactive
     * by getAnyHitbox, updateHitbox and resetAttackState.
     */
    public Walker primaryHitbox;
    public Walker secondaryHitbox;
    /**
     * handleHit and resetActionState call form.resetPhase() with no null check, so this must be
     * assigned before either runs.
     */
    public FighterBase form;
    private int state;
    /**
     * Only written through setAction, which zeroes stateTime when the value changes. Timed checks
     * such as actionDuration and the 0.15 perfect-guard window therefore count from the last
     * action change.
     */
    private int action;
    /**
     * setAction assigns this on every call, so setting the same action twice leaves previousAction
     * equal to the current action.
     */
    public int previousAction;
    /**
     * Set when an attack, special, landing or knockdown starts. updateState resets the action once
     * locked and recovering are both true.
     */
    public boolean locked;
    public CoinEffect coinEffect;

    private final float jumpSpeed = 10f;
    private final float dashDistance = 4f;
    private final float attackRange = 8f;

    private final float hurtRadius = 6f;
    /**
     * resetActionState restores walkSpeed to this value through setWalkSpeed, which also moves the
     * ray target.
     */
    public float baseSpeed = 1.5f;
    private boolean airborne = false;
    /**
     * Used as a +1 or -1 multiplier for impulses, ray targets and teleports. pushForward and
     * pushBackward treat any value other than -1 as the positive direction.
     */
    private int facing = 1;

    /**
     * Copied into facing every frame while in state 0 and on each resetActionState. handleHit
     * reads the opponent's value to choose push directions.
     */
    public int moveDirection = 1;
    /**
     * Grows by delta in update and is zeroed by setAction, so it measures time in the current
     * action.
     */
    public float stateTime = 0f;
    /**
     * Stored by update because reportRayFixture gets no delta but must advance contacts.
     */
    float lastDelta = 0;
    public boolean recovering = false;
    /**
     * Set by handleHit and startKnockdown as multiples of hitDuration (0.6): 0.6, 1.2 or 3.0.
     * updateState ends state 8 and state 10 once stateTime reaches it.
     */
    private float actionDuration = 0f;

    public boolean onPlatform = false;
    boolean droppingThrough = false;

    /**
     * Shared by the combo window (subStates 1 to 4) and the input windows of states 5 and 6 in
     * tickActionTimers. advanceSubState and resetAttackState zero it.
     */
    private float animTimer = 0f;
    public int inputCommand = 0;
    /**
     * Passed by reportRayFixture as the hit strength. The chain gives 1 to 3, state 5 gives 4,
     * state 6 gives 5 or 6, and the specials give 7 and 8, which map to magnitudes 15, 25, 45 and
     * 100 in handleHit.
     */
    private int subState = 0;
    private float walkSpeed = 1.5f;
    private float hitDuration = 0.6f;
    /**
     * End point of the ray cast in tickActionTimers. Rewritten by setWalkSpeed, the charge range
     * setters, startAttack, startRetreat, the specials and pushForward.
     */
    private Vector2 target = new Vector2();
    public boolean counterable = false;
    public boolean hitConfirmed = false;
    /**
     * Once set in reportRayFixture, later reports in the same action deliver no more hits until
     * resetActionState clears it.
     */
    boolean blocked = false;
    private float chargeRangeLow = 3.7f;
    private float chargeRangeHigh = 3.7f;
    /**
     * Set by the second jump in startJump and cleared by land, which allows one extra push per
     * airborne stretch.
     */
    boolean airJumpUsed = false;
    private boolean canCounter = false;
    public boolean touchingWall = false;
    public boolean charged = false;
    public boolean canBounce = true;
    public boolean flipped = false;
    public boolean reversed = false;
    boolean touchingOpponent = false;
    int comboCount = 0;
    float clashTime = 0;
    public boolean inputBuffered = false;
    public float startX = 0f;
    /**
     * -80 marks that the dash ray has crossed no fighter. Each dash stores -80 before casting, and
     * reportRayFixture replaces it with the x of the crossing point, which updateSlide then uses
     * to stop beside the opponent.
     */
    public float targetX = -80f;
    /**
     * Dash end point, 7 units from the start position. The same 7 is the distance limit in
     * updateSlide.
     */
    Vector2 dashTarget = new Vector2();
    boolean canGuard  = true;
    public boolean countering = false;
    public boolean guardReleased = false;
    /**
     * Raw list holding Ticker objects only. tickTimers casts each element, so anything else added
     * here would throw a ClassCastException.
     */
    public ArrayList timers = new ArrayList();

    /**
     * Set by applyDamage to the last value applied. tryCounter refunds it through
     * applyDamage(-lastDamage) before resetActionState zeroes it.
     */
    private int lastDamage = 0;
    public boolean recentHit = false;
    /**
     * applyDamage sets it to 1 when health reaches 0. handleHit, respondToOpponent and updateState
     * then skip their reactions.
     */
    int hitStop = 0;
    public boolean airDashed = false;
    public boolean hitConnected = false;

    public boolean grounded = true;
    public boolean crouch = false;

    /**
     * Id of a queued Particle, or -1 when none is queued. Set from the last element of
     * pendingEvents right after adding, and cleared by storing the -1 returned by removeEventById.
     */
    public int pendingEventA = -1;

    public int pendingEventB = -1;
    public int pendingEventC = -1;
    public int pendingEventD = -1;

    public float spawnOffset = 0f;

    /**
     * Runs 0 to 6. It becomes 1 at health 200 or less in applyDamage, 2 in advanceFinisher, 3 and
     * 4 in updatePhase, 5 in tickFinisherTimer and 6 in updatePhase again. While it is 4, hits
     * this fighter lands are scaled by 1.2.
     */
    public int phase = 0;
    public boolean hasHit = false;
    public boolean invulnerable = false;
    int cooldown = 0;
    /**
     * Increased by recordHit when this fighter's hit lands on the opponent, and zeroed whenever
     * this fighter is hit.
     */
    public int comboHits = 0;
    public boolean comboOpen = true;
    /**
     * Zeroed by recordHit and raised by 4 per Ticker tick up to 12, which takes three ticks.
     */
    public int comboFrames = 0;
    public int maxCombo = 0;
    public int lightHits = 0;
    public int heavyHits = 0;
    public int specialHits = 0;
    public int knockouts = 0;
    public int totalBlocked = 0;
    public int totalDamage = 0;

    public boolean resting = false;
    public boolean stunned = false;

    long loopSoundId = -1; // -1 = not playing

    public boolean perfectGuard = false;
    public int lastHitStrength = 0;
    /**
     * Raised by applyDamage and set equal to health when a single hit is at least the remaining
     * health. It drains by 2 per tick once meterDecay has run out.
     */
    public int meter = 0;
    /**
     * Reset to 0.6 on each applyDamage. The 0.02 Ticker subtracts 0.02 each tick, so about 30
     * ticks pass before meter starts draining.
     */
    float meterDecay = 0f;
    public boolean hitSpecial = false;
    /**
     * Replaced by a new instance in every resetActionState. Whether it is playing decides in
     * reportRayFixture between one hit per action and several, and it is passed to handleHit as
     * the special flag.
     */
    public FrameAnimation contacts = new FrameAnimation();
    public boolean clashing = false;
    public FightMatch game;
    private World world;
    /**
     * Holds the width argument, which createBody passes to setAsBox as a half extent. Teleports
     * use halfWidth * 2 as the spacing between fighters.
     */
    public float halfWidth;
    public float halfHeight;
    /**
     * Compared with other fighters' playerOne in team matches and with Walker.flipped when
     * checking ray hits on a Walker.
     */
    boolean playerOne;
    /**
     * Starts at 480 and floors at 0 in applyDamage. A negative damage value from tryCounter can
     * raise it.
     */
    public int health;
    /**
     * Starts at and is capped at 235 by addEnergy and regenEnergy. Dashes cost 10, special A costs
     * 40 and special B costs 100.
     */
    public int energy;
    /**
     * Capped at 240 by regenRage. reduceRage removes it in units of 60, and tryCounter needs at
     * least 60.
     */
    public int rage;
    /**
     * Capped at 150. recoverShield adds 4 per tick and drainShield subtracts guarded damage.
     */
    public int shield;
    /**
     * Counts up to 25 in phase 1 while fully charged, drops by 5 on entering phase 4, and counts
     * down to 0 in phase 4 before phase 5.
     */
    public int bonusCounter;


    /**
     * createBody runs before game is stored and takes the world straight from the game argument.
     * The stats are seeded at their caps except bonusCounter.
     */
    public Fighter(float x, float y, float width, float height, final  FightMatch game, final boolean playerOne)
    {

        createBody(x, y, width, height, game.world);
        this.game = game;
        this.world = game.world;
        this.halfWidth = width;
        this.halfHeight = height;
        this.playerOne = playerOne;
        health = 480;
        energy = 235;
        rage = 240;
        shield = 150;
        bonusCounter = 0;
        setState(0);
        setAction(0);

        initTimers();
    }

    /**
     * Each Ticker wraps one callback. tickTimers advances all of them from update after
     * updateAction, so the callbacks see the state left by that frame's input and action handling.
     */
    private void initTimers()
    {
        timers.add(new Ticker(new Ticker.TickListener() {
            @Override
            public void onTick() {
                recoverShield();
            }
        }));
        timers.add(new Ticker(new Ticker.TickListener() {
            @Override
            public void onTick() {
                regenRage();
            }
        }, 0.4f));
        timers.add(new Ticker(new Ticker.TickListener() {
            @Override
            public void onTick() {
                if(recentHit) recentHit = false;
            }
        }, 0.4f));
        timers.add(new Ticker(new Ticker.TickListener() {
            @Override
            public void onTick() {
                // Meter only drains after meterDecay has been run down from the 0.6 that
                // applyDamage sets. Max keeps meter from going below 0: a meter of 1 becomes 0,
                // not -1.
                if(meter > 0)
                {
                    meterDecay -= 0.02;
                    if(meterDecay <= 0)
                    {
                        meter = Math.max(0, meter - 2);
                    }
                }
            }
        }, 0.02f));
        timers.add(new Ticker(new Ticker.TickListener() {
            @Override
            public void onTick() {
                // Counts 0, 4, 8, 12 over three ticks after recordHit zeroes it, then holds at 12.
                if(comboFrames < 12)
                {
                    comboFrames += 4;
                }
            }
        }, 0.02f));
        timers.add(new Ticker(new Ticker.TickListener() {
            @Override
            public void onTick() {
                regenEnergy();
            }
        }, 0.02f));
        timers.add(new Ticker(new Ticker.TickListener() {
            @Override
            public void onTick() {
                advanceFinisher();
            }
        }, 0.1f));
        timers.add(new Ticker(new Ticker.TickListener() {
            @Override
            public void onTick() {
                tickFinisherTimer();
            }
        }, 1f));
        timers.add(new Ticker(new Ticker.TickListener() {
            @Override
            public void onTick() {
                updateCharge();
            }
        }, 0.3f));
    }


    /**
     * Called on the defender by the attacker's reportRayFixture, and locally by receiveHeavyHit
     * and receiveAttack. It maps strength to a damage magnitude, then takes the guard path in
     * state 4 or while countering. Otherwise, outside states 9 to 11, it applies damage and picks
     * a hit reaction by strength.
     */
    private void handleHit(int strength, boolean special, boolean altEffect)
    {
        lastHitStrength = strength;

        int magnitude;
        // Strength 3 or below, including 0 and negative values, gives 15; 4 to 6 give 25; 7 gives
        // 45; 8 gives 100; 9 and above give 0.
        if(strength <= 3)
        {
            magnitude = 15;
        }
        else if(strength <= 6)
        {
            magnitude = 25;
        }
        else if(strength == 7)
        {
            magnitude = 45;
        }
        else if(strength == 8)
        {
            magnitude = 100;
        }
        else{
            magnitude = 0;
        }

        // The compound assignment truncates back to int: 15 becomes 18, 25 becomes 30, 45 becomes
        // 54 and 100 becomes 120.
        if(getOpponent(this).phase == 4)
        {
            magnitude *= 1.2f;
        }

        // Removes this fighter's own queued A to D events and stops the charge sound before any
        // reaction, so a hit interrupts a charge or guard visual. The defender's combo count is
        // zeroed as well.
        cancelPendingEvents();
        comboHits = 0;

        // Guard path. State 4 is set by startGuard, and countering can carry the block over after
        // a reset.
        if(getState() == 4 || countering)
        {
            // A guarded hit zeroes the attacker's combo count, so recordHit is not called on this
            // path.
            getOpponent(this).comboHits = 0;
            countering = true;

            // A block within 0.15 of the last action change sets perfectGuard, which moves the
            // whole magnitude into totalBlocked instead of the shield.
            if (stateTime < 0.15f)
            {
                perfectGuard = true;
            }
            // Only a perfect guard against strength 9 queues these two events. One points against
            // facing, the other is offset by spawnOffset from the body.
            if (perfectGuard && strength == 9)
            {
                game.pendingEvents.add(new Particle(body.getPosition(), 14, -getFacing()));
                game.pendingEvents.add(new Particle(new Vector2(body.getPosition().x + spawnOffset, body.getPosition().y), 1, getFacing()));
            }

            // Specials and strength 9 never touch the shield. Example: strength 5 with no perfect
            // guard calls drainShield(25), taking a full shield from 150 to 125, and adds 25 to
            // totalDamage. With a perfect guard, drainShield(0) is called, which still breaks the
            // guard if the shield is already 0.
            if(!special && strength != 9)
            {
                if(perfectGuard && magnitude != 0)
                {
                    perfectGuard = false;
                    totalBlocked += magnitude;
                    magnitude = 0;
                }
                // Cleared after a normal guarded hit, so only special or strength-9 hits leave
                // countering set for the next one.
                countering = false;

                drainShield(magnitude);
                totalDamage += magnitude;

            }

            // Effects and the guard-break reaction are skipped once hitStop is 1.
            if(getHitStop() != 1)
            {
                GameRoot.playSound(GameRoot.guardHitSound);

                if(strength > 6)
                {
                    game.pendingEvents.add(new Particle(body.getPosition(), 10, getFacing()));
                }
                else{
                    game.pendingEvents.add(new Particle(body.getPosition(), 12, getFacing()));
                }

                // State 17 can only come from drainShield in this same call, so a hit that breaks
                // the guard becomes a hit reaction at once. Facing is resynced first, and the
                // knockback impulse of -8 * mass * facing then pushes the fighter away from the
                // direction it faces.
                if(getState() == 17) {

                    setFacing(getMoveDirection());
                    resetAttackState();

                    // 0.6 * 5 = 3.0 is set for both the launched and the staggered guard-break
                    // outcome.
                    actionDuration = hitDuration * 5f;

                    if (strength > 6)
                    {
                        setState(9);
                        body.applyLinearImpulse(body.getMass() * -8f * getFacing(), body.getMass() * 3f, body.getPosition().x, body.getPosition().y, true);
                        return;
                    }

                    setState(8);
                    setAction(18);
                }
            }

        }
        else if(getState() != 9 && getState() != 10 && getState() != 11)
        {
            // In states 12 or 13 with counterable set, a hit from an opponent facing the other way
            // produces only a spark: no damage and no stats are recorded.
            if(counterable && (getState() == 12  || getState() == 13) && (facing != getOpponent(this).facing))
            {
                game.pendingEvents.add(new Particle(body.getPosition(), 10, getFacing()));
            }
            else
            {
                // Stats go to the attacker. Strengths up to 6 count as light, 7 as heavy and 8 as
                // special, and 9 and above add to none of them.
                getOpponent(this).recordHit();

                if(strength <= 6)
                {
                    getOpponent(this).lightHits += 1;
                }
                else if(strength == 7)
                {
                    getOpponent(this).heavyHits += 1;
                }
                else if(strength == 8)
                {
                    getOpponent(this).specialHits += 1;
                }

                // reportRayFixture passes contacts.isPlaying() as special, so the hits of a
                // multi-contact attack cause reactions but no health loss.
                if(!special)
                {
                    applyDamage(magnitude);
                }

                // applyDamage already started a knockdown and set hitStop when health reached 0,
                // so returning here keeps that reaction from being replaced.
                if(getHitStop() == 1) return;

                form.resetPhase();

                setState(8);

                resetAttackState();

                // Picks the reaction. For example, strength 2 gives state 8, action 17 and
                // actionDuration 0.6, after which updateState resets the fighter.
                switch(strength)
                {
                    case 1:
                        actionDuration = hitDuration;
                        setAction(16);
                        spawnHitEvent(strength, altEffect);

                        break;
                    case 2:
                        actionDuration = hitDuration;
                        setAction(17);
                        spawnHitEvent(strength, altEffect);

                        break;
                    case 3:
                        actionDuration = hitDuration;
                        setAction(18);
                        spawnHitEvent(strength, altEffect);

                        break;
                    case 4:
                    // A non-special 4, 7 or 8 launches the fighter through startKnockdown. The
                    // special version only staggers for 1.2 with action 18.
                    case 7:
                    case 8:

                        if(!special) {
                            startKnockdown();
                            spawnHitEvent(strength, altEffect);

                            if (strength > 6)
                            {
                                game.pendingEvents.add(new Particle(body.getPosition(), 11, getFacing()));
                                GameRoot.playSound(GameRoot.smallExplosionSound);
                            }

                            break;
                        }

                        actionDuration = hitDuration * 2f;
                        setAction(18);
                        spawnHitEvent(strength, altEffect);

                        break;
                    // The upward impulse is mass * |opponent.moveDirection|, which is one mass
                    // unit when that direction is +1 or -1.
                    case 5:
                    {
                        actionDuration = hitDuration * 5f;
                        setState(9);
                        body.applyLinearImpulse(0f, body.getMass() * Math.abs(getOpponent(this).getMoveDirection()), body.getPosition().x, body.getPosition().y, true);
                        spawnHitEvent(strength, altEffect);

                        break;
                    }
                    // Pushes 5 * mass along the opponent's moveDirection, with no vertical part.
                    case 6:
                    {
                        actionDuration = hitDuration * 5f;
                        setState(9);
                        float force = body.getMass() * 5f;
                        body.applyLinearImpulse(getOpponent(this).getMoveDirection() * force, 0f, body.getPosition().x, body.getPosition().y, true);
                        spawnHitEvent(strength, altEffect);

                        break;
                    }
                    // Strength 9 staggers for 1.2 and queues no hit event or sound.
                    case 9:

                        actionDuration = hitDuration * 2f;
                        setAction(18);
                        break;

                    default:

                        actionDuration = hitDuration;
                        setAction(18);

                        break;

                }

                // Runs after every case, so the facing chosen by startKnockdown is replaced by
                // this fighter's moveDirection.
                setFacing(getMoveDirection());
            }
        }

    }

    /**
     * altEffect comes from the attacker's isFlipped(). When it is set, event 9 and the sword sound
     * are used for every strength; otherwise strength above 6 picks event 13 and the rest event 8,
     * both with the punch sound.
     */
    private void spawnHitEvent(final int strength, final boolean altEffect) {
        if(altEffect)
        {
            GameRoot.playSound(GameRoot.swordHitSound);
            game.pendingEvents.add(new Particle(body.getPosition(), 9, getFacing()));
            return;
        }

        if(strength > 6)
        {
            game.pendingEvents.add(new Particle(body.getPosition(), 13, getFacing()));
        }
        else{
            game.pendingEvents.add(new Particle(body.getPosition(), 8, getFacing()));
        }

        GameRoot.playSound(GameRoot.punchHitSound);
    }


    /**
     * Removes only the first event whose id matches and always returns -1, so callers write the
     * result back into the id field to mark it cleared. An unknown id leaves the list unchanged.
     */
    public int removeEventById(final int id)
    {
        for(int i = 0; i < game.pendingEvents.size(); i++)
        {
            if(game.pendingEvents.get(i).id == id)
            {
                game.pendingEvents.remove(i);
                break;
            }
        }

        return -1;
    }


    /**
     * No density is set, and Box2D gives a dynamic body with zero total density a mass of 1. The
     * impulses in this class are all written as mass * v, so each changes velocity by v.
     */
    private void createBody(final float x,
			final float y,
			final float width,
			final float height,
			final World world)
    {


        BodyDef definition = new BodyDef();
        definition.type = BodyDef.BodyType.DynamicBody;
        definition.position.set(x, y);
        body = world.createBody(definition);

        PolygonShape polygonShape = new PolygonShape();
        polygonShape.setAsBox(width, height); //half size

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = polygonShape;

        fixtureDef.friction = 0.5f;

        Fixture fixture = body.createFixture(fixtureDef);


        // reportRayFixture depends on this user data to cast a hit fixture back to a Fighter.
        fixture.setUserData(this);

        // Box2D copies the shape into the fixture, so the PolygonShape can be disposed right after
        // createFixture.
        polygonShape.dispose();
    }


    public int getHitStop()
    {
        return hitStop;
    }

    public void setHitStop(int hitStop)
    {
        this.hitStop = hitStop;
    }

    /**
     * Stops horizontal motion only, keeping any jump or fall speed.
     */
    public void stopBody()
    {
        body.setLinearVelocity(0f, body.getLinearVelocity().y);
    }

    public float getWalkSpeed()
    {
        return walkSpeed;
    }

    /**
     * Also moves the ray target to half of halfWidth behind the centre, then speed forward. With
     * halfWidth 1, speed 1.5 and facing 1 it lands 1.0 ahead of body.getPosition().x.
     */
    public void setWalkSpeed(float speed)
    {
        getTarget().set(body.getPosition().x - halfWidth / 2f * getFacing() + getFacing() * speed, body.getPosition().y);
        walkSpeed = speed;
    }

    /**
     * Returns the secondary fighter only for the primary one; any other argument, including the
     * secondary fighter, gets the primary.
     */
    public Fighter getOpponent(final Fighter fighter)
    {
        if(game.getPrimaryFighter() == fighter)
        {
            return game.getSecondaryFighter();
        }

        return game.getPrimaryFighter();
    }

    /**
     * Walking targets this speed directly, and dashes use five times it. Dashes only start on the
     * ground, so a dash uses 50.
     */
    public float getMoveSpeed()
    {
        if(airborne)
        {
            return 4f;
        }

        return 10f;
    }

    public boolean isAirborne()
    {
        return airborne;
    }

    public boolean isCounterReady()
    {
        return canCounter;
    }

    public void setCanCounter(boolean value)
    {
        canCounter = value;
    }

    /**
     * Unlike getAnyHitbox, it does not check for Walker state -1, so a retired hitbox can still be
     * returned in state 12 or 13.
     */
    public Walker getActiveHitbox()
    {
        if(getState() == 12)
        {
            if(primaryHitbox != null)
            {
                return primaryHitbox;
            }
        }

        if(getState() == 13)
        {
            if(secondaryHitbox != null)
            {
                return secondaryHitbox;
            }
        }

        return null;
    }

    /**
     * Prefers the primary hitbox when both are active.
     */
    public Walker getAnyHitbox()
    {
        if(primaryHitbox != null && primaryHitbox.state != -1)
        {
            return primaryHitbox;
        }

        if(secondaryHitbox != null && secondaryHitbox.state != -1)
        {
            return secondaryHitbox;
        }

        return null;
    }


    /**
     * rage < 60 is checked because reduceRage(1) costs 60. For example, 100 rage drops to 40. The
     * opponent's active hitboxes are set to state 5, this fighter teleports next to the opponent
     * in state 18, and the last damage is refunded.
     */
    void tryCounter(Fighter opponent)
    {
        if(!isCounterReady()
                || rage < 60)
        {
            return;
        }

        knockouts++;
        reduceRage(1);
        recentHit = true;
        game.pendingEvents.add(new Particle(body.getPosition(), 6, getFacing()));

        if(opponent.primaryHitbox != null && opponent.primaryHitbox.state != -1)
        {
            opponent.primaryHitbox.setState(5);
        }

        if(opponent.secondaryHitbox != null && opponent.secondaryHitbox.state != -1)
        {
            opponent.secondaryHitbox.setState(5);
        }

        setState(18);

        GameRoot.playSound(GameRoot.teleportSound);
        clampAgainstOpponent(opponent);
        body.setLinearVelocity(0f, 0f);

        // Must come before resetActionState, which zeroes lastDamage. Applying the negative value
        // raises health and lowers meter by the same amount.
        applyDamage(-lastDamage);
        resetActionState();
    }



    /**
     * Runs on the attacker from the defender's handleHit. Zeroing comboFrames restarts the climb
     * to 12 driven by the Ticker.
     */
    private void recordHit()
    {
        comboHits++;
        if(comboHits > maxCombo)
        {
            maxCombo = comboHits;
        }
        comboOpen = true;
        comboFrames = 0;
    }


    /**
     * Action 24 belongs to special A and action 25 to special B. pushForward uses the result to
     * aim the ray in states 12 and 13.
     */
    float getAttackRange()
    {
        if(getAction() == 24)
        {
            return getChargeRangeLow();
        }
        else if(getAction() == 25)
        {
            return getChargeRangeHigh();
        }

        return 0f;
    }

    public float getChargeRangeLow()
    {
        return chargeRangeLow;
    }

    float getChargeRangeHigh()
    {
        return chargeRangeHigh;
    }


    /**
     * Same teleport and reset as tryCounter, but with event 5 instead of 6, no rage cost, no
     * refund and no change to the opponent's hitboxes.
     */
    void tryClash(Fighter opponent)
    {
        recentHit = true;
        game.pendingEvents.add(new Particle(body.getPosition(), 5, getFacing()));
        clampAgainstOpponent(opponent);
        GameRoot.playSound(GameRoot.teleportSound);
        body.setLinearVelocity(0f, 0f);
        setState(18);
        resetActionState();
    }

    /**
     * In state 10, an opponent closer than 3 with matching onPlatform causes a clash, and otherwise
     * the fighter gets up. Outside attack states 7, 12 and 13 a counter is attempted.
     */
    public void respondToOpponent(Fighter opponent)
    {
        // A fighter with hitStop 1 neither clashes, gets up nor counters.
        if(getHitStop() == 1)
        {
            return;
        }

        if(getState() == 10)
        {
            if(Math.abs(body.getPosition().x - opponent.body.getPosition().x) < 3f && onPlatform == opponent.onPlatform)
            {
                tryClash(opponent);
                return;
            }
            enterKnockdown();
            return;
        }

        if(getState() != 7 && getState() != 12 && getState() != 13)
        {
            tryCounter(opponent);
        }
    }



    /**
     * Replaces any earlier hitbox reference. The primary and secondary hitboxes differ only in the
     * seventh constructor argument, true here and false for the secondary.
     */
    public void createPrimaryHitbox(final float tolerance,
                                    final float size,
                                    final float halfHeight,
                                    final int mode,
                                    final int kind)
    {
        primaryHitbox = new Walker(tolerance, size, halfHeight, world, mode, playerOne, true, kind);
    }

    public void createSecondaryHitbox(final float tolerance,
                                      final float size,
                                      final float halfHeight,
                                      final int mode,
                                      final int kind)
    {
        secondaryHitbox = new Walker(tolerance, size, halfHeight, world, mode, playerOne, false, kind);
    }


    /**
     * Commands run in state 0 or in allowedState. In state 2 the fighter first goes through
     * stopMoving, whose resetActionState returns a grounded fighter to state 0 and leaves an
     * airborne one in state 2. Every other state drops the command.
     */
    public void tryCommand(int command, int allowedState)
    {
        if(getState() != allowedState && getState() != 0)
        {
            if(getState() != 2)
            {
                return;
            }
            stopMoving();
        }

        handleInput(command);
    }

    /**
     * Command codes line up with the action codes the start methods set. Command 28 sets action 28
     * and state 19 directly, which is the same pair updatePhase sets in phase 2. Other codes do
     * nothing.
     */
    private void handleInput(int command)
    {
        switch(command)
        {
            case 1:
                walkLeft();
                break;
            case 2:
                walkRight();
                break;
            case 3:
                startCharge();
                break;
            case 4:
                startJump();
                break;
            case 7:
                startGuard();
                break;
            case 8:
                startAttack();
                break;
            case 24:
                startSpecialA();
                break;
            case 25:
                startSpecialB();
                break;
            case 26:
                dashLeft();
                break;
            case 27:
                dashRight();
                break;
            case 28:
                setAction(28);
                setState(19);
                break;
            default:
                break;
        }
    }


    /**
     * Event 2 is only queued on entering state 2, so holding the walk does not add one each frame.
     * Action 1 is only set on the ground, which keeps the jump or fall action in the air.
     * updateAction calls this again every frame while action 1 is set.
     */
    private void walkLeft()
    {
        if(getState() != 2)
        {
            game.pendingEvents.add(new Particle(body.getPosition(), 2, -1));
            setState(2);
        }

        if(!isAirborne())
        {
            setAction(1);
        }

        // The left edge of the box plus a margin of 1 is compared with FightMatch.minX, and the
        // fighter stops there instead of being pushed.
        if(body.getPosition().x - halfWidth - 1f <= FightMatch.minX)
        {
            body.setLinearVelocity(0f, body.getLinearVelocity().y);
        }
        else{
            // Scaled by the gap between -getMoveSpeed() and body.getLinearVelocity().x, so repeated calls stop
            // adding once that value is reached.
            float force = body.getMass() * (-getMoveSpeed() - body.getLinearVelocity().x);
            body.applyLinearImpulse(force, 0f, body.getPosition().x, body.getPosition().y, true);
        }
    }

    private void walkRight()
    {
        if(getState() != 2)
        {
            game.pendingEvents.add(new Particle(body.getPosition(), 2, 1));
            setState(2);
        }

        if(!isAirborne())
        {
            setAction(2);
        }

        if(body.getPosition().x + halfWidth + 1f >= FightMatch.maxX)
        {
            body.setLinearVelocity(0f, body.getLinearVelocity().y);
        }
        else{
            // Example: grounded at vx 4 gives an impulse of mass * 6, taking vx to 10. At 10 the
            // impulse is 0, so calls every frame keep that speed.
            float force = body.getMass() * (getMoveSpeed() - body.getLinearVelocity().x);
            body.applyLinearImpulse(force, 0f, body.getPosition().x, body.getPosition().y, true);
        }

    }

    /**
     * Requires the ground, at least 10 energy and not already dashing left. Energy is spent and
     * action 26 set before the wall checks, so a dash refused at the wall still costs 10. startX
     * feeds updateSlide's 7-unit limit.
     */
    private void dashLeft()
    {
        if(isAirborne() || energy < 10 || getAction() == 26)
        {
            return;
        }

        if(getState() != 2)
        {
            game.pendingEvents.add(new Particle(body.getPosition(), 3, -1));
            setState(2);
        }

        GameRoot.playSound(GameRoot.teleportSound);
        setAction(26);
        startX = body.getPosition().x;
        spendEnergy(10);

        if(body.getPosition().x - halfWidth - 1f <= FightMatch.minX)
        {
            body.setLinearVelocity(0f, body.getLinearVelocity().y);
            return;
        }

        // Reset before the ray cast so a crossing point from an earlier dash is not reused by
        // updateSlide.
        targetX = -80f;
        dashTarget.set(body.getPosition().x - 7f, body.getPosition().y);

        if(dashTarget.x <= FightMatch.minX)
        {
            body.setLinearVelocity(0f, body.getLinearVelocity().y);
            return;
        }

        // The impulse is -50 * mass on the ground, changing vx by -50, and it is only applied
        // while vx is above that threshold.
        if(body.getLinearVelocity().x > -getMoveSpeed() * 5f * body.getMass())
        {
            body.applyLinearImpulse(-getMoveSpeed() * 5f * body.getMass(), 0f, body.getPosition().x, body.getPosition().y, true);
        }

        // ray cast towards the dash end to find the opponent
        world.rayCast(this, body.getPosition(), dashTarget);
    }

    /**
     * Mirror of dashLeft. Energy is spent before startX is recorded, and the ray end is recomputed
     * inline to the same point 7 units right.
     */
    private void dashRight()
    {
        if(isAirborne() || energy < 10 || getAction() == 27)
        {
            return;
        }

        if(getState() != 2)
        {
            game.pendingEvents.add(new Particle(body.getPosition(), 3, 1));
            setState(2);
        }

        GameRoot.playSound(GameRoot.teleportSound);
        setAction(27);
        spendEnergy(10);
        startX = body.getPosition().x;

        if(body.getPosition().x + halfWidth + 1f >= FightMatch.maxX)
        {
            body.setLinearVelocity(0f, body.getLinearVelocity().y);
            return;
        }

        targetX = -80f;
        dashTarget.set(body.getPosition().x + 7f, body.getPosition().y);

        if(dashTarget.x >= FightMatch.maxX)
        {
            body.setLinearVelocity(0f, body.getLinearVelocity().y);
            return;
        }

        if(body.getLinearVelocity().x < getMoveSpeed() * 5f * body.getMass())
        {
            body.applyLinearImpulse(getMoveSpeed() * 5f * body.getMass(), 0f, body.getPosition().x, body.getPosition().y, true);
        }

        world.rayCast(this, body.getPosition(), dashTarget.set(body.getPosition().x + 7f, body.getPosition().y));
    }

    public void setState(int state)
    {
        this.state = state;
    }

    /**
     * Also moves the ray target range units ahead of the body along facing, as setChargeRangeHigh
     * does.
     */
    public void setChargeRangeLow(float range)
    {
        getTarget().set(body.getPosition().x + getFacing() * range, body.getPosition().y);
        chargeRangeLow = range;
    }

    public void setChargeRangeHigh(float range)
    {
        getTarget().set(body.getPosition().x + getFacing() * range, body.getPosition().y);
        chargeRangeHigh = range;
    }


    /**
     * The spot behind the opponent is opponent.x - 2 * halfWidth * opponent.facing, using this
     * fighter's halfWidth. Example: opponent at 5 facing 1 with halfWidth 1 gives 3. If that spot
     * is at or past either wall, this fighter takes the opponent's position and the opponent moves
     * to 7 instead.
     */
    private void clampAgainstOpponent(Fighter opponent)
    {
        if((opponent.body.getPosition().x - halfWidth * 2f * opponent.getFacing()) >= FightMatch.rightWallX)
        {
            body.setTransform(opponent.body.getPosition().x,
                    opponent.body.getPosition().y,
                    body.getAngle());
            opponent.body.setTransform(opponent.body.getPosition().x + halfWidth * 2f * opponent.getFacing(),
                    opponent.body.getPosition().y,
                    body.getAngle());
        }
        else if((opponent.body.getPosition().x - halfWidth * 2f * opponent.getFacing()) <= FightMatch.leftWallX)
        {
            body.setTransform(opponent.body.getPosition().x,
                    opponent.body.getPosition().y,
                    body.getAngle());
            opponent.body.setTransform(opponent.body.getPosition().x + halfWidth * 2f * opponent.getFacing(),
                    opponent.body.getPosition().y,
                    body.getAngle());
        }
        else{
            body.setTransform(opponent.body.getPosition().x - halfWidth * 2f * opponent.getFacing(),
                    opponent.body.getPosition().y,
                    body.getAngle());
        }
    }

    /**
     * Places this fighter 2 * halfWidth in front of the opponent, on the opposite side from the
     * spot clampAgainstOpponent uses.
     */
    public void moveBesideOpponent(Fighter opponent)
    {
        body.setTransform(opponent.body.getPosition().x + halfWidth * 2f * opponent.getFacing(),
                opponent.body.getPosition().y,
                body.getAngle());
    }

    /**
     * When game.isWithin(walkSpeed) holds, the fighter jumps behind the opponent and, for
     * noDamage, turns around. Otherwise it negates walkSpeed, which also moves the ray target.
     * When it does not hold, the fighter is placed relative to a point walkSpeed ahead through
     * clampToPoint.
     */
    public void dashThroughOpponent(boolean noDamage)
    {
        recentHit = true;
        if(game.isWithin(getWalkSpeed()))
        {
            GameRoot.playSound(GameRoot.teleportSound);
            clampAgainstOpponent(getOpponent(this));

            if(noDamage)
            {
                setFacing(-getFacing());
            }
            else{
                setWalkSpeed(-getWalkSpeed());
            }

            body.setLinearVelocity(0f, 0f);
            game.faceEachOther();
        }
        else{
            GameRoot.playSound(GameRoot.teleportSound);
            clampToPoint(new Vector2(body.getPosition().x + getWalkSpeed(), body.getPosition().y));
            body.setLinearVelocity(0f, 0f);
        }
    }

    /**
     * Example: point.x 10 with halfWidth 1 places the body at 8, unless 8 is at or past rightWallX
     * or leftWallX, in which case it stays at 10.
     */
    private void clampToPoint(Vector2 point)
    {
        if((point.x - (halfWidth * 2f)) >= FightMatch.rightWallX)
        {
            body.setTransform(point.x,
                    point.y,
                    body.getAngle());
        }
        else if((point.x - (halfWidth * 2f)) <= FightMatch.leftWallX)
        {
            body.setTransform(point.x,
                    point.y,
                    body.getAngle());
        }
        else{
            body.setTransform(point.x - (halfWidth * 2f),
                    point.y,
                    body.getAngle());
        }
    }

    /**
     * Refused while canGuard is false, which drainShield sets on a guard break. Event D carries the
     * shield value at queue time and stays until cancelPendingEvents.
     */
    private void startGuard()
    {
        if(!canGuard)
        {
            return;
        }

        setAction(7);
        setState(4);
        // Called each frame from updateAction while action 7 is set. The pendingEventD check keeps
        // that from queuing duplicate events.
        body.setLinearVelocity(0f, body.getLinearVelocity().y);

        if(pendingEventD == -1)
        {
            game.pendingEvents.add(new Particle(body.getPosition(), 18, getFacing(), shield));
            pendingEventD = game.pendingEvents.get(game.pendingEvents.size() - 1).id;
        }
    }


    /**
     * Only the first call sets state 3 and, when canBounce is set, queues event A at spawnOffset
     * along facing. Later calls from updateAction each frame only keep charged set. State 3 is
     * also what lets updateCharge, regenEnergy and advanceFinisher act.
     */
    private void startCharge()
    {
        if(getState() != 3)
        {
            setAction(3);
            setState(3);
            body.setLinearVelocity(0f, body.getLinearVelocity().y);

            if(canBounce)
            {
                game.pendingEvents.add(new Particle(new Vector2(body.getPosition().x + spawnOffset * getFacing(), body.getPosition().y), 7, getFacing()));
                pendingEventA = game.pendingEvents.get(game.pendingEvents.size() - 1).id;
            }

        }

        charged = true;
    }

    /**
     * Runs from the Ticker. The -1 checks make event B and the charge sounds start once per
     * charge, until cancelPendingEvents clears them.
     */
    private void updateCharge()
    {

        if(getState() != 3)
        {
            return;
        }

        if(pendingEventB == -1)
        {
            game.pendingEvents.add(new Particle(new Vector2(body.getPosition().x + spawnOffset * getFacing(), body.getPosition().y), 16, getFacing()));
            pendingEventB = game.pendingEvents.get(game.pendingEvents.size() - 1).id;
        }

        if(loopSoundId == -1)
        {
            GameRoot.playSound(GameRoot.chargeIntroSound);
            loopSoundId = GameRoot.loopSound(GameRoot.chargeLoopSound);
        }
    }



    /**
     * While airborne only one extra push is allowed, and airJumpUsed blocks repeats until land clears it.
     */
    private void startJump()
    {
        if(!isAirborne())
        {
            game.pendingEvents.add(new Particle(body.getPosition(), 17, getFacing()));

            setState(2);
            setAction(4);
            GameRoot.playSound(GameRoot.jumpSound);
            body.setLinearVelocity(body.getLinearVelocity().x, body.getLinearVelocity().y);

            // The upward impulse of 8 * mass raises vy by 8.
            body.applyLinearImpulse(0f,
                    body.getMass() * 8f,
                    body.getPosition().x, body.getPosition().y, true);
        }
        else
        {
            if(!airJumpUsed)
            {
                airJumpUsed = true;
                setAction(4);
                // Sets vy to 6 whatever the current speed. Example: vy -3 gives an impulse of 9 *
                // mass and ends at 6.
                float pinForce = body.getMass() * (6f - body.getLinearVelocity().y);
                body.applyLinearImpulse(0f,
                        pinForce,
                        body.getPosition().x, body.getPosition().y, true);
            }
        }
    }



     /**
      * subState 0, 1 and 2 advance to actions 8, 9 and 10 in state 7, so the three chain hits land
      * as strengths 1, 2 and 3. At subState 3 the chain only moves on to state 5 with subState 4
      * if inputCommand is 2 or 3; otherwise the call does nothing.
      */
     private void startAttackSequence()
    {
        if(getSubState() == 0)
        {
            advanceSubState();
            setState(7);
            setAction(8);
        }
        else if(getSubState() == 1)
        {
            advanceSubState();
            setState(7);
            setAction(9);
        }
        else if(getSubState() == 2)
        {
            advanceSubState();
            setState(7);
            setAction(10);
        }
        else if(getSubState() == 3)
        {
            if(inputCommand == 2 || inputCommand == 3)
            {
                advanceSubState();
                setState(5);
            }
        }
    }

    private void advanceSubState()
    {
        animTimer = 0f;
        subState++;
    }

    /**
     * Ignored while state 7 is already running. In the air it becomes startRetreat. The ray target
     * is set walkSpeed ahead, so with 1.5 and facing -1 it is 1.5 to the left.
     */
    private void startAttack()
    {
        if(getState() == 7)
        {
            return;
        }

        if(isAirborne())
        {
            startRetreat();
            return;
        }

        locked = true;
        hitConfirmed = false;
        startAttackSequence();

        getTarget().set(body.getPosition().x + getWalkSpeed() * getFacing(), body.getPosition().y);
    }

     /**
      * State 6 hands control to tickActionTimers, which picks action 14 with subState 6 if command
      * 2 or 3 arrives within 0.1, and otherwise action 13 with subState 5. These land as strengths
      * 6 and 5.
      */
     void startRetreat()
     {
        setState(6);
        subState = 0;
        animTimer = 0f;
        locked = true;
        hitConfirmed = false;
        getTarget().set(body.getPosition().x + getWalkSpeed() * getFacing(), body.getPosition().y);
    }

     /**
      * The fighter faces against the opponent's moveDirection and is pushed along it by 6 * mass
      * and upward by 4.5 * mass. Example: with opponent moveDirection 1 it flies toward +x while
      * facing -1. land later turns state 9 into state 10.
      */
     void startKnockdown()
     {
        actionDuration = hitDuration * 5f;
        setState(9);
        setAction(19);
        setFacing(-getOpponent(this).getMoveDirection());
        float force = body.getMass() * 6f;
        body.applyLinearImpulse(getOpponent(this).getMoveDirection() * force, 4.5f * body.getMass(), body.getPosition().x, body.getPosition().y, true);
    }


    /**
     * Only runs while airborne. A negative body.getLinearVelocity().y outside attacks switches to action 5 once.
     */
    private void updateGroundChecks()
    {
        if(!isAirborne())
        {
            return;
        }

        // Zeroing both velocity parts every frame holds a fighter staggered in the air where it
        // was hit.
        if(getState() == 8)
        {
            body.setLinearVelocity(0f, 0f);
        }
        else if(getState() == 9)
        {
            if(body.getLinearVelocity().y > 0)
            {
                setAction(19);
            }
            else if(body.getLinearVelocity().y < 0)
            {
                setAction(20);
            }
        }
        else if(body.getLinearVelocity().y < 0 && getState() != 7 && getAction() != 5)
        {
            setState(2);
            setAction(5);
        }
    }

    /**
     * Re-runs the held actions each frame. This is why walking, charging and guarding are written
     * so that repeated calls add nothing once their target is reached.
     */
    private void updateAction()
    {

        switch(getAction())
        {
            case 1:
                walkLeft();
                break;
            case 2:
                walkRight();
                break;
            case 3:
                startCharge();
                break;
            case 7:
                startGuard();
                break;
            case 26:
            case 27:
                updateSlide();
                break;
            default:
                break;
        }
    }

    /**
     * A dash ends after 7 units from startX. If the ray recorded a crossing within 1 unit, the
     * dash ends beside the opponent and recoverFromStun puts the opponent into state 8 for 1.2,
     * unless it is guarding, countering or in states 9 to 11. With no crossing, the dash push is
     * renewed each frame until a wall margin is reached.
     */
    private void updateSlide()
    {
        if(getAction() != 26
                && getAction() != 27) return;

        if(Math.abs(startX - body.getPosition().x) > 7f)
        {
            stopMoving();
            return;
        }

        if(targetX != -80f)
        {
            if(Math.abs(targetX - body.getPosition().x) < 1f)
            {
                stopMoving();
                moveBesideOpponent(getOpponent(this));
                getOpponent(this).recoverFromStun();
                return;
            }
        }
        else if(getAction() == 27)
        {
            if(body.getPosition().x + halfWidth + 1f >= FightMatch.maxX)
            {
                stopMoving();
            }
            else if(body.getLinearVelocity().x < getMoveSpeed() * 5f * body.getMass())
            {
                body.applyLinearImpulse(getMoveSpeed() * 5f * body.getMass(), 0f, body.getPosition().x, body.getPosition().y, true);
            }
        }
        else{
            if(body.getPosition().x - halfWidth - 1f <= FightMatch.minX)
            {
                stopMoving();
            }
            else if(body.getLinearVelocity().x > -getMoveSpeed() * 5f * body.getMass())
            {
                body.applyLinearImpulse(-getMoveSpeed() * 5f * body.getMass(), 0f, body.getPosition().x, body.getPosition().y, true);
            }
        }
    }

    /**
     * After a charge (previousAction 3), charged stays set until stateTime passes 0.4, and
     * otherwise it clears every frame.
     */
    private void resetAttackFlag()
    {
        if(previousAction == 3)
        {
            if(stateTime > 0.4f)
            {
                charged = false;
            }
            return;
        }

        charged = false;
    }

     /**
      * Only acts when onPlatform is set, and it does not clear onPlatform itself.
      */
     public void dropThroughPlatform()
     {
        if(onPlatform)
        {
            setState(2);
            setAction(5);
            setAirborne(true);
            droppingThrough = true;
        }
    }

    /**
     * Phase 2 forces action 28 and state 19 and resets the opponent. Phase 3 waits for hasHit
     * outside state 1, or for invulnerable, then takes bonusCounter from 25 to 20 and enters phase
     * 4. Phase 5 waits until none of states 7 and 12 to 16 is active, then sets action 29 and
     * phase 6.
     */
    private void updatePhase()
    {
        if(phase == 2)
        {
            resetActionState();
            setAction(28);
            setState(19);
            getOpponent(this).resetAfterCharge();
            phase = 3;
        }
        else if(phase == 3)
        {
            if(hasHit)
            {
                if(getState() != 1)
                {
                    phase = 4;
                    bonusCounter -= 5;
                    getOpponent(this).resetAfterCharge();
                }
            }
            else if(invulnerable)
            {
                phase = 4;
                bonusCounter -= 5;
                getOpponent(this).resetAfterCharge();
            }
        }
        else if(phase == 5)
        {
            if(getState() != 7
                    && getState() != 12
            && getState() != 13
            && getState() != 14
            && getState() != 15
            && getState() != 16)
            {
                setAction(29);
                phase = 6;
            }
        }
    }

    public Body getGroundBody()
    {
        return game.highGroundBody;
    }

    /**
     * In state 4 it sets countering so recoverFromHit takes its guard branch (spark and sound).
     * Otherwise it queues event 14 and the fighter gets the 1.2 stagger.
     */
    void cancelAttack()
    {
        if(getState() == 4)
        {
            countering = true;
        }
        else{
            game.pendingEvents.add(new Particle(body.getPosition(), 14, getFacing()));

        }

        resetAttackState();
        recoverFromHit();
    }

     /**
      * Outside the guard case, states 9 to 11 are left as they are. Everything else becomes state
      * 8 with action 18 for 1.2, with all motion stopped.
      */
     private void recoverFromHit()
     {
         cancelPendingEvents();
        if(getState() != 4 && !countering)
        {
            if(getState() == 9
                || getState() == 10
                    || getState() == 11)
            {
                return;
            }

            setFacing(getMoveDirection());
            setState(8);

            resetAttackState();

            actionDuration = hitDuration * 2f;
            setAction(18);
            body.setLinearVelocity(0f, 0f);
        }
        else
        {
            game.pendingEvents.add(new Particle(body.getPosition(), 10, getFacing()));

            GameRoot.playSound(GameRoot.guardHitSound);
        }
    }

    /**
     * Hitbox state 6 triggers recoil and state 15. State 7 queues event C once body.getLinearVelocity().x is 0, 9
     * drops event C, and 10 restarts recovery and retires the hitbox to 11.
     */
    private void updateHitbox(Walker hitbox, float delta)
    {
        if(hitbox == null || hitbox.state == -1)
        {
            return;
        }

        // The Walker advances before its state is read, so a change made in its update is handled
        // in the same frame. State 3 needs no response.
        hitbox.update(delta);

        if(hitbox.state == 3)
        {
            return;
        }

        if(hitbox.state == 6)
        {
            // 20 divided by the distance from spawnX, so the value grows as the hitbox nears its
            // start, passed to MathUtils.clamp with 2 and 7.
            float force = MathUtils.clamp(1f / Math.abs(hitbox.spawnX - hitbox.body.getPosition().x) * 20f, 2f, 7f);

            // Example: a hitbox 4 from spawnX gives 20 / 4 = 5, so the impulse is -5 * mass *
            // facing, backwards. At distance 0 the float division gives infinity, and the clamp
            // turns it into 7.
            body.applyLinearImpulse(force * body.getMass() * getFacing() * -1f,
                    0f,
                    body.getPosition().x, body.getPosition().y, true);
            hitbox.setState(7);
            setState(15);
            game.pendingEvents.add(new Particle(new Vector2(hitbox.body.getPosition().x - getFacing() * 1.5f, hitbox.body.getPosition().y), 3, getFacing()));
            game.pendingEvents.add(new Particle(body.getPosition(), 2, getFacing() * -1));

            game.pendingEvents.add(new Particle(hitbox.body.getPosition(), 14, getFacing()));

            if(pendingEventC != -1)
            {
                pendingEventC = removeEventById(pendingEventC);
            }
        }
        else if(hitbox.state == 7)
        {
            if(body.getLinearVelocity().x == 0f && pendingEventC == -1)
            {
                game.pendingEvents.add(new Particle(body.getPosition(), 15, getFacing()));
                pendingEventC = game.pendingEvents.get(game.pendingEvents.size() - 1).id;
            }
        }
        else if(hitbox.state == 9)
        {
            pendingEventC = removeEventById(pendingEventC);
        }
        else if(hitbox.state == 10)
        {
            restartRecovery();
            hitbox.setState(11);
        }
    }

    /**
     * A recovered hit uses strength 7 (magnitude 45); otherwise strength 8 (magnitude 100). Both
     * are non-special and go through handleHit's guard check.
     */
    void receiveHeavyHit(boolean recovered)
    {
        if(recovered)
        {
            handleHit(7, false, false);
        }
        else{
            handleHit(8, false, false);

        }
    }

    /**
     * Called on the opponent from updatePhase. It clears states 7, 12 and 13, and retires the
     * matching hitbox by writing state 11 to the field instead of calling setState.
     */
    private void resetAfterCharge()
    {
        if(getState() == 7)
        {
            setState(0);
            setAction(0);
        }

        if(getState() == 12)
        {
            setState(0);
            setAction(0);

            if(primaryHitbox != null)
            {
                primaryHitbox.state = 11;
            }
        }
        if(getState() == 13)
        {
            setState(0);
            setAction(0);

            if(secondaryHitbox != null)
            {
                secondaryHitbox.state = 11;
            }
        }
    }


    void setMoveDirection(final int moveDirection)
    {
        this.moveDirection = moveDirection;
    }


    public void setInputCommand(final int inputCommand)
    {
        this.inputCommand = inputCommand;
    }

    /**
     * The ray cast runs every frame in state 7, and in states 12 and 13 only before their hitbox
     * exists and while not clashing.
     */
    private void tickActionTimers(float delta)
    {
        if(getState() == 7)
        {
            world.rayCast(this, body.getPosition(), getTarget());
        }
        else if(getState() == 12 && primaryHitbox == null && !clashing)
        {
            world.rayCast(this, body.getPosition(), getTarget());

        }
        else if(getState() == 13 && secondaryHitbox == null && !clashing)
        {
            world.rayCast(this, body.getPosition(), getTarget());

        }

        // Chain subStates 1 to 3 expire 0.9 (0.6 * 1.5) after state 7 ends, and the timer is held
        // at 0 while state 7 runs. Another startAttack within that time continues the chain.
        if(getSubState() > 0 && getSubState() <= 3)
        {
            if(getState() != 7)
            {
                animTimer += delta;

                if(animTimer > hitDuration * 1.5f)
                {
                    animTimer = 0f;
                    subState = 0;
                }
            }
            else{
                animTimer = 0f;

            }
        }
        else if(getSubState() == 4)
        {
            // subState 4 expires the same way but also clears inputCommand, and it does not expire
            // while state 7 or 5 is active.
            animTimer += delta;

            if(animTimer > hitDuration * 1.5f && getState() != 7 && getState() != 5)
            {
                animTimer = 0f;
                subState = 0;
                setInputCommand(0);
            }
        }



        // animTimer here is the one the subState 4 branch above has just advanced. Command 1 or 2
        // within 0.6 gives action 12, command 3 gives action 11, and after 0.6 the window closes
        // with a full reset.
        if(getState() == 5)
        {
            if(animTimer < hitDuration)
            {
                if(inputCommand == 1
                        || inputCommand == 2)
                {
                    setAction(12);
                    setState(7);
                    inputCommand = 0;
                    animTimer = 0f;
                }
                else if(inputCommand == 3)
                {
                    setAction(11);
                    setState(7);
                    inputCommand = 0;
                    animTimer = 0f;
                }
            }
            else{
                subState = 0;
                animTimer = 0f;
                resetActionState();
            }

        }
        // The fighter gets a 0.1 window for command 2 or 3. After that it falls through to action
        // 13 automatically.
        if(getState() == 6)
        {
            animTimer += delta;

            if(animTimer < 0.1f)
            {
                if(inputCommand == 2
                        || inputCommand == 3)
                {
                    setAction(14);
                    setState(7);
                    subState = 6;
                    inputCommand = 0;
                    animTimer = 0f;
                }
            }
            else{
                setAction(13);
                setState(7);
                subState = 5;
                inputCommand = 0;
                animTimer = 0f;
            }
        }


    }



    /**
     * Requires at least 40 energy and spends it. subState 7 makes its hits land as strength 7,
     * magnitude 45, and the ray target sits chargeRangeLow ahead.
     */
    private void startSpecialA()
     {
         if(getState() == 12 || energy < 40) return;

        setState(12);
        setAction(24);
        GameRoot.playSound(GameRoot.superIntroSound);

        spendEnergy(40);
        locked = true;
        clearHitFlags();
        subState = 7;
        getTarget().set(body.getPosition().x + getChargeRangeLow() * getFacing(), body.getPosition().y);
    }

    /**
     * Costs 100 of the 235 maximum. subState 8 makes its hits strength 8, magnitude 100, with a
     * knockdown on the defender unless they arrive as special.
     */
    private void startSpecialB()
    {
        if(getState() == 13 || energy < 100) return;

        setState(13);
        setAction(25);
        GameRoot.playSound(GameRoot.superIntroSound);

        spendEnergy(100);
        locked = true;
        clearHitFlags();
        subState = 8;
        getTarget().set(body.getPosition().x + getChargeRangeHigh() * getFacing(), body.getPosition().y);
    }


     /**
      * A state 8 stagger ends once stateTime, counted from the reaction's setAction, reaches
      * actionDuration. Example: a strength 1 hit ends after 0.6. State 10 gets up through
      * enterKnockdown the same way, unless hitStop is 1.
      */
     private void updateState()
    {
        if(getState() == 8)
        {
            if(!(stateTime < actionDuration))
            {
                resetActionState();
                return;
            }
        }
        else if(getState() == 10)
        {
            if(getHitStop() == 1)
            {
                return;
            }
            if(!(stateTime < actionDuration))
            {
                enterKnockdown();
                return;
            }
        }

        if(getState() == 7
            && guardReleased)
        {
            countering = false;
            guardReleased = false;
            resetActionState();
            return;
        }

        // Plays a miss sound only if state 7 ended without blocked being set, meaning no hit
        // landed. The sound is chosen by isFlipped.
        if(locked && recovering)
        {
            if(getState() == 7
                    && !blocked)
            {
                if(isFlipped())
                {
                    GameRoot.playSound(GameRoot.swordMissSound);
                }
                else{
                    GameRoot.playSound(GameRoot.punchMissSound);
                }
            }

            resetActionState();
        }
    }



     /**
      * Event 2 is only queued when the fighter was still sliding on entering state 11. Action 22
      * and the sound are set on every call.
      */
     void enterKnockdown()
     {
         if(getState() != 11)
         {
             setState(11);
             if(body.getLinearVelocity().x != 0f)
             {
                 body.setLinearVelocity(0f, 0f);
                 game.pendingEvents.add(new Particle(body.getPosition(), 2, getFacing()));
             }
         }

         setAction(22);
        GameRoot.playSound(GameRoot.standUpSound);
        locked = true;
    }

    /**
     * A fighter launched in state 9 keeps its horizontal speed and goes to state 10. Any other
     * landing stops it completely with action 6.
     */
    void land()
    {
        if(!isAirborne())
        {
            return;
        }

        if(getState() == 9)
        {
            setAction(21);
            setState(10);
            GameRoot.playSound(GameRoot.groundHitSound);
            body.setLinearVelocity(body.getLinearVelocity().x, 0f);
            game.pendingEvents.add(new Particle(body.getPosition(), 0, getFacing()));
        }
        else
        {
            setAction(6);
            GameRoot.playSound(GameRoot.landSound);
            body.setLinearVelocity(0f, 0f);
            game.pendingEvents.add(new Particle(body.getPosition(), 1, getFacing()));
        }

        locked = true;
        setAirborne(false);
        airJumpUsed = false;
    }


     /**
      * The order matters. Air actions are fixed before the combo and ray code reads them. State
      * timeouts run after the windows that may start new actions. Hitboxes update before held
      * actions re-apply. The Tickers run next, so updatePhase sees a phase 2 set by
      * advanceFinisher in the same frame.
      */
     public void update(float delta)
    {
        stateTime += delta;

        lastDelta = delta;

        updateGroundChecks();

        tickActionTimers(delta);

        updateState();

        resetAttackFlag();

        if(getState() == 0)
        {
            setFacing(getMoveDirection());
        }



        updateHitbox(primaryHitbox, delta);
        updateHitbox(secondaryHitbox, delta);

        updateAction();

        tickTimers(delta);


        updatePhase();

    }

    public void tickTimers(float delta)
    {
        for(int i = 0; i < timers.size(); i++)
        {
            ((Ticker) timers.get(i)).update(delta);
        }
    }

    /**
     * A hitbox in Walker state 7 reports its waitFrames. State 15 reports comboCount, which
     * reportRayFixture sets to 7 or 0 and addComboCount raises. Otherwise the result is 0.
     */
    public int getAttackStrength()
    {
        if(primaryHitbox != null && primaryHitbox.state == 7)
        {
            return primaryHitbox.waitFrames;
        }

        if(secondaryHitbox != null && secondaryHitbox.state == 7)
        {
            return secondaryHitbox.waitFrames;
        }

        if(getState() == 15)
        {
            return comboCount;
        }

        return 0;
    }

    public void addComboCount()
    {
        comboCount++;
    }

    int getSubState()
    {
        return subState;
    }

    Vector2 getTarget()
    {
        return target;
    }

    void setAirborne(final boolean value)
    {
        airborne = value;
    }

    public void setFacing(final int facing)
    {
        if(this.facing != facing)
        {
            this.facing = facing;
        }
    }

    public int getFacing()
    {
        return facing;
    }

    public int getState()
    {
        return state;
    }


     public int getAction()
    {
        return action;
    }

    /**
     * stateTime only restarts when the action really changes, so re-applying a held action each
     * frame does not reset timers.
     */
    public void setAction(int action)
    {
        if((previousAction = this.action) != action)
        {
            stateTime = 0f;
        }
        this.action = action;
    }


    /**
     * Sets walkSpeed directly, unlike setWalkSpeed, so the ray target is not moved.
     */
    public void setBaseSpeed(final float speed)
    {
        baseSpeed = speed;
        walkSpeed = speed;
    }

    int getMoveDirection()
    {
        return moveDirection;
    }

    public void setHealth(int health)
    {
        this.health = health;
    }



    /**
     * Chain subStates 1 to 4 survive so the combo window in tickActionTimers can continue, while 5
     * to 8 are cleared. State 9 is kept, and a airborne fighter goes to state 2 instead of 0.
     */
    public void resetActionState()
    {
        locked = false;
        recovering = false;
        setFacing(getMoveDirection());

        if(lastDamage != 0)
        {
            lastDamage = 0;
        }

        if(contacts.isPlaying())
        {
            contacts.setPlaying(false);
        }

        if(blocked)
        {
            blocked = false;
        }

        if(hitSpecial)
        {
            hitSpecial = false;
        }

        if(getSubState() >= 5 && getSubState() <= 8)
        {
            subState = 0;
        }
        // Goes through setWalkSpeed, which also re-aims the ray target from the current position.
        setWalkSpeed(baseSpeed);


        if(perfectGuard)
        {
            perfectGuard = false;
        }
        if(clashing)
        {
            clashing  = false;
        }

        // Every reset drops the queued A to D events and stops the charge sound, so a reset in the
        // middle of a charge or guard removes their visuals.
        cancelPendingEvents();
        clearCooldown();

        if(reversed)
        {
            reversed = false;
        }

        contacts = new FrameAnimation();
        form.resetPhase();
        form.held = false;
        inputBuffered = false;

        hitSpecial = false;

        // State 9 survives the reset so a launched fighter stays launched. An airborne fighter
        // keeps its action and only moves to state 2.
        if(getState() == 9)
        {
            return;
        }
        else{
            if(!isAirborne())
            {
                setAction(0);
                setState(0);
            }
            else
            {
                setState(2);
            }
        }
    }

    /**
     * In phase 1 any progress toward the bonusCounter target of 25 is lost on each reset, so the
     * count has to build up in one uninterrupted charge.
     */
    private void clearCooldown()
    {
        if(phase == 1
                && bonusCounter > 0)
        {
            bonusCounter = 0;
        }

    }




    public void bufferInput()
    {
        locked = false;
        inputBuffered = true;
    }

    /**
     * subState is zeroed first because resetActionState keeps subStates 1 to 4.
     */
    public void restartRecovery()
    {
        recovering = true;
        subState = 0;

        resetActionState();
        recoverFromHit();
    }

    public void spawnSuperParticle()
    {

        game.pendingEvents.add(new Particle(body.getPosition(), 3, getFacing()));
    }

    /**
     * Both events point against facing, back toward this fighter. The sword pair is chosen when
     * isFlipped is set.
     */
    public void emitHitAt(final Vector2 point)
    {
        if(isFlipped())
        {
            GameRoot.playSound(GameRoot.swordHitSound);
            game.pendingEvents.add(new Particle(point, 9, -getFacing()));

        }
        else{
            GameRoot.playSound(GameRoot.punchHitSound);
            game.pendingEvents.add(new Particle(point, 13, -getFacing()));

        }
    }

    /**
     * Keeps vertical speed, then fully resets. tryCommand and updateSlide use it to end walking
     * and dashing.
     */
    public void stopMoving()
    {
        body.setLinearVelocity(0f, body.getLinearVelocity().y);
        resetActionState();
    }

    /**
     * Pushes opposite to facing by speed * mass, and only while vx is still below the threshold.
     * The return value is true on every path.
     */
    public boolean pushBackward(final float speed)
    {
        if(facing == -1)
        {
            if(body.getLinearVelocity().x < body.getMass() * speed)
            {
                body.applyLinearImpulse(speed * body.getMass(), 0f, body.getPosition().x, body.getPosition().y, true);
            }
        }
        else if(body.getLinearVelocity().x > body.getMass() * -speed)
        {
            body.applyLinearImpulse(-speed * body.getMass(), 0f, body.getPosition().x, body.getPosition().y, true);
        }

        return true;
    }

    /**
     * Re-aims the ray for the current attack first. It returns false and stops while
     * game.isTouching() holds without canAttack and the opponent has no hitStop, and also when an
     * attack moves against facing. In that last case the body stops unless game.isWithin(1.4)
     * holds.
     */
    public boolean pushForward(final float speed, boolean canAttack)
    {
        if(getState() == 7)
        {
            getTarget().set(body.getPosition().x + getWalkSpeed() * getFacing(), body.getPosition().y);
        }
        else if(getState() == 12 || getState() == 13)
        {
            getTarget().set(body.getPosition().x + getAttackRange() * getFacing(), body.getPosition().y);
        }

        if(game.isTouching() && !canAttack && getOpponent(this).getHitStop() == 0)
        {
            stopBody();
            return false;
        }

        if(facing == -1)
        {
            if(body.getLinearVelocity().x > body.getMass() * -speed)
            {
                body.applyLinearImpulse(-speed * body.getMass(), 0f, body.getPosition().x, body.getPosition().y, true);
            }
        }
        else if(body.getLinearVelocity().x < body.getMass() * speed)
        {
            body.applyLinearImpulse(speed * body.getMass(), 0f, body.getPosition().x, body.getPosition().y, true);
        }

        // moving against the facing direction while attacking
        if(canAttack && moveDirection != facing)
        {
            if(!game.isWithin(1.4f))
            {
                stopBody();
            }
            return false;
        }

        return true;
    }

     /**
      * Queues event C once; later calls do nothing while its id is stored.
      */
     public void emitChargeEvent()
    {
        if(pendingEventC == -1)
        {
            game.pendingEvents.add(new Particle(body.getPosition(), 15, getFacing()));
            pendingEventC = game.pendingEvents.get(game.pendingEvents.size() - 1).id;
        }
    }

     /**
      * Hitboxes whose flipped no longer matches startFlipped are not retired and keep running.
      */
     private void resetAttackState()
    {
        subState = 0;
        animTimer = 0f;

        if(primaryHitbox != null
                && primaryHitbox.state != -1
            && primaryHitbox.startFlipped == primaryHitbox.flipped)
        {
            primaryHitbox.setState(11);
        }

        if(secondaryHitbox != null
                && secondaryHitbox.state != -1
                && secondaryHitbox.startFlipped == secondaryHitbox.flipped)
        {
            secondaryHitbox.setState(11);
        }

    }

     public void triggerHitbox(final Walker hitbox)
     {
        hitbox.countStep();
        game.pendingEvents.add(new Particle(hitbox.body.getPosition(), 14, getFacing()));
    }

    /**
     * reversed inverts flipped. The result chooses the sword or punch effects and sounds and is
     * passed to the defender as altEffect.
     */
    public boolean isFlipped()
    {
        if(reversed)
        {
            return !flipped;
        }

        return flipped;
    }

    void clearCounter()
    {
        if(countering)
        {
            countering = false;
            resetActionState();
        }
    }


    public void clearHitFlags()
    {
        hitConfirmed = false;
        counterable = false;
    }

    public void recoverFromStun()
    {
    	recoverFromHit();
    }

    /**
     * Amounts are in units of 60 and never drive rage below 0: with 100 rage, reduceRage(1) leaves
     * 40 and reduceRage(2) leaves 0.
     */
    public void reduceRage(int amount)
    {
        amount *= 60;

        if(amount >= rage)
        {
            rage = 0;
        }
        else
        {
            rage -= amount;
        }
    }

    /**
     * A negative value heals, which tryCounter uses for its refund. Example: at health 50, a hit
     * of 100 sets meter to 50, health drops below 0 and is clamped to 0, hitStop becomes 1 and a
     * knockdown starts. From 480, 280 damage moves phase 0 to 1.
     */
    public void applyDamage(int value)
    {
        meter += value;
        meterDecay = 0.6f;
        if(value >= health)
        {
            meter = health;
        }
        lastDamage = value;
        health -= value;

        if(health <= 0)
        {
            health = 0;
            setHitStop(1);
            if(game.teamMatch)
            {
                energy = 0;
            }
            startKnockdown();
        }

        if(health <= 200)
        {
            if(phase == 0)
            {
                phase = 1;
            }
        }
    }

    public void addEnergy(int value)
    {
        if(energy + value >= 235)
        {
            energy = 235;
        }
        else
        {
            energy += value;
        }
    }

    /**
     * Adds 1 per Ticker tick in state 3 up to 235. Both phase branches give the same result.
     */
    public void regenEnergy()
    {
        if(getState() != 3) return;

        if(phase == 1)
        {
            if(energy < 235)
            {
                energy++;
            }
        }
        else
        {
            if(energy < 235)
            {
                energy++;
            }
            else{
                energy = 235;

            }
        }

    }

    /**
     * Acts only in state 3 during phase 1. At full energy bonusCounter climbs one per tick to 25,
     * and the next tick moves to phase 2. Below full energy with a count under 25 nothing changes.
     */
    public void advanceFinisher()
    {
        if(getState() != 3 || phase != 1) return;

        if(energy >= 235 && bonusCounter < 25)
        {
            bonusCounter++;
        }
        else{
            if(bonusCounter >= 25)
            {
                energy = 235;
                bonusCounter = 25;
                phase = 2; // ready to transition

                GameRoot.playSound(GameRoot.lightningSound);
            }
        }

    }

    /**
     * Counts bonusCounter down by one per tick, for example 20 ticks from the 20 left by
     * updatePhase, and moves to phase 5 on the tick after it reaches 0.
     */
    public void tickFinisherTimer()
    {
        if(phase == 4)
        {
            if(bonusCounter > 0)
            {
                bonusCounter--;
            }
            else if(bonusCounter == 0)
            {
                phase = 5;
            }
        }
    }

    /**
     * Adds 1 per Ticker tick, so regaining the 60 a counter costs takes 60 ticks.
     */
    public void regenRage()
    {

        if(rage < 240)
        {
            rage++;
        }
        else{
            rage = 240;
        }
    }

    /**
     * Floors at 0 rather than going negative, so a cost equal to or above the remaining energy
     * empties it.
     */
    public void spendEnergy(final int value)
    {
        if(value >= energy)
        {
            energy = 0;
        }
        else{
            energy -= value;
        }
    }

    /**
     * Shield does not refill while action 7 is set. canGuard returns at 16, which takes four ticks of
     * +4 from zero.
     */
    public void recoverShield()
    {
        if(shield < 150 && getAction() != 7)
        {
            shield = Math.min(shield + 4, 150);
        }

        if(shield >= 16)
        {
            canGuard = true;
        }
    }

    /**
     * A hit at least as large as the shield breaks the guard, setting state 17 and clearing canGuard.
     */
    public void drainShield(final int amount)
    {

        if(amount >= shield)
        {
            canGuard = false;
            setState(17);

            // Example: shield 20 and a 25 hit apply 5 to health, empty the shield and set state
            // 17, which handleHit then turns into a reaction.
            applyDamage(amount - shield);
            shield = 0;
            GameRoot.playSound(GameRoot.guardBreakSound);
        }
        else{
            shield -= amount;

        }
    }

    /**
     * The -1 checks skip ids with nothing queued. Storing removeEventById's -1 marks each id
     * cleared. Both charge sounds are stopped and loopSoundId returns to -1, so updateCharge can
     * start them again.
     */
    public void cancelPendingEvents()
    {

        if(pendingEventA != -1)
        {
            pendingEventA = removeEventById(pendingEventA);
        }
        if(pendingEventB != -1)
        {
            pendingEventB = removeEventById(pendingEventB);
        }
        if(pendingEventC != -1)
        {
            pendingEventC = removeEventById(pendingEventC);
        }
        if(pendingEventD != -1)
        {
            pendingEventD = removeEventById(pendingEventD);
        }

        if(loopSoundId != -1)
        {
            GameRoot.chargeIntroSound.stop();
            GameRoot.chargeLoopSound.stop();

            loopSoundId = -1;
        }
    }

    /**
     * resetActionState runs before handleHit, so state 4 is already replaced unless the fighter is
     * airborne or in state 9. Only the countering flag can still turn this hit into a block.
     */
    public void receiveAttack(int strength, boolean altEffect)
    {
        inputBuffered = false;
        recovering = true;
        subState = 0;
        resetActionState();
        // resetActionState has already put a new contacts instance in place, so this targets the
        // fresh one. special is passed as false, so the hit always deals health damage unless it
        // is blocked.
        contacts.setPlaying(false);
        handleHit(strength, false, altEffect);
    }

    /**
     * true runs restartRecovery, which ends with the 1.2 stagger from recoverFromHit. false only
     * sets locked.
     */
    public void setInputHeld(boolean value)
    {
        inputBuffered = false;

        if(value) restartRecovery();
        else{
            locked = true;
        }
    }

    /**
     * In states 7, 12 and 13 a fighter fixture takes hits once hitConfirmed is set and blocked is
     * not. A playing contacts animation that has changed delivers one handleHit for each update
     * step that returns 1, so several can land in one frame. Without contacts playing, one hit
     * lands and blocked ends delivery for the rest of the action. The strength is this fighter's
     * subState.
     */
    @Override
    public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction)
    {

        if(fixture.getUserData() instanceof Fighter)
        {
            if(getState() == 7
                    || getState() == 12
                    || getState() == 13)
            {

                if(hitConfirmed && !blocked)
                {
                    ((Fighter)fixture.getUserData()).body.setLinearVelocity(0f, 0f);

                    if(contacts.isPlaying())
                    {
                        if(contacts.changed)
                        {
                            while(contacts.update(lastDelta) == 1)
                            {
                                ((Fighter)fixture.getUserData()).handleHit(getSubState(), contacts.isPlaying(), isFlipped());
                            }
                        }
                        else if(contacts.getFrameStatus() == 1)
                        {
                            ((Fighter)fixture.getUserData()).handleHit(getSubState(), contacts.isPlaying(), isFlipped());
                        }
                    }
                    else
                    {
                        ((Fighter) fixture.getUserData()).handleHit(getSubState(), contacts.isPlaying(), isFlipped());
                    }

                    hitSpecial = true;

                    if(!contacts.isPlaying())
                    {
                        setBlocked(true);
                        clearHitFlags();
                    }
                }
            }
            else
            {

                // Outside attacks the cast only records where another fighter was crossed, for
                // updateSlide. With game.teamMatch, a fighter fixture with the same playerOne is
                // skipped.
                if(!game.teamMatch)
                {
                    targetX = point.x;

                }
                else if(playerOne != ((Fighter)fixture.getUserData()).playerOne)
                {
                    targetX = point.x;
                }
            }
        }

        else if(fixture.getUserData() instanceof Walker)
        {
            // Reacts to a Walker whose flipped differs from playerOne and whose hitWall is set,
            // and only outside state 7. With counterable or hitConfirmed and not blocked, the
            // fighter enters state 14 with comboCount 7 from state 13 or 0 otherwise, starts the
            // Walker's fall and stops.
            if(getState() != 7
                && ((Walker)fixture.getUserData()).flipped != playerOne
                    && ((Walker)fixture.getUserData()).hitWall)
            {
                if((counterable || hitConfirmed) && !blocked)
                {
                    clashTime = 0f;

                    if(getState() == 13)
                    {
                        comboCount = 7;
                    }
                    else{
                        comboCount = 0;
                    }

                    setState(14);
                    bufferInput();
                    ((Walker)fixture.getUserData()).startFall();
                    setBlocked(true);
                    clearHitFlags();
                    stopBody();

                }
            }
        }

        // Returning fraction clips the ray at this point, so Box2D only reports fixtures nearer
        // than it afterwards.
        return fraction;
    }



    void setBlocked(boolean value)
	{
        blocked = value;
	}
}
