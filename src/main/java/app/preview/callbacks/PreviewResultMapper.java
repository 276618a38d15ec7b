/*
 * Ignores its input and returns whatever owner.d.g() gives, so each call reads the owner's current
 * d.
 */
package app.preview.callbacks;

public final class PreviewResultMapper implements q0.a_2 {
    public final androidx.camera.view.a_2 owner;

    public PreviewResultMapper(androidx.camera.view.a_2 owner) {
        this.owner = owner;
    }

    @Override
    public final sa.a_2 apply(Object ignored) {
        return this.owner.d.g();
    }
}
