/*
 * Groups scene nodes, keys and hitboxes under a root; the lists start out null.
 */
package scene.model;

import com.badlogic.gdx.utils.Array;

public class NodeBundle 
{
	public Array<SceneNode> nodes = null; 
    public Array keys = null;
    public Array<Hitbox> hitboxes = null;
	public SceneNode root;
}
