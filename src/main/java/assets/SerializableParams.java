/*
 * Abstract base that adds no members to libGDX Json.Serializable; subclasses supply write and
 * read.
 */
package assets;

import com.badlogic.gdx.utils.Json;

public abstract class SerializableParams implements Json.Serializable {
}
