/*
 * Holds one pending visual effect: its type, where and which way it plays, its running clock and a
 * finished flag. All of these are public, so EffectRenderer can read them and set finished. The
 * constructors copy the position, then shift it per type and, for several types, pick a random
 * animation variant; advance only adds to elapsed.
 */
package app.effect;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Particle {

    public int type;
    public Vector2 position;
    public float elapsed = 0f;
    public int facing;
    public boolean finished = false;
    public int power;
    public int variant;
    public int id;
    /**
     * Per-instance generator that feeds the offsets and variant in applyStartOffset, then the id.
     */
    Random random;

    public Particle(Vector2 pos, int type, int facing) {
        this.power=0;
        this.type=type;
        this.facing=facing;
        // Copied, so the offset below never moves the caller's vector.
        position= new Vector2(pos);
        // Random must exist before applyStartOffset, because types 8 to 13 draw from it. The id
        // is drawn afterwards, so the offset uses the first random values.
        random= new Random();
        applyStartOffset();
        id = random.nextInt();
    }
    public Particle(Vector2 pos, int type, int facing, int power) {
        this.type=type;
        this.facing=facing;
        this.power=power;
        position= new Vector2(pos);
        random= new Random();
        applyStartOffset();
        id = random.nextInt();
    }

    /** Moves the start position by the effect type; some types also pick a random animation variant. */
    private void applyStartOffset() {
        switch (type) {
            case 1:
            case 16:
                position.set(position.x, position.y - 0.7f);
                break;
            case 2:
            case 14:
                position.set(position.x - facing * 1.5f, position.y);
                break;
            case 8:
            case 13:
                // The variant range matches the cases in EffectRenderer, 0 to 2 here. x lands in
                // (-1.3, 0.7] and y in (-0.5, 0.5] around the start.
                variant = random.nextInt(3);
                position.set(position.x + (0.7f - random.nextFloat() * 2f),
                        position.y + (0.5f - random.nextFloat() * 1.0f));
                break;
            case 9:
                variant = random.nextInt(4);
                // Dividing by 2 keeps the x shift within (0.2, 0.7].
                position.set(position.x + (0.7f - random.nextFloat() / 2f),
                        position.y + (0.5f - random.nextFloat() * 1.0f));
                break;
            case 10:
                variant = random.nextInt(2);
                position.set(position.x + (0.7f - random.nextFloat() * 2f),
                        position.y + (0.5f - random.nextFloat() * 1.0f));
                break;
            case 11:
                variant = random.nextInt(2);
                if (variant == 0) {
                    position.set(position.x + facing * 1.5f,
                            position.y + (0.5f - random.nextFloat() * 1.0f));
                } else {
                    position.set(position.x,
                            position.y + (0.5f - random.nextFloat() * 1.0f));
                }
                break;
            case 12:
                position.set(position.x + (0.7f - random.nextFloat() * 2f),
                        position.y + (0.5f - random.nextFloat() * 1.0f));
                break;
            case 15:
                position.set(position.x + facing * (-0.75f), position.y - 0.7f);
                break;
            case 17:
                position.set(position.x - facing * 1.0f, position.y - 0.5f);
                // Type 17 is shifted behind its original facing, then turned around.
                facing = -facing;
                break;
            case 18:
                position.set(position.x + facing * 0.2f, position.y);
                break;
            default:
                break;
        }
    }

    /**
     * Called once per updateEffects pass with that frame's time.
     */
    public void advance(float time){
        elapsed+= time;
    }
}
