package app.vertex;

import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Disposable;

import java.nio.FloatBuffer;

/** <p>
 * Stores vertices in a vertex buffer object (VBO).
 * </p>
 *
 * <p>
 * See {@link VertexBufferObject} and {@link VertexBufferObjectWithVao}
 * </p>
 *
 * <p>
 * VBO variants {@link VertexBufferObject} and {@link VertexBufferObjectWithVao} must be disposed via the {@link #dispose()}
 * method when no longer needed.
 * </p>
 */
public interface VertexData extends Disposable {
	/** @return the number of vertices this VertexData stores */
	public int getNumVertices ();

	/** @return the {@link VertexAttributes} as specified on construction time. */
	public VertexAttributes getAttributes ();

	/** <p>
	 * Sets the vertices of this VertexData, discarding the old vertices. The count must equal the number of floats per vertex
	 * times the number of vertices to be copied to this VertexData. The order of the vertex attributes is the one specified at
	 * construction time.
	 * </p>
	 *
	 * <p>
	 * This can be called in between calls to {@link #bind(ShaderProgram, int[])} and {@link #unbind(ShaderProgram, int[])}. The vertex data
	 * will be updated instantly.
	 * </p>
	 *
	 * @param vertices the vertex data
	 * @param offset the offset to start copying the data from
	 * @param count the number of floats to copy */
	public void setVertices (float[] vertices, int offset, int count);

	/** Binds this VertexData for rendering via glDrawArrays or glDrawElements. The vertex attributes are enabled on the given
	 * shader and bound via glVertexAttribPointer.
	 *
	 * @param shader the shader whose attribute locations are used
	 * @param locations array containing the attribute locations, or null to look them up by name. */
	public void bind (ShaderProgram shader, int[] locations);

	/** Unbinds this VertexData.
	 * @param shader the shader whose attribute locations are used
	 * @param locations array containing the attribute locations, or null to look them up by name */
	public void unbind(ShaderProgram shader, int[] locations);

	/** Invalidates the VertexData, creating its GL objects anew. */
	public void invalidate ();

	/** Any changes to the returned buffer are only guaranteed to be uploaded when {@link #bind(ShaderProgram, int[])} is called
	 *
	 * @param forWriting Whether or not any changes will be made to the buffer.
	 * @return the underlying buffer holding the vertices. */
	public FloatBuffer getBuffer (boolean forWriting);

	/** Disposes of all resources this VertexBufferData uses. */
	@Override
	public void dispose ();
}
