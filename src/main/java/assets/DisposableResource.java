/*
 * Abstract base that adds no members to libGDX Disposable; subclasses supply dispose.
 */
package assets;

import com.badlogic.gdx.utils.Disposable;

public abstract class DisposableResource implements Disposable {
}
