package app.vertex;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.IntArray;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/** <p>
 * A Vertex Buffer Object that keeps its attribute setup in a Vertex Array Object, so binding it only needs to bind the
 * vertex array once the attribute locations are cached.
 * </p>
 *
 * <p>
 * VertexBufferObjectWithVAO objects must be disposed via the {@link #dispose()} method when no longer needed
 * </p>
 */
public class VertexBufferObjectWithVao implements VertexData {
	/**
	 * This buffer is shared by every instance and not synchronized. Each use clears it first.
	 */
	static final IntBuffer singleIntBuffer = BufferUtils.newIntBuffer(1);

	final VertexAttributes attributes;

	final FloatBuffer floatBuffer;
	final ByteBuffer byteBuffer;
	boolean dirty = false;
	final int usage;
	boolean bound = false;
	/**
	 * -1 means no vertex array exists, so deleteVAO skips a second delete.
	 */
	int vaoHandle = -1;

	int bufferHandle;
	final boolean isStatic;
	final boolean isDirect;

	IntArray attributeLocations = new IntArray();

	/** Constructs a new interleaved VertexBufferObjectWithVAO.
	 *
	 * @param isStatic whether the data is static; selects static or dynamic draw usage.
	 * @param numVertices the number of vertices
	 * @param attributes the vertex attributes. Each vertex attribute defines one property of a vertex such as position,
	 *           normal or texture coordinate */
	public VertexBufferObjectWithVao (boolean isStatic, int numVertices, VertexAttributes attributes) {
		this.isStatic = isStatic;
		this.attributes = attributes;

		// This unsafe buffer must be released with disposeUnsafeByteBuffer, which dispose does.
		byteBuffer = BufferUtils.newUnsafeByteBuffer(this.attributes.vertexSize * numVertices);
		floatBuffer = byteBuffer.asFloatBuffer();
		isDirect = true;

        // Both limits become 0, so getNumVertices is 0 until vertices are set.
        floatBuffer.flip();
		byteBuffer.flip();
		// The handle gets no storage until the first glBufferData upload.
		bufferHandle = Gdx.gl20.glGenBuffer();
		usage = isStatic ? GL30.GL_STATIC_DRAW : GL30.GL_DYNAMIC_DRAW;
		createVAO();
	}

	private void createVAO () {
		singleIntBuffer.clear();
		Gdx.gl30.glGenVertexArrays(1, singleIntBuffer);
		// Reads index 0, which clear() reset just before.
		vaoHandle = singleIntBuffer.get();
	}

	private void deleteVAO () {
		if (vaoHandle != -1) {
			singleIntBuffer.clear();
			singleIntBuffer.put(vaoHandle);
			// The flip limits the buffer to the one handle written.
			singleIntBuffer.flip();
			Gdx.gl30.glDeleteVertexArrays(1, singleIntBuffer);
			vaoHandle = -1;
		}
	}

	private void unbindAttributes (ShaderProgram shader) {
		// An empty cache means nothing was enabled, so there is nothing to disable.
		if (attributeLocations.size == 0) return;

		int numAttributes = attributes.size();
		for (int i = 0; i < numAttributes; i++) {
			int location = attributeLocations.get(i);
			if (location < 0) continue;
			shader.disableVertexAttribute(location);
		}
	}

