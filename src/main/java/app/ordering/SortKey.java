package app.ordering;

import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;

/**
 * Sort key built from a group and four parts. compareKeys and hashCode read values from the parts,
 * while equals compares each part by reference.
 */
public class SortKey implements Comparable {

	// Orders by group, then by headA, headB, tailA and tailB.
	public int compareKeys(SortKey key) {
		// The same instance is equal to itself without reading any part.
		if (key == this) return 0;
		int bodygroup_a, bodygroup_b;
		// A null group counts as 0 for both group.glTarget and group.getTextureObjectHandle(), so
		// it ties with a group whose values are both 0.
		if (this.group == null) {
			bodygroup_a = 0;
		} else {
			bodygroup_a = this.group.glTarget;
		}
		if (key.group == null) {
			bodygroup_b = 0;
		} else {
			bodygroup_b = key.group.glTarget;
		}
		// group.glTarget decides first, and group.getTextureObjectHandle() only breaks a tie.
		if (bodygroup_a != bodygroup_b) {
			return bodygroup_a-bodygroup_b;
		}
		int body_a, body_b;
		if (this.group == null) {
			body_a = 0;
		} else {
			body_a = this.group.getTextureObjectHandle();
		}
		if (key.group == null) {
			body_b = 0;
		} else {
			body_b = key.group.getTextureObjectHandle();
		}
		if (body_a != body_b) {
			return body_a-body_b;
		}
		int headA_a, headA_b;
		int headB_a, headB_b;
		int tailA_a, tailA_b;
		int tailB_a, tailB_b;
		// Only the first part whose reference differs is compared, with null counting as 0. If two
		// distinct parts have the same getGLEnum(), the result is 0 and later parts are not checked.
		if (this.headA != key.headA) {
			if (this.headA == null) {
				headA_a = 0;
			} else {
				headA_a = this.headA.getGLEnum();
			}
			if (key.headA == null) {
				headA_b = 0;
			} else {
				headA_b = key.headA.getGLEnum();
			}
			return headA_a-headA_b;
		} else if (this.headB != key.headB) {
			if (this.headB == null) {
				headB_a = 0;
			} else {
				headB_a = this.headB.getGLEnum();
			}
			if (key.headB == null) {
				headB_b = 0;
			} else {
				headB_b = key.headB.getGLEnum();
			}
			return headB_a-headB_b;
		} else if (this.tailA != key.tailA) {
			if (this.tailA == null) {
				tailA_a = 0;
			} else {
				tailA_a = this.tailA.getGLEnum();
			}
			if (key.tailA == null) {
				tailA_b = 0;
			} else {
				tailA_b = key.tailA.getGLEnum();
			}
			return tailA_a-tailA_b;
		} else if (this.tailB != key.tailB) {
			if (this.tailB == null) {
				tailB_a = 0;
			} else {
				tailB_a = this.tailB.getGLEnum();
			}
			if (key.tailB == null) {
				tailB_b = 0;
			} else {
				tailB_b = key.tailB.getGLEnum();
			}
			return tailB_a-tailB_b;
		} else {
			return 0;
		}
	}
	
	public GLTexture group = null;
	public Texture.TextureFilter headA;
	public Texture.TextureFilter headB;
	public Texture.TextureWrap tailA;
	public Texture.TextureWrap tailB;
	
	public SortKey(GLTexture group, Texture.TextureFilter headA, Texture.TextureFilter headB, Texture.TextureWrap tailA, Texture.TextureWrap tailB) {
		this.assign(group, headA, headB, tailA, tailB);
	}
	public SortKey(GLTexture group) {
		this(group, null, null, null, null);
	}
	/**
	 * All fields stay null, so this key compares and hashes as all zeros.
	 */
	public SortKey() {}
	public void assign(GLTexture group, Texture.TextureFilter headA, Texture.TextureFilter headB, Texture.TextureWrap tailA, Texture.TextureWrap tailB) {
		this.group = group;
		this.headA = headA;
		this.headB = headB;
		this.tailA = tailA;
		this.tailB = tailB;
	}
	/**
	 * Copies references only, so both keys share the same part objects.
	 */
	public void copyFrom(SortKey src) {
		this.group = src.group;
		this.headA = src.headA;
		this.headB = src.headB;
		this.tailA = src.tailA;
		this.tailB = src.tailB;
	}

	@Override
	public int compareTo(Object o2) {
		// Any argument that is not a SortKey throws ClassCastException.
		return this.compareKeys((SortKey) o2);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (obj == this) return true;
		if (!(obj instanceof SortKey)) return false;
		
		SortKey other = (SortKey) obj;
		return (
				(other.group == this.group) 
				&& 
				(other.headA == this.headA)
				&&
				(other.headB == this.headB)
				&&
				(other.tailA == this.tailA)
				&&
				(other.tailB == this.tailB)
				);
	}

	// Mixes each part in with the multiplier 811, then folds the long into an int.
	@Override
	public int hashCode() {
		long hashKey = 0;
		// Multiplying 0 leaves 0, so group.glTarget alone starts the chain. With only
		// group.glTarget = 1 set, the long ends as 811^5 = 350836097125051.
		hashKey *= 811;
		hashKey += (this.group == null ? 0 : this.group.glTarget);
		
		hashKey *= 811;
		hashKey += (this.group == null ? 0 : this.group.getTextureObjectHandle());
		
		hashKey *= 811;
		hashKey += (this.headA == null ? 0 : this.headA.getGLEnum());
		
		hashKey *= 811;
		hashKey += (this.headB == null ? 0 : this.headB.getGLEnum());
		
		hashKey *= 811;
		hashKey += (this.tailA == null ? 0 : this.tailA.getGLEnum());
		
		hashKey *= 811;
		hashKey += (this.tailB == null ? 0 : this.tailB.getGLEnum());
        // XOR with the high 32 bits keeps them affecting the int that the cast would otherwise
        // drop.
        return (int) ((hashKey >> 32) ^ hashKey);
	}
	
}
