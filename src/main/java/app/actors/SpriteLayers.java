/*
 * Holds sprites in three lists drawn in index order, so layer 0 is painted first and layer 2 ends
 * up on top. clear empties every list but keeps all three.
 */
package app.actors;

import screens.GameRoot;

import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.ArrayList;

public class SpriteLayers {
    public static int             LAYER_BACK  = 0, LAYER_MIDDLE = 1, LAYER_FRONT = 2;
    ArrayList                     layers;

    public SpriteLayers() {
        layers = new ArrayList();
        layers.add(new ArrayList());
        layers.add(new ArrayList());
        layers.add(new ArrayList());
    }

    /**
     * A layer outside 0 to 2 makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public void add(int layer, Sprite s) {
        ((ArrayList)layers.get(layer)).add(s);
    }

    public void draw() {
        for (int i = 0; i < layers.size(); i++)
            for (int j = 0; j < ((ArrayList)layers.get(i)).size(); j++)
                ((Sprite)((ArrayList)layers.get(i)).get(j)).draw(GameRoot.batch);
    }

    public void clear() {
        for (int i = 0; i < layers.size(); i++)
            ((ArrayList)layers.get(i)).clear();
    }
}