	/**
	 * Caches the attribute locations in the {@link IntArray}, so they are not looked up every frame. When the locations
	 * differ from the cached ones, the attributes are enabled and their pointers set again on the given shader.
	 *
	 * @param shader Current shader used with this VBO
	 * @param locations Used if specified (note: length must match vertex attribute amount), otherwise the locations are
	 *           looked up by name.
	 */
	private void enableAttributes (ShaderProgram shader, int[] locations) {
		final GL20 gl = Gdx.gl;

		boolean cacheMiss = false;
		// An empty cache forces the full attribute setup on the first bind.
		if (attributeLocations.size == 0) cacheMiss = true;
		else {
			final int numAttributes = attributes.size();
			if (locations == null) {
				for (int i = 0; cacheMiss == false && i < numAttributes; i++) {
					if (shader.getAttributeLocation(attributes.get(i).alias) != attributeLocations.get(i)) {
						cacheMiss = true;
					}
				}
			} else {
				// The length check comes first, so the element loop never reads past either array.
				cacheMiss = (locations.length != attributeLocations.size);
				for (int i = 0; cacheMiss == false && i < numAttributes; i++) {
					if (locations[i] != attributeLocations.get(i)) {
						cacheMiss = true;
					}
				}
			}
		}

		if (cacheMiss) {
			// The pointer setup records whichever GL_ARRAY_BUFFER is bound into the current vertex
			// array, so this buffer must be bound first.
			gl.glBindBuffer(GL30.GL_ARRAY_BUFFER, bufferHandle);
			// Disables the old cached locations before the cache is cleared.
			unbindAttributes(shader);

			attributeLocations.clear();
			int numAttributes = attributes.size();
			for (int i = 0; i < numAttributes; i++) {
				final VertexAttribute attribute = attributes.get(i);
				int location;
				if (locations == null) {
					location = shader.getAttributeLocation(attribute.alias);
					// Negative locations are cached too, so cache indices stay aligned with
					// attribute indices.
					attributeLocations.add(location);
				} else {
					location = locations[i];
					attributeLocations.add(location);
				}
				if (location < 0) continue;
				shader.enableVertexAttribute(location);
				shader.setVertexAttribute(location, attribute.numComponents, attribute.type, attribute.normalized,
						attributes.vertexSize, attribute.offset);
			}
		}
	}

	private void uploadIfDirty (GL20 gl) {
		if (dirty) {
			gl.glBindBuffer(GL30.GL_ARRAY_BUFFER, bufferHandle);
			// Converts floats to bytes, e.g. 40 floats give 160.
			byteBuffer.limit(floatBuffer.limit() * 4);
			gl.glBufferData(GL30.GL_ARRAY_BUFFER, byteBuffer.limit(), byteBuffer, usage);
			dirty = false;
		}
	}

	private void upload () {
		if (bound) {
			Gdx.gl20.glBindBuffer(GL30.GL_ARRAY_BUFFER, bufferHandle);
			Gdx.gl20.glBufferData(GL30.GL_ARRAY_BUFFER, byteBuffer.limit(), byteBuffer, usage);
			dirty = false;
		}
	}

	@Override
	public FloatBuffer getBuffer (boolean forWriting) {
		// A read-only request never clears a pending upload.
		dirty |= forWriting;
		return floatBuffer;
	}

	/** Disposes of all resources this VertexBufferObject uses. */
	@Override
	public void dispose () {
		GL20 gl = Gdx.gl30;
		gl.glBindBuffer(GL30.GL_ARRAY_BUFFER, 0);
		gl.glDeleteBuffer(bufferHandle);
		bufferHandle = 0;
		if (isDirect) BufferUtils.disposeUnsafeByteBuffer(byteBuffer);
		// Runs after the buffer is deleted; vaoHandle becomes -1.
		deleteVAO();

	}

	@Override
	public int getNumVertices () {
		return floatBuffer.limit() * 4 / attributes.vertexSize;
	}

	@Override
	public VertexAttributes getAttributes () {
		return attributes;
	}

	@Override
	public void invalidate () {
		// Marking dirty makes the next bind upload into the new buffer.
		bufferHandle = Gdx.gl30.glGenBuffer();
		createVAO();
		dirty = true;
	}

	@Override
	public void unbind (ShaderProgram shader, final int[] locations) {
		final GL30 gl = Gdx.gl30;
		// Attribute state lives in the vertex array, so unbinding it is enough and locations are
		// ignored.
		gl.glBindVertexArray(0);
		bound = false;
	}

	@Override
	public void setVertices (float[] vertices, int offset, int count) {
		dirty = true;
		BufferUtils.copy(vertices, byteBuffer, count, offset);
		floatBuffer.position(0);
		floatBuffer.limit(count);
		// Uploads only while bound. Otherwise the next bind uploads the data.
		upload();
	}

	@Override
	public void bind (ShaderProgram shader, final int[] locations) {
		GL30 gl = Gdx.gl30;
		// The vertex array is bound first so the enable and pointer calls below are recorded in
		// it.
		gl.glBindVertexArray(vaoHandle);
		enableAttributes(shader, locations);
		// Runs after the attribute setup and binds the buffer itself.
		uploadIfDirty(gl);
		bound = true;
	}
}
