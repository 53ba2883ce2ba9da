/*
 * A node in a transform tree: local translation, rotation and scale build a local matrix, which is
 * combined with the parent's world matrix. insertChild and removeChild keep the children list and
 * each child's parent field in step, and they reject cycles. updateTransforms must run before
 * updateAttachments, since attachment matrices are built from the world matrices it writes.
 */
package scene.model;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

public class SceneNode
{
	public String name;
	
	protected SceneNode parent;

	public boolean inheritTransform = true;

	public final Vector3 localTranslation = new Vector3();
	public final Quaternion localRotation = new Quaternion(0f, 0f, 0f, 1f);
	public final Vector3 localScale = new Vector3(1f, 1f, 1f);
	public final Matrix4 localMatrix = new Matrix4();
	public final Matrix4 worldMatrix = new Matrix4();
	/**
	 * When true, getLocalMatrix returns localMatrix as stored instead of rebuilding it.
	 */
	public boolean dirty;
	
	/** each attachment's matrices are rebuilt from the world matrices of its mapped nodes,
	 * combined with the matrix stored for that node.
	 */ 
	public Array<NodeState> attachments = new Array<NodeState>(2);
	
	/**
	 * Changed only through insertChild and removeChild, which also set each child's parent.
	 */
	private final Array<SceneNode> children = new Array<SceneNode>(2);
	
	/**
	 * Checks every node in the list before descending, so a direct match beats any descendant;
	 * subtrees are then searched in list order. Every node must have a non-null name, because
	 * name.equals is called on it.
	 */
	public static SceneNode findByName(Array<SceneNode> nodes, String id, boolean recursive, boolean ignoreCase)
	{
		final int len = nodes.size;
		
		if (ignoreCase)
		{
			for (int i = 0; i < len; i++)
			{
				final SceneNode node = nodes.get(i);
				
				if (node.name.equalsIgnoreCase(id))
				{
					return node;
				}
			}
		}
		else
		{
			for (int i = 0; i < len; i++)
			{
				final SceneNode node = nodes.get(i);
				
				if (node.name.equals(id))
				{
					return node;
				}
			}
		}
		
		if (recursive)
		{
			for (int i = 0; i < len; i++)
			{
				final SceneNode child = findByName(nodes.get(i).children, id, true, ignoreCase);
				
				if (child != null) 
					return child;
			}
		}
		
		return null;
	}
	
	public int addChild(SceneNode child)
	{
		return insertChild(-1, child);
	}
	
	public void updateAttachments(boolean recursive)
	{
		for (NodeState attached : attachments)
		{
			if (attached.boneMap != null && attached.matrices != null)
			{
				final int numBones = attached.boneMap.size;
				
				// An attachment whose map size differs from its matrix count is skipped and left
				// unchanged.
				if (numBones != attached.matrices.length) 
					continue;
				
				for (int i = 0; i < numBones; i++)
				{
					attached.matrices[i].set(attached.boneMap.keys[i].worldMatrix).mul(attached.boneMap.values[i]);
				}
			}
		}
		
		if (recursive)
		{
		    for (SceneNode child : this.children)
		    {
		        child.updateAttachments(true);
		    }
		}
	}
	
	public Matrix4 getLocalMatrix()
	{
        if (!dirty) //rebuild from translation, rotation and scale
            this.localMatrix.set(this.localTranslation, this.localRotation, this.localScale);
        
        return this.localMatrix;
	}
	
	public void updateTransforms(boolean recursive)
	{
	    //calculate local transform
	    getLocalMatrix();
	    
	    //transform relative to parent
	    computeWorldMatrix();
	    
	    // Parents update before their children, so each child's computeWorldMatrix reads a fresh
	    // parent world matrix.
	    if (recursive)
	    {
	        for (SceneNode child : this.children)
	        {
	            child.updateTransforms(true);
	        }
	    }
	}
	
	public Matrix4 computeWorldMatrix()
	{
		if (this.inheritTransform && parent != null)
		{
			// For example, with a parent translated by (1,0,0), a local translation of (0,2,0) and
			// no rotation or scale, the world translation is (1,2,0).
			worldMatrix.set(parent.worldMatrix).mul(localMatrix);
		}
		else 
		{
			worldMatrix.set(localMatrix);
		}
		
		return this.worldMatrix;
	}
	
	public SceneNode getParent()
	{
		return parent;
	}
	
	public int insertChild(int index, SceneNode child)
	{
		// Walks from this node up to the root; meeting the child on the way means the insert would
		// form a cycle.
		for (SceneNode p = this; p != null; p = p.getParent())
		{
			if (p == child) 
				throw new GdxRuntimeException("Cannot add a parent as a child");
		}
		
		SceneNode p = child.getParent();
		
		// The child is first detached from any current parent, this node included, which shrinks
		// children before the index is checked.
		if (p != null && !p.removeChild(child)) 
			throw new GdxRuntimeException("Could not remove child from its current parent");
		
		// Negative or out-of-range indexes append; with two children, index 5 appends at position
		// 2 and returns 2.
		if (index < 0 || index >= children.size)
		{
			index = children.size;
			children.add(child);
		}
		else
		{
			children.insert(index, child);
		}
		
		child.parent = this;
		
		return index;
	}
	
	public boolean removeChild(SceneNode child)
	{
		// Removal compares by identity; if the node is not found it keeps its parent and false is
		// returned.
		if (!children.removeValue(child, true)) 
			return false;
		
		child.parent = null;
		
		return true;
	}
}
