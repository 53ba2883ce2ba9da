package scene.model;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.ArrayMap;

import com.badlogic.gdx.graphics.g3d.Material;

public class NodeState 
{
	public Material node;
	public boolean active = true;
	
	/** maps each node to the matrix combined with its world matrix */
	public ArrayMap<SceneNode,Matrix4> boneMap;
	/**
	 * Must hold exactly boneMap.size entries, or updateAttachments skips this state.
	 */
	public Matrix4[] matrices;
	
	public Hitbox hitbox;
	
	public NodeState() {	}
}
