package app.vertex;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/** <p>
 * A Vertex Buffer Object that keeps its vertices in a direct buffer. The data is uploaded on
 * {@link #bind(ShaderProgram, int[])}, or right away by {@link #setVertices(float[], int, int)} while the buffer is bound.
 * </p>
 *
 * <p>
 * VertexBufferObject objects must be disposed via the {@link #dispose()} method when no longer needed
 * </p>
 */
public class VertexBufferObject implements VertexData {
	final VertexAttributes attributes;
	final FloatBuffer floatBuffer;
	final ByteBuffer byteBuffer;
	boolean dirty = false;
	final boolean isStatic;
	final int usage;
	boolean bound = false;
	final boolean isDirect;

	int bufferHandle;

	/** Creates a new VertexBufferObject.
	 *
	 * @param isStatic whether the vertex data is static.
	 * @param numVertices the maximum number of vertices
	 * @param attributes the vertex attributes. Each vertex attribute defines one property of a vertex such as position,
	 *           normal or texture coordinate */
	public VertexBufferObject (boolean isStatic, int numVertices, VertexAttributes attributes) {
		this.isStatic = isStatic;
		this.attributes = attributes;

		// Sized in bytes as vertexSize * numVertices, e.g. 5 floats (20 bytes) per vertex and 100
		// vertices give 2000 bytes. This is also the most storage the GL buffer gets.
		byteBuffer = BufferUtils.newByteBuffer(this.attributes.vertexSize * numVertices);
		isDirect = true;
		usage = isStatic ? GL20.GL_STATIC_DRAW : GL20.GL_DYNAMIC_DRAW;
		// The float view shares storage with byteBuffer, so writes through either one are seen by
		// the other. Their positions and limits are tracked separately.
		floatBuffer = byteBuffer.asFloatBuffer();
		bufferHandle = createBuffer();

		// Position is 0, so flipping sets both limits to 0 and getNumVertices reports 0 until
		// vertices are set.
		floatBuffer.flip();
		byteBuffer.flip();
	}

	private void upload () {
		if (bound) {
			final GL20 gl = Gdx.gl20;
			// Writes from offset 0 up to the byte limit into the storage reserved by createBuffer.
			gl.glBufferSubData(GL20.GL_ARRAY_BUFFER, 0, byteBuffer.limit(), byteBuffer);
			dirty = false;
		}
	}

	/** Creates a new buffer with room for the whole byte buffer, without uploading any data
	 *
	 * @return the handle of the newly created buffer */
	private int createBuffer () {
		final GL20 gl = Gdx.gl20;
		int result = gl.glGenBuffer();

		gl.glBindBuffer(GL20.GL_ARRAY_BUFFER, result);
		// Reserves the full capacity with no data so that later glBufferSubData calls fit. The
		// buffer is unbound again so no binding leaks out.
		gl.glBufferData(GL20.GL_ARRAY_BUFFER, byteBuffer.capacity(), null, usage);
		gl.glBindBuffer(GL20.GL_ARRAY_BUFFER, 0);
		return result;
	}

	@Override
	public FloatBuffer getBuffer (boolean forWriting) {
		// Dirty only ever gets set here, so a read-only request never cancels a pending upload.
		dirty |= forWriting;
		return floatBuffer;
	}

	/** Disposes of all resources this VertexBufferObject uses */
	@Override
	public void dispose () {
		GL20 gl = Gdx.gl20;

		gl.glBindBuffer(GL20.GL_ARRAY_BUFFER, 0);
		gl.glDeleteBuffer(bufferHandle);
		bufferHandle = 0;
	}

	@Override
	public int getNumVertices () {
		// The limit counts floats, so times 4 gives bytes. For example, 40 floats are 160 bytes,
		// which at 20 bytes per vertex is 8 vertices.
		return floatBuffer.limit() * 4 / attributes.vertexSize;
	}

	@Override
	public VertexAttributes getAttributes () {
		return attributes;
	}

	@Override
	public void invalidate () {
		// The fresh handle is marked dirty so the next bind uploads the whole buffer with
		// glBufferData.
		bufferHandle = createBuffer();
		dirty = true;
	}

	@Override
	public void unbind (final ShaderProgram shader, final int[] locations) {
		final GL20 gl = Gdx.gl20;
		final int numAttributes = attributes.size();
		if (locations == null) {
			for (int i = 0; i < numAttributes; i++) {
				shader.disableVertexAttribute(attributes.get(i).alias);
			}
		} else {
			for (int i = 0; i < numAttributes; i++) {
				int location = locations[i];
				// A negative location is skipped, both here and in bind.
				if (location < 0) continue;
				shader.disableVertexAttribute(location);
			}
		}
		gl.glBindBuffer(GL20.GL_ARRAY_BUFFER, 0);
		bound = false;
	}

	@Override
	public void setVertices (float[] vertices, int offset, int count) {
		dirty = true;
		if (isDirect) {
			BufferUtils.copy(vertices, byteBuffer, count, offset);
			floatBuffer.position(0);
			floatBuffer.limit(count);
		} else {
			floatBuffer.clear();
			floatBuffer.put(vertices, offset, count);
			floatBuffer.flip();
			byteBuffer.position(0);
			byteBuffer.limit(floatBuffer.limit() << 2);
		}
		// Uploads only while bound. Otherwise dirty stays set and bind uploads the data.
		upload();
	}

	@Override
	public void bind (final ShaderProgram shader, final int[] locations) {
		final GL20 gl = Gdx.gl20;
		// The buffer must be current before glBufferData and the attribute pointers, which both
		// act on GL_ARRAY_BUFFER.
		gl.glBindBuffer(GL20.GL_ARRAY_BUFFER, bufferHandle);
		if (dirty) {
			// Converts the float count to bytes, e.g. 40 floats give a limit of 160.
			byteBuffer.limit(floatBuffer.limit() * 4);
			gl.glBufferData(GL20.GL_ARRAY_BUFFER, byteBuffer.limit(), byteBuffer, usage);
			dirty = false;
		}
		final int numAttributes = attributes.size();
		if (locations == null) {
			for (int i = 0; i < numAttributes; i++) {
				final VertexAttribute attribute = attributes.get(i);
				final int location = shader.getAttributeLocation(attribute.alias);
				if (location < 0) continue;
				shader.enableVertexAttribute(location);
				// The stride vertexSize and each attribute's offset address it inside the
				// interleaved vertex.
				shader.setVertexAttribute(location, attribute.numComponents, attribute.type, attribute.normalized, attributes.vertexSize, attribute.offset);
			}
		} else {
			for (int i = 0; i < numAttributes; i++) {
				final VertexAttribute attribute = attributes.get(i);
				final int location = locations[i];
				if (location < 0) continue;
				shader.enableVertexAttribute(location);
				shader.setVertexAttribute(location, attribute.numComponents, attribute.type, attribute.normalized, attributes.vertexSize, attribute.offset);
			}
		}
		bound = true;
	}
}
